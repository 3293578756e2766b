/*
 * Runs a touch-controlled train game. update runs once per frame and onTouch once per touch event,
 * and both branch on the shared integer GameData.state to a layout method and a touch handler for
 * the same screen. Touch handlers map pixel coordinates through toWorldX and toWorldY, test
 * rectangles with hitTest, store the pressed control in selectedButton and act only on ACTION_UP.
 * Screen changes go through setState, which places the overlay planes and camera. In driving state
 * 2, updateDriving moves the scenery by GameData.speed, steers speed toward throttleTarget, checks
 * the goals in GameData.routeConfig for the current route and ends rounds through endRound.
 */
package com.obdavo.trainsimulator;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

public class GameScreenController {
	/**
	 * Scene whose objects, sprites, overlay and gameLogic are read and written by every method
	 * here.
	 */
	TrainScene game;
	/**
	 * Index of the control under the current touch, 0 for none. The touch handlers set it and the
	 * layout methods scale that button to 1.1. Numbers are per screen, so the same value names
	 * different buttons in different states.
	 */
	int selectedButton = 0;
	/**
	 * Set to 0 when play is pressed on the main menu. The challenge screen shows its back button
	 * only at 50 or more and accepts releases only above 40.
	 */
	int pressFrames = 0;
	/**
	 * Speed that updateDriving moves GameData.speed toward while running. It is set from the touch
	 * height and clamped to the range 0 to speedLimits[levelIndex].
	 */
	float throttleTarget = 0;
	/**
	 * Region from 0 to 6 found by trackTouchZone for the latest touch. ACTION_UP sets it back to
	 * 0.
	 */
	int touchZone = 0;
	public GameScreenController(TrainScene game) {
		super();
		this.game = game;
	}
	/**
	 * Each drawScreen call multiplies these by 10 and truncates them to int, so 0.25 becomes 2.
	 */
	float offsetZ = 0;
	float offsetX, offsetY;
	
	/**
	 * Incremented at the start of each update and set to 0 by endRound. It times the splash screen
	 * and the 100-frame wait in states 3, 8 and 10, and sets the period of events that run every
	 * 5, 50 or 500 frames.
	 */
	int frameCount = 0;
	int idleCounter = 0;
	/**
	 * setState sets this to 2. Each update that sees it positive decrements it and hides the
	 * scene.
	 */
	int redrawCountdown = 0;

	// Maps a screen x coordinate to normalized coordinates relative to the screen height
	float toWorldX(float x) {
		// The screen centre maps to 0 and the scale comes from the height. Example: width 1920,
		// height 1080, x = 1440 gives (1440 - 960) / 1080 * 2 ≈ 0.89, and the right edge gives
		// about 1.78.
		return ((x - GameData.screenWidth / 2.0f) / GameData.screenHeight) * 2;
	}

	// Maps a screen y coordinate to normalized coordinates, y pointing up
	float toWorldY(float y) {
		// The top maps to 1 and the bottom to -1. Example: with height 1080, y = 270 gives -2 *
		// (0.25 - 0.5) = 0.5.
		return -2 * ((y / GameData.screenHeight) - 0.5f);
	}

	// Per-frame update, dispatched on the current game state
	void update() {
		frameCount++;
		if (redrawCountdown > 0) {
			redrawCountdown--;
			game.setSceneVisible(false);
		}
		// State 0 is the splash screen. It shows the logo, loads the scene after frame 3 while
		// overlay is still null, and moves to state 1 after frame 100. States without a case do
		// nothing here.
		switch (GameData.state) {
		case 0:
			game.logoSprite.setVisible(true);
			if (frameCount > 3 && game.overlay == null) {
				game.loadScene();
				// Breaking here skips the frame-100 check on the frame that loads the scene.
				break;
			}
			if (frameCount > 100) {
				setState(1);
			}
			break;
		case 1:
			layoutMainMenu();
			break;
		case 2:
			updateDriving();
			break;
		case 3:
		case 8:
		case 10:
			layoutSelectScene();
			break;
		case 4:
			layoutRouteScene();
			break;
		case 5:
			drawScreen();
			break;
		case 6:
			layoutChallengeScene();
			break;
		case 9:
			layoutSettingsScene();
			break;
		case 11:
			layoutHelpScene();
			break;
		default:
			break;
		}
	}

	void drawScreen() {
		// Redraws only plane 0, which is the full-screen menu plane outside driving.
		game.overlay.drawScreen(0, (int) (offsetX * 10),(int) (offsetY * 10), (int) (offsetZ * 10));
	}

	void openUrl(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		Start.appContext.startActivity(i);
	}

	void openStoreListing() {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// The market URI is built from this class's package name, so it opens the store listing
		// for this app.
		i.setData(Uri.parse("market://details?id=" + getClass().getPackage().getName()));
		Start.appContext.startActivity(i);
	}

	void openDeveloperPage() {
		openUrl("https://play.google.com/store/apps/developer?id=Sample+Studio");
	}
	void openGooglePlusPage() {
		openUrl("https://plus.google.com/100000000000000000000");
	}
	

	/**
	 * w and h are half-extents around (cx, cy). Example: centre (0.9, -0.7), w 0.1, h 0.2 and
	 * margin 0.1 accept x from 0.7 to 1.1 and y from -1.0 to -0.4.
	 */
	boolean hitTest(double cx, double cy, double w, double h, double x, double y, double margin) {
		return Math.abs(x - cx) <= w + margin && Math.abs(y - cy) <= h + margin;
	}

	public boolean onTouch(MotionEvent ev) {
		switch (GameData.state) {
		case 1:
			onMainMenuTouch(ev);
			break;
		case 2:
			onDrivingTouch(ev);
			break;
		case 3:
		case 8:
		case 10:
			onSelectTouch(ev);
			break;
		case 4:
			onRouteTouch(ev);
			break;
		case 5:
			onExitTouch(ev);
			break;
		case 6:
			onChallengeTouch(ev);
			break;
		case 9:
			onSettingsTouch(ev);
			break;
		case 11:
			onHelpTouch(ev);
			break;
		default:
			break;
		}
		// Runs for every state after the state's own handler, and the event is always reported as
		// consumed.
		trackTouchZone(ev);
		return true;
	}

	/**
	 * Every transition calls stopAllSounds, and driving state 2 gets its own plane and camera
	 * placement. redrawCountdown then hides the scene for two more update calls.
	 */
	void setState(int newState) {
		GameData.state = newState;
		// The scene is hidden both before and after the redraw, and redrawCountdown keeps it
		// hidden on the next two frames.
		game.setSceneVisible(false);
		GameData.stopAllSounds();
		// Driving puts plane 0 close in front of a camera raised to height 5, as a tilted
		// dashboard. Plane 1 goes far down the track, and the station code moves it later. Other
		// states show a large plane 0 facing a camera at z 24.
		if(GameData.state == 2){
			game.overlay.screenPlanes[0].setRotation(0, 180, 16);
			game.overlay.screenPlanes[0].setPosition(0,4.713,-1);
			game.overlay.screenPlanes[0].setScale(0.23);
			game.overlay.screenPlanes[1].setRotation(0, 180, 0);
			game.overlay.screenPlanes[1].setPosition(-8.7,4,100);
			game.overlay.screenPlanes[1].setScale(1.1, 4, 1);
			game.getCurrentCamera().setPosition(0,5, 0);
			game.getCurrentCamera().setRotation(0, 0, 16);
		}else{
			game.overlay.screenPlanes[0].setPosition(0,0, 0);
			game.overlay.screenPlanes[0].setScale(5.33 );
			game.overlay.screenPlanes[0].setRotation(0, 180, 0);
			game.getCurrentCamera().setPosition(0,0, 24);
			game.getCurrentCamera().setRotation(0, 0, 0);
		}
		// Each plane is drawn once so the new state's image is ready before the scene shows again.
		for (int f = 0; f < game.overlay.screenPlanes.length; f++) {
			game.overlay.drawScreen(f, (int) (offsetX * 10),(int) (offsetY * 10), (int) (offsetZ * 10));
		}
		redrawCountdown = 2;
		game.setSceneVisible(false);
		if (AdSettings.enabled) {
			TrainScene.activity.postDismissInterstitial();
		}
	}

	/**
	 * Per-frame driving step for state 2. The order is: speed, oncoming train, track wrap,
	 * buildings, bridges, gameLogic.advance, crossings and trees, station props, door countdown,
	 * needles, arrival, then the stop and goal checks and the two end countdowns.
	 */
	void updateDriving() {
		// While running, speed rises by 0.01 and falls by 0.0051 per frame toward throttleTarget.
		// Example: from 0 to a target of 2 takes 200 frames.
		if (game.gameLogic.running) {
			if(!GameData.isTrainPlaying())
				GameData.playEngine(R.raw.train);
			if (GameData.speed < throttleTarget) {
				GameData.speed += 0.01f;
			}
			if (GameData.speed > throttleTarget) {
				GameData.speed -= 0.0051f;
				if (GameData.speed < 0)
					GameData.speed = 0;
			}
		} else {
			// Without throttle the train coasts down by 0.01 per frame. Braking takes 0.03 more,
			// 0.04 in total, and the floor at 0 catches any undershoot.
			if (GameData.speed > 0) {
				GameData.speed -= 0.01f;
				if(game.gameLogic.braking){
					GameData.speed -= 0.03f;
					GameData.stopBrakeLoop();
					GameData.playBrake(R.raw.emerg_brake);
				}else{
					GameData.pauseEngine();
					GameData.playStationSound(R.raw.brake);
				}
				if (GameData.speed <= 0.0f){
					GameData.speed = 0;
					GameData.stopBrakeLoop();
				}
			}
		}
		// Every 500th frame the oncoming train, once it has passed z 10, is sent back to z -350.
		if (frameCount % 500 == 0 && game.trainObject.getZ() >= 10)
			game.trainObject.setZ(-350);
		
		if(game.trainObject.getZ() > -100 && game.trainObject.getZ() < -70)
			GameData.playBell(R.raw.train_passing);
		// The train moves by speed + 1 per frame, so it still approaches while the player is
		// stopped. Beyond z 20 it is hidden and no longer moved.
		game.trainObject.setVisible(game.trainObject.getZ() <= 20);
		if (game.trainObject.getZ() <= 20)
			game.trainObject.setZ(game.trainObject.getZ() + GameData.speed + 1);
		for (int s = 0; s < game.trackObjects[0].length; s++) {
			game.trackObjects[0][s].setVisible(true);	
			game.trackObjects[0][s].setZ(game.trackObjects[0][s].getZ() + GameData.speed);
			
		}
		// Only row 0 of trackObjects is wrapped.
		for (int t = 0; t < 1; t++) {
			for (int s = 0; s < game.trackObjects[t].length; s++) {
				// Track pieces that passed the camera wrap behind the previous piece
				if (game.trackObjects[t][s].getZ() > 10) {
					// The piece that passed jumps to 32 units behind its predecessor (index s - 1,
					// or the last piece for s = 0), which keeps the 32-unit spacing. Example:
					// piece 4 at z 11 with piece 3 at -400 goes to -432.
					game.trackObjects[t][s].setZ(game.trackObjects[t][s == 0 ? game.trackObjects[t].length - 1 : s - 1].getZ() - 32);
					// This runs only for s == 0, which clears bridge 0 each time the first piece
					// wraps.
					if(s < 1)
						game.bridgeStates[s] = 0;
					if (s == 13){ 
						// With routeConfig column 5 positive, a draw from 0 to 5 is clamped to 2,
						// so index 2 comes up four times in six. Index 2 is the only choice that
						// enables the lights and the only crossing the horn zone checks.
						game.selectedBridge =  GameData.random.nextInt(game.crossingObjects.length);
						if(GameData.routeConfig[game.routeIndex][5] > 0){
							game.selectedBridge= GameData.random.nextInt(6);
							if(game.selectedBridge > 2)
								game.selectedBridge = 2;
						}
					}
					// When index 1 wraps after scrollPosition has gone past 1000 and bridgeStates[0]
					// is 0, the station approach restarts: scrollPosition jumps to that piece's
					// value, doorState returns to 0 and both the arrival and stop flags are
					// raised.
					if (s == 1 && game.scrollPosition > 1000 && game.bridgeStates[0] == 0) {						
						game.scrollPosition = (float) game.trackObjects[t][s].getZ();
						game.gameLogic.doorState = 0;
						
						game.gameLogic.arrivalPending = true;
						game.gameLogic.stopPending = true;
					}
					// Wrapping pieces 3 to 10 set building flags 0 to 7 in both rows.
					if (s > 2 && s  < 11){
						game.buildingFlags[0][s-3] = true;
						game.buildingFlags[1][s-3] = true;
					}
				}
			}
		}
		
		// Building b in placement order sits at the z of track piece b + 3, plus its offset on one
		// side or minus it on the other. Row 0 of trackObjects therefore needs at least three more
		// pieces than each building row.
		for (int i = 0; i < game.buildingObjects.length; i++) {
			for (int b = 0; b < game.buildingObjects[i].length; b++) {
					game.buildingObjects[i][game.buildingOrder[i][b]].setZ(game.trackObjects[0][ (b + 3)].getZ()+(i == 0 ? -GameData.buildingOffsets[game.buildingOrder[i][b]] : GameData.buildingOffsets[game.buildingOrder[i][b]]));
					game.buildingObjects[i][b].setVisible(true);
				}
		}
		
		for(int b = 0; b < game.bridgeObjects.length; b++){
			game.bridgeObjects[b].setVisible(game.bridgeStates[b] == 1);
			if(game.bridgeStates[b] == 1){
				// Inside this branch bridgeStates[b] is 1, so the track piece at the same index is
				// always passed false, and the bridge then takes c() from that piece.
				game.trackObjects[0][b ].setVisible(game.bridgeStates[b] == 0);
				game.bridgeObjects[b].setPosition(game.trackObjects[0][b ].getPosition());
			}
		}
		game.gameLogic.advance();
		// When speedCounter passes 1000, phase returns to 0 unless the route is route 2.
		if(game.gameLogic.speedCounter > 1000 && game.gameLogic.selectedRoute != 2){
			game.phase = 0;
			game.gameLogic.speedCounter = 0;
		}
		
		game.backgroundSprite.setVisible(true);
		// Every crossing sits on track piece 13, and only the one at index selectedBridge is
		// shown.
		for (int i = 0; i < game.crossingObjects.length; i++) {
			game.crossingObjects[i].setVisible(game.selectedBridge == i);
			game.crossingObjects[i].setPosition(game.trackObjects[0][13].getPosition());
		}
		game.redLight.setVisible(game.selectedBridge == 2);
		game.greenLight.setVisible(game.selectedBridge == 2);
		// The lights follow crossing 2 at 12 units ahead, with green 0.8 beyond red.
		if(game.selectedBridge == 2){
			game.redLight.setZ(12+game.crossingObjects[2].getZ());
			game.greenLight.setZ(game.redLight.getZ()+0.8);
		}
		// Tree i stands 5 units past track piece i * 5. Tree 0 is hidden while bridge 0 is active.
		for (int i = 0; i < game.treeObjects.length; i++) {
			game.treeObjects[i].setVisible(true);
			if(i == 0){
				game.treeObjects[i].setVisible(game.bridgeStates[0] == 0);
			}
			game.treeObjects[i].setZ(game.trackObjects[0][ (i*5)].getZ() + 5);
			
		}
		// scrollPosition grows with speed, and the track wrap can set it back. Station props are
		// placed relative to it and updated only while it is below 40. Example: at -20 the signal
		// is at -40 and the two platforms at -4.1 and -35.9.
		game.scrollPosition += GameData.speed;
		if (game.scrollPosition < 40) {
			
			game.signalObject
					.setZ(game.scrollPosition - 20);
			game.secondStationObject
			.setZ(game.scrollPosition+15.9);	
			game.stationObject
			.setZ(game.scrollPosition -15.9);	
			game.stopObject.setZ(game.scrollPosition);
			
			if(game.signalCopy != null){
				game.signalCopy.setPosition(game.stopObject.getX(),2, game.stopObject.getZ() + 0.5);
				game.signalCopy.setVisible(game.scrollPosition < 40);
				
			}
			if(game.auxSprite != null){
				game.auxSprite.setPosition(-8.5, 2.2f, game.scrollPosition + 31.5);
				game.auxSprite.setScale(0.73f);
				game.auxSprite.setVisible(game.scrollPosition < 40);
			}
			game.signalLights[0].setZ(game.signalObject.getZ()+0.8);
			game.signalLights[1].setZ(game.signalObject.getZ()+0.8);
			game.signalObject.setVisible(game.scrollPosition < 40);
			game.stationObject.setVisible( game.scrollPosition < 40);
			game.secondStationObject.setVisible( game.scrollPosition < 40);
			game.stopObject.setVisible(game.scrollPosition < 40);
			// Light 0 shows while doorState is 0 or more and light 1 once it is negative, which
			// happens after the doors are closed.
			game.signalLights[0].setVisible(game.gameLogic.doorState>=0 && game.scrollPosition < 40);
			game.signalLights[1].setVisible(game.gameLogic.doorState < 0 && game.scrollPosition < 40);
			game.overlay.screenPlanes[1].setZ(game.scrollPosition + 31.2);
			game.peopleSprite.setVisible(game.scrollPosition < 40);
			game.peopleSprite.setZ(game.scrollPosition + 19);
		}
		// While the doors wait at doorState 1, a warning plays every 50 frames.
		if(game.gameLogic.doorState == 1 && frameCount % 50 == 0){
			GameData.playAlarm(R.raw.door_warning);
			
		}
		// The door countdown runs from 100 down to 1. Each of those 99 frames adds 0 to 4
		// passengers picked up and dropped off, about 198 each on average. The crowd sound starts
		// at 90.
		if(game.gameLogic.doorState > 1){
			if(game.gameLogic.doorState == 90){
				GameData.playPeople(R.raw.people);
			}
			game.gameLogic.doorState --;
			game.gameLogic.pickedPassengers += GameData.random.nextInt(5);
			game.gameLogic.droppedPassengers += GameData.random.nextInt(5);
		}
		// The needle angle is linear: -100 at speed 0 and +100 at the level's speed limit.
		// Example: limit 4 and speed 2 give -100 + 50 * 2 = 0.
		game.needleSprites[0].setRotation(-100.0f + 200.0f / GameData.speedLimits[game.gameLogic.levelIndex] * GameData.speed, 0, 16);
		game.needleSprites[0].setVisible(true);
		game.needleSprites[1].setRotation(-100.0f + 200.0f / GameData.speedLimits[game.gameLogic.levelIndex] * GameData.speed, 0, 16);
		
		game.needleSprites[1].setVisible(game.gameLogic.stopState == 0 );
		// The pending arrival is counted once scrollPosition passes -30. stationIndex then
		// advances and wraps at the number of station names for the route.
		if(game.gameLogic.arrivalPending && game.scrollPosition > -30){
			game.gameLogic.arrivalPending = false;
			game.gameLogic.stationIndex ++;
			game.gameLogic.stationIndex %= GameData.stationNames[game.gameLogic.selectedRoute].length;
			game.gameLogic.nextIndex = game.gameLogic.stationIndex ;
		}
		// The dashboard planes are redrawn only on every fifth frame.
		if (frameCount % 5 == 0) {
			game.overlay.drawScreen(0, (int) (offsetX * 10),(int) (offsetY * 10), (int) (offsetZ * 10));
			game.overlay.drawScreen(1, (int) (offsetX * 10),(int) (offsetY * 10), (int) (offsetZ * 10));
		}
		if(game.scrollPosition > -30 && game.scrollPosition < 0 && GameData.speed == 0 && game.gameLogic.doorState == 2){
			// Perfect stops are counted only in (-25, -15). Mode -2 counts only after the stop flag
			// was cleared by braking, and mode -3 counts only while it is still set.
			if(game.scrollPosition > -25 && game.scrollPosition < -15){
				if(GameData.routeConfig[game.routeIndex][4] == -2){
					if(!game.gameLogic.stopPending)
						game.gameLogic.perfectStops ++; 
				}else if(GameData.routeConfig[game.routeIndex][4] == -3){
					if(game.gameLogic.stopPending)
						game.gameLogic.perfectStops ++; 
				}else{
					game.gameLogic.perfectStops ++; 
				}
					
			}
			if(GameData.routeConfig[game.routeIndex][6] > 0){
				
				// Example: column 3 = 2, column 6 = 3, stationIndex = 3 gives (1 + 2) % 3 = 0, so
				// the stop counts. At stationIndex 2 the result is 2, and the round ends through
				// endRound(3).
				if((Math.abs(GameData.routeConfig[game.routeIndex][3]) - 1 + game.gameLogic.stationIndex - 1) % GameData.routeConfig[game.routeIndex][6] == 0)
					game.gameLogic.stopCount ++;
				if((Math.abs(GameData.routeConfig[game.routeIndex][3]) - 1 + game.gameLogic.stationIndex - 1) % GameData.routeConfig[game.routeIndex][6] != 0){
					endRound(3);
				}
			}else{
				// Without a stop interval, stopping before column 6 stations have been reached
				// ends the round in state 3.
				if(GameData.routeConfig[game.routeIndex][6] > game.gameLogic.stationIndex)
					endRound(3);
				// In mode -2 with a distance goal in column 8, a stop starts the stop countdown.
				if(GameData.routeConfig[game.routeIndex][4] == -2){
					if(GameData.routeConfig[game.routeIndex][8] > 0)
						game.gameLogic.stopState  = 1;
				}
			}
		}
		// These checks run only while no stop countdown is running. Overspeed is column 2 * 10 <
		// speed * 90. Example: column 2 = 3 stops the run once speed is above about 0.33.
		if(game.gameLogic.stopState == 0){
			if(GameData.routeConfig[game.routeIndex][2] > 0 && GameData.routeConfig[game.routeIndex][2] * 10 < GameData.speed *90){
				game.gameLogic.stopState = 1;
			}
			// Running through the platform zone (0, 20) without opening the doors starts the stop
			// countdown on routes below index 35 that have passenger goals, or a distance goal in
			// mode -1.
			if(game.routeIndex < 35 && game.scrollPosition > 0 && game.scrollPosition < 20 && game.gameLogic.doorState == 0)
				if(GameData.routeConfig[game.routeIndex][0] > 0 || GameData.routeConfig[game.routeIndex][1] > 0 || (GameData.routeConfig[game.routeIndex][8] > 0 && GameData.routeConfig[game.routeIndex][4] == -1))
					game.gameLogic.stopState = 1;
			// Once stationIndex reaches column 7, a route with column 2 set is won at once in
			// state 8. Any other route starts the stop countdown.
			if(game.scrollPosition > 1 && GameData.routeConfig[game.routeIndex][7] <= game.gameLogic.stationIndex){
				if(GameData.routeConfig[game.routeIndex][2] > 0)
					endRound(8);
				else 
					game.gameLogic.stopState = 1;
			}
			// Integer division counts the stops that were due. Example: column 6 = 3, stationIndex
			// 7 gives 2, so a stopCount of 1 ends the round in state 3.
			if(game.scrollPosition > 1 && GameData.routeConfig[game.routeIndex][6] > 0 && game.gameLogic.stationIndex /GameData.routeConfig[game.routeIndex][6] > game.gameLogic.stopCount){
				endRound(3);
			}
				
		}
		// The stop countdown blocks throttle each frame and counts from 1 past 100, so the round
		// ends in state 3 after 100 frames. A stopState of -1 is left untouched here.
		if(game.gameLogic.stopState > 0){
			game.gameLogic.running = false;
			game.gameLogic.stopState ++;
			if(game.gameLogic.stopState > 100)
				endRound(3);
		}
		// Reaching column 8 thousand units of distance starts the success countdown.
		if(GameData.routeConfig[game.routeIndex][8] > 0 && GameData.routeConfig[game.routeIndex][8] * 1000 <= game.gameLogic.distance && game.gameLogic.successTimer ==0){
			game.gameLogic.successTimer = 1;
		}
		// successTimer counts the same way but ends the round with state 8. It is set to 1 only when
		// it is still 0, so a running countdown is never restarted.
		if(game.gameLogic.successTimer > 0){
			game.gameLogic.running = false;
			game.gameLogic.successTimer ++;
			if(game.gameLogic.successTimer > 100)
				endRound(8);
		}
		// When stopState is -1, restart and back buttons are placed on the dashboard plane. Their
		// release zones are checked in onDrivingTouch.
		game.play2Button.setVisible(game.gameLogic.stopState == -1);
		game.backButton.setVisible(game.gameLogic.stopState == -1);
		if(game.gameLogic.stopState == -1){
			game.play2Button.setRotation(0,180,16);
			game.play2Button.setPosition(0.65f, 4.3f, -1);
			game.play2Button.setScale(0.058);
			game.backButton.setRotation(0,180,16);
			game.backButton.setPosition(-0.66f, 4.3f, -1);
			game.backButton.setScale(0.058);
		}

	}

	/**
	 * Setting frameCount to 0 makes states 3, 8 and 10 wait 100 frames before they draw or accept
	 * touches. On a win, the next route is chosen and the station names for the route are
	 * refilled.
	 */
	void endRound(int newState){
		frameCount = 0;
		setState(newState);
		TrainScene.activity.postShowInterstitial();
		if(GameData.state == 8){
				
			// completedChallenges counts finished challenges, and the level unlock in onChallengeTouch
			// compares against it. routeIndex wraps to stay within routeConfig.
			game.completedChallenges ++;
			game.routeIndex ++;
			game.routeIndex %= GameData.routeConfig.length;
			// Rebuild the station pattern starting from a random entry, bouncing at both ends
			int newPos = GameData.random.nextInt(GameData.stationNames[game.gameLogic.selectedRoute].length);
			int step = newPos > GameData.stationNames[game.gameLogic.selectedRoute].length / 2 ? -1 : 1;
			for(int i= 0; i < GameData.stationNames[game.gameLogic.selectedRoute].length; i++){
				GameData.stationNames[game.gameLogic.selectedRoute][i] = GameData.stationNamesUpper[game.gameLogic.selectedRoute][newPos];
				if(newPos == GameData.stationNames[game.gameLogic.selectedRoute].length - 1)
					step = -1;
				if(newPos == 0)
					step = 1;
				newPos += step;
			}
		}
	}
	
	boolean onDrivingTouch(MotionEvent ev) {
		// Handles driving input: brake, horn, door and throttle zones on down events, throttle
		// drag on move, and door logic and end buttons on the final release.
		final int action = MotionEventCompat.getActionMasked(ev);
		// Get the number of pointers in this event
		final int count = MotionEventCompat.getPointerCount(ev);
		for (int i = 0; i < count; i++) {

			float _x = MotionEventCompat.getX(ev, i);
			float _y = MotionEventCompat.getY(ev, i);
	
		// The action is tested inside the pointer loop, so on any down event every pointer in the
		// event is hit-tested, not only the one that went down.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
		
			// All driving controls are ignored while help is shown or while either end countdown
			// runs.
			if (!game.showHelp  && game.gameLogic.stopState == 0 && game.gameLogic.successTimer ==0) {
				if (hitTest(0.9, -0.7, 0.1, 0.2, toWorldX(_x),
						toWorldY(_y), 0.1)) {
					if(GameData.routeConfig[game.routeIndex][4] == -3){
						game.gameLogic.stopState = 1;
					}
					game.gameLogic.braking = true;
					// Braking inside (-60, 0) while a stop is pending clears the flag and counts an
					// emergency stop. Mode -3 also ends the run through the stop countdown.
					if(game.gameLogic.stopPending && game.scrollPosition > -60 && game.scrollPosition < 0){
						game.gameLogic.stopPending = false;
						game.gameLogic.emergencyStops ++;
					}
					
				}
					// The horn works only while crossing 2 is between z -300 and -20 ahead of the
					// train.
					if (hitTest(-0.8, 0.03, 0.2, 0.3, toWorldX(_x),
							toWorldY(_y), 0.1)
							&& game.crossingObjects[2].getZ() > -300
							&& game.crossingObjects[2].getZ() < -20) {
						// A horn press counts only when playHorn returns true. Reaching column 5
						// presses starts the success timer.
						if (GameData.playHorn(R.raw.horn1)) {
							selectedButton = 1;
							game.gameLogic.hornPresses ++;
							if(GameData.routeConfig[game.routeIndex][5] > 0 && GameData.routeConfig[game.routeIndex][5]  <= game.gameLogic.hornPresses)
								game.gameLogic.successTimer = 1;
						}
					}
				// The door button is only recorded here. It is acted on at ACTION_UP.
				if (hitTest(-1.6, -0.8, 0.3, 0.2,
						toWorldX(_x), toWorldY(_y), 0.1)) {
					selectedButton = 3;
				}
				// getAction equals ACTION_DOWN only for the first finger, so throttle is taken
				// only from that touch. It is also refused while the doors are cycling.
				if(ev.getAction() == MotionEvent.ACTION_DOWN){
					if(hitTest(1.5, -0.7, 0.2, 0.3, toWorldX(_x),
							toWorldY(_y), 0.1)){
						if(game.gameLogic.doorState <= 0){
							if(GameData.speed == 0)
								GameData.playWhistle(R.raw.train_start);
							game.gameLogic.running = true;
							// A world y of -0.7 gives 0, and each 0.2 above that adds 1. Example:
							// -0.3 gives 2, and the result is clamped to the range 0 to the speed
							// limit.
							throttleTarget = ((toWorldY(ev.getY()) + 0.7f) / 1.0f) * 5;
							if (throttleTarget > GameData.speedLimits[game.gameLogic.levelIndex]) {
								throttleTarget = GameData.speedLimits[game.gameLogic.levelIndex];
							}
							if (throttleTarget < 0)
								throttleTarget = 0;
						}
					
					}
				}
			}
		}
		if (action == MotionEvent.ACTION_POINTER_UP) {
			selectedButton = 0 ;
		}
		}
		// Dragging keeps adjusting the target with the same formula, but only while the throttle
		// is held.
		if (MotionEvent.ACTION_MOVE == ev.getAction() && game.gameLogic.running) {
			throttleTarget = ((toWorldY(ev.getY()) + 0.7f) / 1f) * 5;
			if (throttleTarget > GameData.speedLimits[game.gameLogic.levelIndex]) {
				throttleTarget = GameData.speedLimits[game.gameLogic.levelIndex];
			}
			if (throttleTarget < 0)
				throttleTarget = 0;
		}
		// Lifting the last finger drops throttle and brake, so the train coasts on the next
		// update.
		if (MotionEvent.ACTION_UP == ev.getAction()) {
			if(game.showHelp && (game.gameLogic.stopState == 0))
				game.showHelp = false;
			game.gameLogic.running = false;
			game.gameLogic.braking = false;
			// The door button works only when the train is stopped inside the platform window
			// (-30, 0) and the doors are not already closed.
			if (selectedButton == 3 && game.scrollPosition > -30
					&& game.scrollPosition < 0 && GameData.speed == 0 && game.gameLogic.doorState >= 0) {
				// The first press starts the 100-frame door countdown. A press at doorState 1,
				// after the countdown, closes the doors to -1 and checks the goals. The two ifs
				// cannot both fire on one press, because 100 is not 1.
				if(game.gameLogic.doorState  == 0){
					game.gameLogic.doorState = 100;
					GameData.playDoor(R.raw.door_btton);

				}
				if(game.gameLogic.doorState == 1){
					GameData.playDoor(R.raw.door_btton);
					game.gameLogic.doorState = -1;
					if(GameData.routeConfig[game.routeIndex][6] > 0){		
						if((Math.abs(GameData.routeConfig[game.routeIndex][3]) - 1 + game.gameLogic.stationIndex - 1) % GameData.routeConfig[game.routeIndex][6] != 0){
							endRound(3);
						}
						if(game.gameLogic.stopCount >= Math.abs(GameData.routeConfig[game.routeIndex][5]))
							game.gameLogic.successTimer = 1;
					}else{
						// Routes from index 35 up skip the column 6 check. All targets must be met
						// together: columns 0 and 1 count hundreds of passengers, 3 to 6 are
						// compared with the counters, and 8 counts thousands of distance units.
						if(GameData.routeConfig[game.routeIndex][6] > game.gameLogic.stationIndex && game.routeIndex < 35)
							endRound(3);
						else if(GameData.routeConfig[game.routeIndex][0] * 100 <= game.gameLogic.pickedPassengers && 
							GameData.routeConfig[game.routeIndex][1] * 100 <= game.gameLogic.droppedPassengers &&
							GameData.routeConfig[game.routeIndex][3] <= game.gameLogic.perfectStops &&
							GameData.routeConfig[game.routeIndex][4] <= game.gameLogic.emergencyStops &&
							GameData.routeConfig[game.routeIndex][5] <= game.gameLogic.hornPresses &&
							GameData.routeConfig[game.routeIndex][6] <= game.gameLogic.stopCount &&
							GameData.routeConfig[game.routeIndex][8] * 1000 <= game.gameLogic.distance){
							game.gameLogic.successTimer = 1;
						}
					}
				}
			}
			// Restart resets gameLogic and clears stopState. Back returns to the main menu.
			if (game.gameLogic.stopState == -1) {
				if (hitTest(1.4, -0.85, 0.5, 0.3, toWorldX(ev.getX()),
						toWorldY(ev.getY()), 0.05)) {
					game.gameLogic.resetState();
					game.gameLogic.stopState = 0;
					GameData.playOnce(R.raw.click);

				}
				if (hitTest(-1.4, -0.85, 0.5, 0.3, toWorldX(ev.getX()),
						toWorldY(ev.getY()), 0.05)) {
					setState(1);
					GameData.playOnce(R.raw.click);
				}
			}
			selectedButton = 0;
		}
		return true;
	}
	/**
	 * Corners 1 to 4 are 170-pixel squares. Zones 5 and 6 are side bands with y between (H - 340)
	 * / 2 and (H + 170) / 2, which for H = 1080 is 370 to 625. Later tests override earlier ones.
	 */
	public boolean trackTouchZone(MotionEvent event){
		if(event.getX() < 170  && event.getY() < 170){
			touchZone = 1;
		}
		if(event.getX() > (GameData.screenWidth -170) && event.getY() < 170){
			touchZone = 2;
		}
		if(event.getX() < 170 && event.getY() >  (GameData.screenHeight -170)){
			touchZone = 3;
		}
		if(event.getX() > (GameData.screenWidth -170)&& event.getY() >  (GameData.screenHeight -170)){
			touchZone = 4;
		}
             if(event.getX() < 170  && event.getY() >  (GameData.screenHeight -340) / 2.0f && event.getY() < (GameData.screenHeight + 170) / 2.0f){
			touchZone = 5;
		}
                
              if(event.getX() > (GameData.screenWidth -170) && event.getY() >  (GameData.screenHeight -340) / 2.0f && event.getY() <  (170+ GameData.screenHeight) / 2.0f){
			touchZone = 6;
		}
                
		if(event.getAction() == MotionEvent.ACTION_UP){
			touchZone = 0;
		}
		return true;
	}
	/**
	 * Lays out the five menu buttons and enlarges the one recorded by onMainMenuTouch.
	 */
	void layoutMainMenu() {
		drawScreen();
		game.overlay.screenPlanes[1].setVisible(false);
		game.playButton.setVisible(true);
		game.settingButton.setVisible(true);
		game.googlePlusButton.setVisible(true);
		game.rateButton.setVisible(true);
		game.moreButton.setVisible(true);
		game.playButton.setPosition(12, -8.5, 0);
		game.settingButton.setPosition(13.3, 6.2, 0);
		game.googlePlusButton.setPosition(13.3, 2.9, 0);
		game.rateButton.setPosition(-12, -8.5, 0);
		game.moreButton.setPosition(-4.4, -8.5, 0);

		game.playButton.setScale(selectedButton == 1 ? 1.1 : 1.0);
		game.settingButton.setScale(selectedButton == 2 ? 1.1 : 1.0);
		game.googlePlusButton.setScale(selectedButton == 3 ? 1.1 : 1.0);
		game.rateButton.setScale(selectedButton == 4 ? 1.1 : 1.0);
		game.moreButton.setScale(selectedButton == 5 ? 1.1 : 1.0);
		
	}
	boolean onMainMenuTouch(MotionEvent ev) {
		// Cleared on every event, so a release off all buttons does nothing. The last matching
		// rectangle wins.
		selectedButton = 0;
		System.out.println(toWorldX(ev.getX()) + "   " + toWorldY(ev.getY()));
		if (hitTest(1.2, -0.85, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 1;
		}
		if (hitTest(1.3, 0.62, 0.2, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 2;
		}
		if (hitTest(1.3, 0.24, 0.2, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 3;
		}
		if (hitTest(-1.2, -0.85, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 4;
		}
		if (hitTest(-0.44, -0.85, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 5;
		}
		
		if (hitTest(0.3, -0.85, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 6;
		}
		if (hitTest(1.2, -0.85, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
		}
		if (hitTest(1.4, -0.22, 0.2, 0.2, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 8;
		}
		
		if (MotionEvent.ACTION_UP == ev.getAction() && selectedButton > 0) {
			// Button 6 has no case here and only plays the click.
			switch (selectedButton) {
			case 8:
			openUrl(GameData.developerUrl);
			break;
			case 1:
				// Play resets the level and opens the challenge screen, showing an interstitial on
				// the way.
				pressFrames = 0;
				game.resetLevel(true);
                setState(6);
                 TrainScene.activity.postShowInterstitial();
                break;
            case 2:
               setState(9);

				break;
            case 3:
            	openGooglePlusPage();

            	break;
			case 4:
				openStoreListing();
				break;
			case 5:
				openDeveloperPage();
				break;
			default:
				break;
			}

			GameData.playOnce(R.raw.click);
			selectedButton = 0;
		}
		return true;
	}

	void onExitTouch(MotionEvent ev) {
		selectedButton = 0;
		// The large panel sets 4, and the three buttons at x -0.7, 0 and 0.7 override it because
		// they are tested after it.
		if (hitTest(0, 0.2f, 0.90, 0.5, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.02)) {
			selectedButton = 4;
		}
		for (int f = 0; f < 3; f++) {
			if (hitTest(-0.7 + f * 0.7, -0.63, 0.2, 0.2, toWorldX(ev.getX()),
					toWorldY(ev.getY()), 0.02)) {
				selectedButton = 1 + f;
			}
		}
		if (MotionEvent.ACTION_UP == ev.getAction() && selectedButton > 0) {
			switch (selectedButton) {
			case 1:
				setState(1);

				break;
			case 2:
				openStoreListing();
				break;
			case 3:
				TrainScene.activity.exitGame();
				break;
			case 4:
				// When developerUrl contains this app's package name, a fixed store listing opens
				// instead.
				if (GameData.developerUrl.contains(getClass().getPackage().getName())) {
					openUrl("market://details?id=com.example.motoracing");
					break;
				}
				openUrl(GameData.developerUrl);
				break;
			default:
				break;
			}
			GameData.playStationSound(R.raw.click);
			selectedButton = 0;
		}

	}

	boolean onRouteTouch(MotionEvent ev) {
		selectedButton = 0;
		if (hitTest(-1.5, -0.85, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 1;
		}
		for (int f = 0; f < 3; f++) {
			if (hitTest(-1.1 + f * 1.1, 0.0, 0.3, 0.3, toWorldX(ev.getX()),
					toWorldY(ev.getY()), 0.05)) {
				selectedButton = 2 + f;
			}
		}
		if (MotionEvent.ACTION_UP == ev.getAction() && selectedButton > 0) {
			switch (selectedButton) {
			case 1:
				setState(6);
				break;
			case 2:
			case 3:
			case 4:
				// Only the first two routes are playable
				if (selectedButton < 4) {
					game.gameLogic.selectedRoute = selectedButton - 2;
					game.resetLevel(true);
					setState(2);
					break;
				}
				TrainScene.activity.showAlert("Up Coming");
				break;
			default:
				break;
			}
			GameData.playOnce(R.raw.click);
			selectedButton = 0;
		}
		return true;
	}

	boolean onSettingsTouch(MotionEvent ev) {
		selectedButton = 0;
		// The right-hand button resets the level and opens route selection in state 4. The left
		// one returns to the menu, the middle three toggle sound and music or open help.
		if (hitTest(1.4, -0.86, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 1;
		}
		if (hitTest(-1.4, -0.86, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 2;
		}
		if (hitTest(0.3, 0.3, 0.3, 0.1, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 3;
		}
		if (hitTest(0.3, 0.0, 0.3, 0.1, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 4;
		}
		if (hitTest(0.3, -0.28, 0.3, 0.1, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 5;
		}
		if (MotionEvent.ACTION_UP == ev.getAction() && selectedButton > 0) {
			switch (selectedButton) {
			case 1:
				game.resetLevel(true);
				setState(4);
				break;
			case 2:
				setState(1);
				break;
			case 3:
				GameData.soundEnabled = !GameData.soundEnabled;
				break;
			case 4:
				GameData.musicEnabled = !GameData.musicEnabled;
				break;
			case 5:
				setState(11);
				break;
			default:
				break;
			}

			GameData.playOnce(R.raw.click);
			selectedButton = 0;
		}
		return true;
	}

	/**
	 * Route selection shows only the back button.
	 */
	void layoutRouteScene() {
		drawScreen();
		game.overlay.screenPlanes[1].setVisible(false);
		game.backButton.setVisible(true);
		game.backButton.setPosition(-15, -8.9, 0);
		game.backButton.setScale(selectedButton == 1 ? 1.1 : 1.0);
	}

	void layoutSettingsScene() {
		drawScreen();
		game.overlay.screenPlanes[1].setVisible(false);
		game.play2Button.setVisible(true);
		game.backButton.setVisible(true);
		game.play2Button.setPosition(14.2, -8.6, 0);
		game.backButton.setPosition(-14.2, -8.6, 0);
		game.play2Button.setScale(selectedButton == 1 ? 1.1 : 1.0);
		game.backButton.setScale(selectedButton == 2 ? 1.1 : 1.0);
	}

	void layoutHelpScene() {
		drawScreen();
		game.overlay.screenPlanes[1].setVisible(false);
	}

	boolean onHelpTouch(MotionEvent ev) {
		selectedButton = 0;
		if (MotionEvent.ACTION_UP == ev.getAction()) {
			setState(1);

			GameData.playOnce(R.raw.click);
			selectedButton = 0;
		}
		return true;
	}

	void layoutSelectScene() {
		// States 3, 8 and 10 draw nothing and ignore touches until 100 frames after the last
		// endRound.
		if (frameCount < 100f )
			return;
		drawScreen();
		game.overlay.screenPlanes[1].setVisible(false);
		// State 10 shows resume where the others show play. Both buttons share selectedButton 1
		// and the same spot.
		game.play2Button.setVisible(GameData.state != 10);
		game.resumeButton.setVisible(GameData.state == 10);
		game.homeButton.setVisible(true);
		game.play2Button.setPosition(14, -8.6, 0);
		
		game.resumeButton.setPosition(14, -8.6, 0);
		game.homeButton.setPosition(-14, -8.6, 0);
		game.play2Button.setScale(selectedButton == 1 ? 1.1 : 1.0);
		game.resumeButton.setScale(selectedButton == 1 ? 1.1 : 1.0);
		game.homeButton.setScale(selectedButton == 2 ? 1.1 : 1.0);
	}

	boolean onSelectTouch(MotionEvent ev) {

		// Returns false during the 100-frame wait, matching layoutSelectScene.
		if (frameCount < 100)
			return false;
		selectedButton = 0;
		if (hitTest(1.4, -0.86, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 1;
		}
		if (hitTest(-1.4, -0.86, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 2;
		}
		if (MotionEvent.ACTION_UP == ev.getAction() && selectedButton > 0) {
			switch (selectedButton) {
			case 1:
				// State 10 resumes the current level. States 3 and 8 reset it first.
				if (GameData.state != 10)
					game.resetLevel(true);
				setState(2);
				break;
			case 2:
				setState(1);
				break;
			default:
				break;
			}
			GameData.playOnce(R.raw.click);
			selectedButton = 0;
		}
		return true;
	}
	
	void layoutChallengeScene() {
		drawScreen();
		game.overlay.screenPlanes[1].setVisible(false);
		// The back button appears once pressFrames reaches 50.
		game.backButton.setVisible(pressFrames >= 50);
		game.backButton.setPosition(-15, -8.9, 0);
		game.backButton.setScale(selectedButton == 1 ? 1.1 : 1.0);
	}
	boolean onChallengeTouch(MotionEvent ev) {
		selectedButton = 0;
		if (hitTest(-1.5, -0.85, 0.3, 0.15, toWorldX(ev.getX()),
				toWorldY(ev.getY()), 0.05)) {
			selectedButton = 1;
		}
		for (int f = 0; f < 3; f++) {
			if (hitTest(-1.1 + f * 1.1, 0.0, 0.3, 0.3, toWorldX(ev.getX()),
					toWorldY(ev.getY()), 0.05)) {
				selectedButton = 2 + f;
			}
		}
		// Releases are ignored until pressFrames exceeds 40.
		if (MotionEvent.ACTION_UP == ev.getAction() && selectedButton > 0 && pressFrames > 40) {
			switch (selectedButton) {
			case 1:
				game.resetLevel(true);
				setState(1);
				break;
			case 2:
			case 3:
			case 4:
				int level = selectedButton - 2;
				// Each level unlocks after five more completed challenges
				if (level * 5 <= game.completedChallenges) {
					game.gameLogic.levelIndex = selectedButton - 2;
					setState(4);
					break;
				}
				TrainScene.activity.showAlert("Complete more than " + level * 5 + " Challenges.");
				break;
			default:
				break;
			}
			GameData.playOnce(R.raw.click);
			selectedButton = 0;
		}
		return true;
	}
}
