package com.obdavo.trainsimulator;

public class GameLogic
{
	int stationIndex;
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
	int stopState=0;
	int stopCount;
	int stageIndex;
	int speedCounter=0;
	int phase=0;
	TrainScene game;
	long startTime;
	int timerTicks=0;
	int distanceTicks=0;
	int doorState, successTimer, perfectStops, hornPresses, emergencyStops, pickedPassengers, droppedPassengers;
	boolean stopPending, arrivalPending;
	int selectedRoute;
	int levelIndex;

	public GameLogic(TrainScene game)
	{
		this.game = game;
	}

	/**
	 * Restarts the clock from the wall time and sets stopState to -1, not the field's initial 0,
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
		stationIndex =0;
		signalIndex =0;
		nextIndex =0;
		phase=0;
		stopState =-1;
		braking=false;
		stopCount=0;
		stageIndex=0;	
		speedCounter=0;	
		doorState=0;
		successTimer=0;
		perfectStops=0;
		hornPresses=0;
		emergencyStops=0;
		pickedPassengers=0;
		droppedPassengers=0;
		stopPending=false;
		arrivalPending=false;
	}

	/**
	 * Each tick adds the same step to distance, elapsed and game.odometer. With the 0.1 step, ten
	 * calls raise each by about 1.0, with float rounding. Nothing here caps the odometer.
	 */
	void advance()
	{

		distance+=GameData.timeStep;
		elapsed+=GameData.timeStep;
		game.odometer+=GameData.timeStep;

	}

}
