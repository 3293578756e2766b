package com.obdavo.trainsimulator;

public class GameLogic
{
	int sectionIndex;
	int signalIndex;
	int nextIndex;
	boolean paused;
	boolean running;

	float distance;
	float elapsed;
	int retryCount;
	int checkpoint;
	int lapCount;

	boolean braking=false;
	boolean doorsOpen=false;
	int targetIndex=0;
	int stopCount;
	int stageIndex;
	int speedCounter=0;
	int phase=0;
	TrainScene game;
	long startTime;
	int timerTicks=0;
	int distanceTicks=0;

	public GameLogic(TrainScene game)
	{
		this.game = game;
	}

	/**
	 * Restarts the clock from the wall time and sets targetIndex to -1, not the field's initial 0,
	 * so a reset state differs from a newly built one.
	 */
	void resetState()
	{
		distance=0;
		elapsed=0;
		running=false;
		retryCount=0;
		lapCount=0;
		checkpoint =0;
		startTime=System.currentTimeMillis();
		sectionIndex =0;
		signalIndex =0;
		nextIndex =0;
		phase=0;
		targetIndex =-1;
		braking=false;
		stopCount=0;
		stageIndex=0;	
		speedCounter=0;	
	}

	/**
	 * Each tick adds the same step to distance, elapsed and game.speed. With the 0.1 step, ten
	 * calls raise each by about 1.0, with float rounding. Nothing here caps speed.
	 */
	void advance()
	{

		distance+=GameData.timeStep;
		elapsed+=GameData.timeStep;
		game.speed+=GameData.timeStep;

	}

}
