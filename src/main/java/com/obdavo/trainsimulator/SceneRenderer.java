/*
 * Paints the game's 2D screens into bitmaps that texture flat planes in the 3D scene. Construction
 * loads all images and builds two planes, each backed by a Bitmap, a Canvas drawing on it and a
 * Texture made from it. drawScreen clears one plane's canvas, paints the screen that
 * GameData.state selects from game, controller and route data, and then hands the bitmap back to
 * the texture manager. drawChallengeText builds the goal popup for several of those screens from
 * the current route's row of GameData.routeConfig. drawScreen relies on loadImages having run,
 * since the canvases, paint and images are created there.
 */
package com.obdavo.trainsimulator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;

import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.primitives.Plane;

public class SceneRenderer {
	TrainScene game;
	
	/**
	 * Parallel arrays indexed by plane: slot i holds plane i's canvas, bitmap, texture and Plane.
	 * Plane 0 is the main 1024x512 screen and plane 1 the 512x64 station strip.
	 */
	Canvas[] screenCanvases;
	Bitmap[] screenBitmaps;
	Texture[] screenTextures;

    Plane[] screenPlanes;
	
	
	/**
	 * Three cab images loaded from gp/0..2.png. Gameplay picks one by gameLogic.levelIndex, and
	 * the help screen always draws index 0.
	 */
	Bitmap[] gpImages;
	Bitmap emergencyImage;
	Bitmap doorImage;
	Bitmap doorAlertImage;
	Bitmap doorCloseImage;
	Bitmap controlImage;
	
	Bitmap backgroundImage;
	Bitmap splashImage;
	Bitmap barImage;
    Bitmap musicTextImage;
	Bitmap congratulationsImage;
	/**
	 * Five exit-screen images. Indexes 0 to 2 form a button row, 3 is the fallback banner in state
	 * 5, and 4 is drawn on the splash screen.
	 */
	Bitmap[] exitImages;
	Bitmap musicImage;
	Bitmap offImage;
    Bitmap popupImage;
	Bitmap soundImage;
	Bitmap soundTextImage;
    Bitmap settingTitleImage;
    Bitmap boxImage;
	Bitmap lockImage;
	
	/**
	 * Station prompts drawn at (383,276) during gameplay. Image 0 shows on approach, 1 shows when
	 * the train still moves in the stop window, and 2 shows after the stop point while doorState
	 * is still 0.
	 */
	Bitmap[] doorWarningImages;
	/**
	 * challengeImages fill the challenge menu (state 6) and sectionImages fill the section menu
	 * (state 4). Both menus use the same three slot positions.
	 */
	Bitmap[] challengeImages;
    Bitmap[] sectionImages;

	Bitmap missionFailedImage;
	Bitmap nextMissionImage;
	Bitmap missionImage;
	
	Bitmap trainImage;
	Bitmap sceneImage;
	Bitmap stripSplashImage;
	Bitmap helpImage;
    Bitmap helpIconImage;
    Bitmap helpTextImage;
    /**
     * Every screen shares this paint. A size, color or alignment set in one branch carries into
     * later drawing until something sets it again.
     */
    Paint textPaint;
	Typeface font ;
	
	int greenColor;
	/**
	 * Number of planes built. loadImages sizes all four plane arrays by it.
	 */
	final int screenCount = 2;
	/**
	 * Counts plane-0 redraws in the default state. Blinking uses its parity: %2 for the door
	 * alert, %4 for the warnings.
	 */
	int frameCounter = 0;
	
	public SceneRenderer(TrainScene game){
		this.game = game;
		loadImages();
	}
	/**
	 * Loads every bitmap through TrainScene.loadBitmap, prepares the font and paint, then builds
	 * the planes and adds them to the current scene. All of this runs in one try block whose catch
	 * does nothing, so an exception stops loading at that point and leaves the fields assigned
	 * after it null.
	 */
	void loadImages(){
		try{
			gpImages = new Bitmap[3];
			for(int i=0; i< gpImages.length; i++){
                gpImages[i] = TrainScene.loadBitmap("gp/" + i + ".png");
            }
            helpIconImage = TrainScene.loadBitmap("ui/help_icon.png");
            helpTextImage = TrainScene.loadBitmap("ui/help_text.png");
            emergencyImage = TrainScene.loadBitmap("gp/emergency.png");
            doorImage = TrainScene.loadBitmap("gp/door.png");
            doorAlertImage = TrainScene.loadBitmap("gp/door_alert.png");
            doorCloseImage = TrainScene.loadBitmap("gp/door_close.png");
            controlImage = TrainScene.loadBitmap("gp/control.png");
            backgroundImage = TrainScene.loadBitmap("gp/comman.jpg");
            splashImage = TrainScene.loadBitmap("ui/splash.jpg");
            barImage = TrainScene.loadBitmap("ui/bar.png");
            musicTextImage = TrainScene.loadBitmap("ui/music_text.png");
            musicImage = TrainScene.loadBitmap("ui/music.png");
            offImage = TrainScene.loadBitmap("ui/off.png");
            popupImage = TrainScene.loadBitmap("ui/popup0.png");
            soundImage = TrainScene.loadBitmap("ui/sound.png");
            soundTextImage = TrainScene.loadBitmap("ui/sound_text.png");
            settingTitleImage = TrainScene.loadBitmap("ui/settingT.png");
            boxImage = TrainScene.loadBitmap("ui/box.png");
            lockImage = TrainScene.loadBitmap("ui/lock.png");

            doorWarningImages = new Bitmap[3];
            for(int i=0; i< doorWarningImages.length; i++){
                doorWarningImages[i] = TrainScene.loadBitmap("gp/s" + i + ".png");
            }
            challengeImages = new Bitmap[3];
            for(int i=0; i< challengeImages.length; i++){
                challengeImages[i] = TrainScene.loadBitmap("ui/t" + i + ".png");
            }
            sectionImages = new Bitmap[3];
            for(int i=0; i< sectionImages.length; i++){
                sectionImages[i] = TrainScene.loadBitmap("ui/s" + i + ".png");
            }
            exitImages = new Bitmap[5];
            for(int i=0; i< exitImages.length; i++){
                // Index 3 is loaded as exit/3.jpg. Indexes 0, 1, 2 and 4 are PNG files.
                exitImages[i] = TrainScene.loadBitmap("exit/" + i +(i==3 ? ".jpg": ".png") );
            }
            missionImage = TrainScene.loadBitmap("ui/mission.png");
            nextMissionImage= TrainScene.loadBitmap("ui/nextmission.png");
            missionFailedImage = TrainScene.loadBitmap("ui/missionfailed.png");
            congratulationsImage = TrainScene.loadBitmap("ui/congratulations.png");

            trainImage = TrainScene.loadBitmap("ui/train.png");
            sceneImage = TrainScene.loadBitmap("ui/scene.png");
            stripSplashImage = TrainScene.loadBitmap("ui/strip_splash.png");
            helpImage = TrainScene.loadBitmap("ui/help.png");
            greenColor =Color.rgb(0, 150, 0);
            // The typeface comes from the andyb.ttf asset through the game's context, so
            // getContext must return a usable context at construction time.
            font = Typeface.createFromAsset(game.getContext().getAssets(), "andyb.ttf");
            // The starting style is white, centered, anti-aliased text at 32 px. drawScreen resets
            // color and alignment on each call but not size.
            textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setTypeface(font);
            textPaint.setColor(0xffffffff);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setTextSize(32);

            screenPlanes = new Plane[screenCount];
            screenTextures = new Texture[screenCount];
            screenBitmaps= new Bitmap[screenCount];
            screenCanvases = new Canvas[screenCount];
			for(int i=0; i < screenPlanes.length; i++){
                if(i==0){
                    // Each plane keeps its bitmap's aspect ratio, so the texture is not stretched:
                    // 1024/512 = 2 matches 8/4, and 512/64 = 8 matches 8/0.5.
                    screenBitmaps[i] = Bitmap.createBitmap(1024, 512,
                            Bitmap.Config.ARGB_8888);
                    screenCanvases[i] = new Canvas(screenBitmaps[i]);
                    Material material = new Material();
                    screenTextures[i] = new Texture("tex" + i, screenBitmaps[i]);
                    material.addTexture(screenTextures[i]);
                    material.setColorInfluence(1.0f);
                    screenPlanes[i] = new Plane(8.0f, 4.0f, 1, 1);
                    screenPlanes[i].setMaterial(material);
                }

                if(i==1){
                    screenBitmaps[i] = Bitmap.createBitmap(512, 64,
                            Bitmap.Config.ARGB_8888);
                    screenCanvases[i] = new Canvas(screenBitmaps[i]);
                    Material material = new Material();
                    screenTextures[i] = new Texture("tex" + i, screenBitmaps[i]);
                    material.addTexture(screenTextures[i]);
                    material.setColorInfluence(1.0f);
                    screenPlanes[i] = new Plane(8.0f, 0.5f, 1, 1);
                    screenPlanes[i].setMaterial(material);
                }
                if(i==2){
                    screenBitmaps[i] = Bitmap.createBitmap(128, 128,
                            Bitmap.Config.ARGB_8888);
                    screenCanvases[i] = new Canvas(screenBitmaps[i]);
                    Material material = new Material();
                    screenTextures[i] = new Texture("tex" + i, screenBitmaps[i]);
                    material.addTexture(screenTextures[i]);
                    material.setColorInfluence(1.0f);
                    screenPlanes[i] = new Plane(1.0f, 1.0f, 1, 1);
                    screenPlanes[i].setMaterial(material);
                }
                // All planes get the same setup: transparent, visible from both faces, scaled 3.5
                // times, turned 180 degrees about Y and placed at the origin.
                screenPlanes[i].setTransparent(true);
                screenPlanes[i].setDoubleSided(true);
                screenPlanes[i].setColor(0);
                screenPlanes[i].setScale(3.5d);
                screenPlanes[i].setRotation(0.0, 180.0, 0.0);
                screenPlanes[i].setPosition(0.0, 0.0, 0.0);
            }
            // Both planes go into the scene at the same position, plane 1 first and then plane 0.
            game.getCurrentScene().addChild(screenPlanes[1]);
            game.getCurrentScene().addChild(screenPlanes[0]);
        }catch (Exception e) {
		}
	}
	/**
	 * Redraws one plane from scratch for the current GameData.state, then re-uploads its texture.
	 * planeIndex must be 0 or 1. v1, v2 and v3 are only passed on to drawChallengeText.
	 */
	public void drawScreen(int planeIndex, int v1, int v2, int v3){
        // CLEAR mode wipes every pixel to transparent, so anything not drawn during this call
        // disappears from the plane.
        screenCanvases[planeIndex].drawColor(0, PorterDuff.Mode.CLEAR);
        // These resets are needed because the station strip leaves the paint black and
        // drawChallengeText can leave it left-aligned from the previous call.
        textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(0xffffffff);
		switch(GameData.state){

			case 1:
				screenPlanes[planeIndex].setVisible(true);
				// Splash layout: the full splash image, a strip along the bottom at y=444, and
				// exit image 4 at (800,250).
				screenCanvases[planeIndex].drawBitmap(splashImage, 0, 0, textPaint);
				screenCanvases[planeIndex].drawBitmap(stripSplashImage, 0, 444, textPaint);
                screenCanvases[planeIndex].drawBitmap(exitImages[4], 800, 250, textPaint);
                break;	

			case 3:
			case 8:
			case 10:
				// States 3, 8 and 10 share the background and the goal popup, and differ only in
				// the image laid over them. State 8 adds next-mission and congratulations, state 3
				// adds mission-failed, and state 10 adds the mission image.
				screenPlanes[planeIndex].setVisible(true);
                screenPlanes[planeIndex].setVisible(true);
                screenCanvases[planeIndex].drawBitmap(backgroundImage, 0, 0, textPaint);
                // The popup and its mission image appear only once frameCount reaches 100. Before
                // that, only the background shows.
                if(game.controller.frameCount >= 100){
                    drawChallengeText(planeIndex, v1,v2,v3);
                    if(GameData.state == 8){
                        screenCanvases[planeIndex].drawBitmap(nextMissionImage, 385, 150, textPaint);
                        screenCanvases[planeIndex].drawBitmap(congratulationsImage, 256, 64, textPaint);
                    }
                    if(GameData.state == 3){
                        screenCanvases[planeIndex].drawBitmap(missionFailedImage, 385, 150, textPaint);
                    }
                    if(GameData.state == 10){
                        screenCanvases[planeIndex].drawBitmap(missionImage, 450, 150, textPaint);
                    }
                }
				break;

			case 4:
                screenPlanes[planeIndex].setVisible(true);
                screenCanvases[planeIndex].drawBitmap(backgroundImage, 0, 0, textPaint);
                screenCanvases[planeIndex].drawBitmap(sceneImage, 450, 92, textPaint);
                textPaint.setTextSize(28);
                // Sections sit at x = 110, 380, 650. A lock is drawn at 795 only, so sections 0
                // and 1 are open. selectedButton values 2 to 4 highlight sections 0 to
                // 2.
                for(int i=0; i< 3; i++){
                    screenCanvases[planeIndex].drawBitmap(sectionImages[i], 110 + i*270, 130, textPaint);
                    if(game.controller.selectedButton == i+2)
                        screenCanvases[planeIndex].drawBitmap(boxImage, 110 + i*270, 130, textPaint);
                    if(i > 1){
                        screenCanvases[planeIndex].drawBitmap(lockImage, 255 + i*270, 138, textPaint);
                    }
                }
                textPaint.setTextSize(32);
                // Black text at (514,478) under white text at (512,480) gives a 2-pixel drop
                // shadow. The km value truncates: an odometer of 12345 shows as 12.
                textPaint.setColor(0xff000000);
                screenCanvases[planeIndex].drawText("Total Run: " + ((int)(game.odometer * 0.001)) + " km", 514, 478, textPaint);
                textPaint.setColor(0xffffffff);
                screenCanvases[planeIndex].drawText("Total Run: " + ((int)(game.odometer * 0.001))+ " km", 512, 480, textPaint);
                break;

            // This state never calls setVisible, so the plane keeps whatever visibility it already
            // has.
            case 5:
                textPaint.setTextSize(32);
                // The downloaded image is shown only when one exists and developerUrl does not
                // contain this package name. Otherwise exitImages[3] is drawn in its place.
                if(TrainScene.downloadedBitmap != null && !GameData.developerUrl.contains(getClass().getPackage().getName()))
                    screenCanvases[planeIndex].drawBitmap(TrainScene.downloadedBitmap,256,40,textPaint);
                else
                    screenCanvases[planeIndex].drawBitmap(exitImages[3], 256, 40, textPaint);

                for(int i=0; i< 3; i++){
                    // Three buttons sit at x = 270, 440 and 610, all at y = 360, and are drawn
                    // with a null paint.
                    screenCanvases[planeIndex].drawBitmap(exitImages[i], 270 + i*170, 360, null);
                    if(game.controller.selectedButton == i+1) {
                    }
                }
                break;

            case 6:
                screenPlanes[planeIndex].setVisible(true);
                textPaint.setTextSize(25);
                screenCanvases[planeIndex].drawBitmap(backgroundImage, 0, 0, textPaint);
                // For the first 50 redraws in this state only the background shows. Each of those
                // redraws raises controller.pressFrames, so the renderer itself advances that
                // counter.
                if(game.controller.pressFrames < 50){
                    game.controller.pressFrames++;
                    break;
                }
                screenCanvases[planeIndex].drawBitmap(trainImage, 450, 92, textPaint);

                for(int i=0; i< 3; i++){
                    // The slots use the same positions and selection mapping as the section menu.
                    screenCanvases[planeIndex].drawBitmap(challengeImages[i], 110 + i*270, 130, textPaint);
                    if(game.controller.selectedButton == i+2)
                        screenCanvases[planeIndex].drawBitmap(boxImage, 110 + i*270, 130, textPaint);

                    // Challenge i is locked until game.completedChallenges reaches 5*i. Challenge 0 never
                    // locks, challenge 1 needs 5 and challenge 2 needs 10.
                    if(i*5 > game.completedChallenges) {
                        screenCanvases[planeIndex].drawBitmap(lockImage, 255 + i*270, 136, textPaint);
                        // A locked slot also names its requirement at 25 px, so challenge 2 reads
                        // "Challenges: 10" below its lock.
                        screenCanvases[planeIndex].drawText("Challenges: " + (i*5), 236+ i*270, 407, textPaint);
                    }
                }
                textPaint.setTextSize(32);
                textPaint.setColor(0xff000000);
                screenCanvases[planeIndex].drawText("Complete Challenges: " + (game.completedChallenges), 514, 478, textPaint);
                textPaint.setColor(0xffffffff);
                screenCanvases[planeIndex].drawText("Complete Challenges: " + (game.completedChallenges), 512, 480, textPaint);
				break;

			case 9:
				// The settings popup has three rows 68 px apart, at y = 152, 220 and 288, for
				// sound, music and help.
				screenPlanes[planeIndex].setVisible(true);
                screenCanvases[planeIndex].drawBitmap(backgroundImage, 0, 0, textPaint);
                screenCanvases[planeIndex].drawBitmap(popupImage, 256, 128, textPaint);
                screenCanvases[planeIndex].drawBitmap(settingTitleImage, 385, 70, textPaint);
                screenCanvases[planeIndex].drawBitmap(barImage, 390, 152, textPaint);


                screenCanvases[planeIndex].drawBitmap(soundImage, 555, 152, textPaint);
                screenCanvases[planeIndex].drawBitmap(soundTextImage, 400, 168, textPaint);
                // offImage is laid over the icon only when the setting is disabled. An enabled
                // setting shows the bare icon.
                if(!GameData.soundEnabled)
                    screenCanvases[planeIndex].drawBitmap(offImage, 570, 166, textPaint);

                screenCanvases[planeIndex].drawBitmap(barImage, 390, 220, textPaint);
                screenCanvases[planeIndex].drawBitmap(musicImage, 568, 220, textPaint);
                screenCanvases[planeIndex].drawBitmap(musicTextImage, 400, 236, textPaint);
                if(!GameData.musicEnabled)
                    screenCanvases[planeIndex].drawBitmap(offImage, 568, 234, textPaint);


                screenCanvases[planeIndex].drawBitmap(barImage, 390, 288, textPaint);
                screenCanvases[planeIndex].drawBitmap(helpIconImage, 568, 300, textPaint);
                screenCanvases[planeIndex].drawBitmap(helpTextImage, 400, 304, textPaint);
				break;
			
			case 11:
                // Help screen: cab image 0 with the help overlay painted on top of it.
                screenCanvases[planeIndex].drawBitmap(gpImages[0], 0, 0, textPaint);
                screenCanvases[planeIndex].drawBitmap(helpImage, 0, 0, textPaint);
			break;
			
			default:
                // Gameplay screen, which is also the branch for any state value not listed above.
                // Plane 0 gets the cab view and its prompts, and plane 1 gets the station name
                // sign.
                screenPlanes[planeIndex].setVisible(true);
				if(planeIndex==0){
					// Advanced only here, once per plane-0 gameplay redraw, so blinking pauses on
					// every other screen.
					frameCounter++;
					textPaint.setTextSize(23);
                    // tempBitmap is drawn first, so the cab image is painted over it.
                    if(game.tempBitmap != null)
                        screenCanvases[planeIndex].drawBitmap(game.tempBitmap,  85, 215, textPaint);
					// levelIndex indexes gpImages, so it must stay within 0..2.
					screenCanvases[planeIndex].drawBitmap(gpImages[game.gameLogic.levelIndex], 0, 0, textPaint);
					// The closed-door image shows while doorState is 0 or below. Any positive
					// doorState blinks the alert image instead.
					if(game.gameLogic.doorState <= 0)
                        screenCanvases[planeIndex].drawBitmap(doorCloseImage,  148,380, textPaint);
                    // The lever rises 47 px per speed unit: 0 gives y=395 and 1 gives y=348.
                    // The readout below shows speed*90, so speed 1 shows 90.
                    screenCanvases[planeIndex].drawBitmap(controlImage,  786, 395 - 47*GameData.speed, textPaint);

                    // The pressed look comes from offsets. The brake drops from y=380 to 390 while
                    // braking, and the door button drops from 402 to 409 while selectedButton is
                    // 3.
                    screenCanvases[planeIndex].drawBitmap(emergencyImage, 704, game.gameLogic.braking ?  390 : 380, textPaint);
					screenCanvases[planeIndex].drawBitmap(doorImage,  122, game.controller.selectedButton == 3 ? 409 :402, textPaint);
					if(game.gameLogic.doorState > 0 && frameCounter % 2 == 0)
                        screenCanvases[planeIndex].drawBitmap(doorAlertImage,  122, 402, textPaint);

                    // The right-hand readout at x=875 stacks picked passengers, dropped passengers
                    // and distance at y = 50, 82 and 114, 32 px apart.
                    screenCanvases[planeIndex].drawText(game.gameLogic.pickedPassengers + "", 875, 50, textPaint);
                    screenCanvases[planeIndex].drawText(game.gameLogic.droppedPassengers + "", 875, 82, textPaint);
                    // Shows one decimal of odometer/1000. 12345 gives "12" + "." + 345/100, which is
                    // "12.3".
                    screenCanvases[planeIndex].drawText(((int) (game.odometer*0.001)) + "." + ((int)(game.odometer %1000))/100 , 875, 114, textPaint);
                    screenCanvases[planeIndex].drawText(((int)(GameData.speed * 90)) +"", 635, 350, textPaint);
					// Between -300 and 70, exclusive, this text is skipped and the station prompts
					// below take over. For example, a scrollPosition of -400 or 100 shows Next
					// Station and its name, while -100 shows neither.
					if(game.scrollPosition > -300 && game.scrollPosition < 70){
						
					}else{
                        screenCanvases[planeIndex].drawText("Next Station", 512, 320, textPaint);
						// A positive column 6 means the route has a stop list, so the name follows
						// stationIndex; otherwise it follows nextIndex. The modulo wraps
						// past the last name.
						if(GameData.routeConfig[game.routeIndex][6] > 0)
                            screenCanvases[planeIndex].drawText(GameData.stationNames[game.gameLogic.selectedRoute][game.gameLogic.stationIndex%GameData.stationNames[game.gameLogic.selectedRoute].length], 512, 350, textPaint);
						else
                            screenCanvases[planeIndex].drawText(GameData.stationNames[game.gameLogic.selectedRoute][game.gameLogic.nextIndex%GameData.stationNames[game.gameLogic.selectedRoute].length], 512, 350, textPaint);
						// With a horn goal of 5 and 2 presses so far, the line reads "2/5".
						if(GameData.routeConfig[game.routeIndex][5] > 0){
                            screenCanvases[planeIndex].drawText((game.gameLogic.hornPresses + "/" + GameData.routeConfig[game.routeIndex][5])
									, 512, 380, textPaint);
						}
					}
					// With a stop list, only stations passing the stop test get the warning and
					// door prompts; other stations just show Next Station and their name during
					// the approach window. Without a stop list, every station gets all the
					// prompts.
					if(GameData.routeConfig[game.routeIndex][6] > 0){
						// A station is a designated stop when (|col3|-1 + stationIndex) is
						// divisible by col 6. For example, col3=2 and col6=3 match stationIndex
						// 2, 5, 8. The col 6 check above keeps the divisor above zero.
						if(((Math.abs(GameData.routeConfig[game.routeIndex][3])-1 + game.gameLogic.stationIndex) % GameData.routeConfig[game.routeIndex][6]) == 0){
							if(game.scrollPosition > -300 && game.scrollPosition < -30){
								// frameCounter % 4 != 0 shows the prompt on three redraws out of
								// four: counters 1, 2 and 3 draw it and 4 skips it.
								if(frameCounter % 4 != 0){
                                    screenCanvases[planeIndex].drawBitmap(doorWarningImages[0],  383, 276, textPaint);
									// The warning sound is requested on each plane-0 redraw while
									// scrollPosition stays between -300 and -295, exclusive.
									if(game.scrollPosition > -300 && game.scrollPosition < -295)
										GameData.playStationSound(R.raw.station_warning);
								}
							}
						}else{
							if(game.scrollPosition > -300 && game.scrollPosition < -30){
                                screenCanvases[planeIndex].drawText("Next Station", 512, 320, textPaint);
                                screenCanvases[planeIndex].drawText(GameData.stationNames[game.gameLogic.selectedRoute][game.gameLogic.stationIndex%GameData.stationNames[game.gameLogic.selectedRoute].length], 512, 350, textPaint);
							}
						}
						
						// Uses the same stop test on stationIndex-1 for the arrival and departure
						// prompts.
						if(((Math.abs(GameData.routeConfig[game.routeIndex][3])-1 + game.gameLogic.stationIndex-1) % GameData.routeConfig[game.routeIndex][6]) == 0){
							// With col3=2 and col6=3, the test above passes at stationIndex 3,
							// because (1 + 3 - 1) % 3 = 0. These prompts therefore go with the
							// stop matched at stationIndex 2.
							if(game.scrollPosition > -30 && game.scrollPosition < 0){
								if(frameCounter % 4 != 0){
									// doorState 0 with speed above 0 shows warning 1, and with
									// speed at 0 it prompts "Open Door". doorState 1 prompts
									// "Close Door". Other values show nothing.
									if(game.gameLogic.doorState == 0){
										if(GameData.speed != 0)
                                            screenCanvases[planeIndex].drawBitmap(doorWarningImages[1],  383, 276, textPaint);
										else
                                            screenCanvases[planeIndex].drawText("Open Door", 512, 320, textPaint);
									}else{
										if(game.gameLogic.doorState == 1)
                                            screenCanvases[planeIndex].drawText("Close Door", 512, 320, textPaint);
									}
								}
							}

							// After the stop point, between 0 and 50, warning 2 blinks while
							// doorState is still 0.
							if(game.scrollPosition > 0 && game.scrollPosition <  50){
								if(frameCounter % 4 != 0){
									if(game.gameLogic.doorState == 0)
                                        screenCanvases[planeIndex].drawBitmap(doorWarningImages[2],  383, 276, textPaint);
								}
							}
						}

					}else{
						// Without a stop list, every station runs through the same three windows:
						// -300 to -30 for the approach warning and sound, -30 to 0 for the door
						// prompts, and 0 to 50 for warning 2.
						if(game.scrollPosition > -300 && game.scrollPosition < -30){
							if(frameCounter % 4 != 0){
                                screenCanvases[planeIndex].drawBitmap(doorWarningImages[0],  383, 276, textPaint);
								if(game.scrollPosition > -300 && game.scrollPosition < -295)
									GameData.playStationSound(R.raw.station_warning);
							}
						}
						if(game.scrollPosition > -30 && game.scrollPosition < 0){
							if(frameCounter % 4 != 0){
								if(game.gameLogic.doorState == 0) {
                                    if (GameData.speed != 0)
                                        screenCanvases[planeIndex].drawBitmap(doorWarningImages[1], 383, 276, textPaint);
                                    else
                                        screenCanvases[planeIndex].drawText("Open Door", 512, 320, textPaint);
                                }
								else {
                                    if (game.gameLogic.doorState == 1)
                                        screenCanvases[planeIndex].drawText("Close Door", 512, 320, textPaint);
                                }
							}
						}
						if(game.scrollPosition > 0 && game.scrollPosition <  50){
							if(frameCounter % 4 != 0 && game.gameLogic.doorState == 0)
								screenCanvases[planeIndex].drawBitmap(doorWarningImages[2],  383, 276, textPaint);
						}
					}
					
					// A positive stopState shows the failure popup. The reason is chosen from
					// the route config in this order: no-stop distance run, emergency-brake ban,
					// crossed max station, missed station, and finally speed limit.
					if(game.gameLogic.stopState > 0){
                        screenCanvases[planeIndex].drawBitmap(popupImage, 256, 128, textPaint);
						textPaint.setTextSize(42);
						// "Dont stop train" needs col 4 = -2 and a positive col 8. The
						// emergency-brake text needs col 4 = -3 and a stationIndex still below col
						// 7.
						if(GameData.routeConfig[game.routeIndex][4] == -2 && GameData.routeConfig[game.routeIndex][8] > 0){
							textPaint.setTextSize(32);
                            screenCanvases[planeIndex].drawText("Dont stop train.", 512, 256, textPaint);
						}else{
							if(GameData.routeConfig[game.routeIndex][4] == -3 && GameData.routeConfig[game.routeIndex][7] > game.gameLogic.stationIndex){
								textPaint.setTextSize(32);
                                screenCanvases[planeIndex].drawText("You pressed emergency brake.", 512, 256, textPaint);
							}else{
								// Past the stop point, with scrollPosition above 1, the failure is
								// about stations; at or before it, the speed limit is blamed. With
								// col 7 = 4, a stationIndex of 4 gives "You Cross Max Station."
								if(game.scrollPosition > 1){
									if(GameData.routeConfig[game.routeIndex][7] <= game.gameLogic.stationIndex){
                                        screenCanvases[planeIndex].drawText("You Cross Max Station.", 512, 256, textPaint);
									}else{
										// When cols 0, 1 and 8 are all 0 or below, the popup
										// appears with no reason text.
										if(GameData.routeConfig[game.routeIndex][0] > 0 || GameData.routeConfig[game.routeIndex][1] > 0 || GameData.routeConfig[game.routeIndex][8] > 0)
                                            screenCanvases[planeIndex].drawText("You missed a station.", 512, 256, textPaint);
									}
								}else{
                                    screenCanvases[planeIndex].drawText("You Cross Speed Limit.", 512, 256, textPaint);
								}
							}
						}
					}
					// A negative stopState shows the challenge popup. Otherwise the help
					// overlay covers the whole screen while showHelp is set.
					if(game.gameLogic.stopState < 0){
                        drawChallengeText(planeIndex, v1,v2,v3);
                        screenCanvases[planeIndex].drawBitmap(missionImage, 450, 150, textPaint);
					}else{
						if(game.showHelp)
                            screenCanvases[planeIndex].drawBitmap(helpImage, 0, 0, textPaint);
					}
				}

                // Station sign on the 512x64 strip: 58 px black text centered at (256,50). It
                // names the same station that the Next Station text picks.
                if(planeIndex==1){
                    textPaint.setColor(0xff000000);
                    textPaint.setTextSize(58);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    if(GameData.routeConfig[game.routeIndex][6] > 0)
                        screenCanvases[planeIndex].drawText(GameData.stationNames[game.gameLogic.selectedRoute][game.gameLogic.stationIndex%GameData.stationNames[game.gameLogic.selectedRoute].length], 256, 50, textPaint);
                    else
                        screenCanvases[planeIndex].drawText(GameData.stationNames[game.gameLogic.selectedRoute][game.gameLogic.nextIndex%GameData.stationNames[game.gameLogic.selectedRoute].length], 256, 50, textPaint);
                }
				break;
		}
        // The canvas only changes the bitmap. Handing the bitmap to the texture and having the
        // texture manager replace it is what makes the plane show this redraw.
        screenTextures[planeIndex].setBitmap(screenBitmaps[planeIndex]);
        game.getTextureManager().replaceTexture(screenTextures[planeIndex]);
    }
	/**
	 * Draws the popup, then stacks one goal line per active route column, starting at y=220 and
	 * moving down 30 px per line (39 px around the stop list). Each block prints only when its
	 * column is positive, except the final within-N-stations line.
	 */
	void drawChallengeText(int planeIndex, int v1, int v2, int v3){
        screenCanvases[planeIndex].drawBitmap(popupImage, 256, 128, textPaint);
		int startY =220;

		textPaint.setTextSize(30);
		if(GameData.routeConfig[game.routeIndex][0] > 0){
            // Counts are stored in hundreds: col 0 = 3 prints "Pick 300 Passenger". Col 1 works
            // the same way for drops.
            screenCanvases[planeIndex].drawText("Pick " + GameData.routeConfig[game.routeIndex][0]*100 + " Passenger", 512, startY, textPaint);
			startY+= 30;
		}
		if(GameData.routeConfig[game.routeIndex][1] > 0){
            screenCanvases[planeIndex].drawText("Drop " + GameData.routeConfig[game.routeIndex][1]*100 + " Passenger", 512, startY, textPaint);
			startY+= 30;
		}

		if(GameData.routeConfig[game.routeIndex][2] > 0){
            screenCanvases[planeIndex].drawText("Do not drive above", 512, startY, textPaint);
			startY+= 30;
            // Speed is stored in tens: col 2 = 6 with col 7 = 4 prints "60 kmph for 4 stations."
            screenCanvases[planeIndex].drawText(GameData.routeConfig[game.routeIndex][2]*10 + " kmph for " + GameData.routeConfig[game.routeIndex][7] + " stations.", 512, startY, textPaint);
			startY+= 30;
		}

		if(GameData.routeConfig[game.routeIndex][3] > 0){
            screenCanvases[planeIndex].drawText("Make " + GameData.routeConfig[game.routeIndex][3] + " Perfect Stop", 512, startY, textPaint);
			startY+= 30;
			// The brake modifiers print only under a positive perfect-stop goal. Col 4 = -2
			// requires the emergency brake and -3 forbids it.
			if(GameData.routeConfig[game.routeIndex][4] == -2){
                screenCanvases[planeIndex].drawText("using emergency brake", 512, startY, textPaint);
				startY+= 30;
			}
			if(GameData.routeConfig[game.routeIndex][4] == -3){
                screenCanvases[planeIndex].drawText("without using emergency brake", 512, startY, textPaint);
				startY+= 30;
			}
		}

		// Any positive col 4 moves down one line. A value of 1 also prints two lines, taking 60 px
		// in total, while other positive values leave a blank 30 px row.
		if(GameData.routeConfig[game.routeIndex][4] > 0){
			if(GameData.routeConfig[game.routeIndex][4] == 1){
                screenCanvases[planeIndex].drawText("Use Emergency brake once", 512, startY, textPaint);
				startY+= 30;
                screenCanvases[planeIndex].drawText("to stop the train", 512, startY, textPaint);
			}
			startY+= 30;
		}

		if(GameData.routeConfig[game.routeIndex][5] > 0){
            screenCanvases[planeIndex].drawText("Blow Horn " + GameData.routeConfig[game.routeIndex][5] + " times before railway", 512, startY, textPaint);
			startY+= 30;
            screenCanvases[planeIndex].drawText("crossings, complete challenge", 512, startY, textPaint);
			startY+= 30;
		}

		int startX = 512;
		// The stop list is printed left-aligned from x=400. Alignment is not restored afterwards,
		// so the col 8 and final lines also start at x=400; without a stop list they stay centered
		// on 512.
		if(GameData.routeConfig[game.routeIndex][6] > 0){
            screenCanvases[planeIndex].drawText("Stop Only At ", 512, startY, textPaint);
			// 30*1.3 is 39.0, and the compound assignment narrows it back to int, so startY moves
			// down 39 px.
			startY += 30*1.3;
			textPaint.setTextAlign(Paint.Align.LEFT);
			// Because this assigns without a cast, each routeConfig entry is a byte value, from
			// -128 to 127.
			byte delta = GameData.routeConfig[game.routeIndex][6];
			startX = 400;
			int stationStart = Math.abs(GameData.routeConfig[game.routeIndex][3])-1;
			// The list has |col 5| entries, and entry i names station (col6*i + |col3| - 1) modulo
			// the route's name count. With col3=2, col6=3 and col5=-3 it lists stations 1, 4 and
			// 7; a negative col 5 gives the list without the horn lines.
			for(int i=0;i<Math.abs(GameData.routeConfig[game.routeIndex][5]);i++){
				int stationIndex = (delta*i + stationStart)%GameData.stationNames[game.gameLogic.selectedRoute].length;
                screenCanvases[planeIndex].drawText((i+1) + ". " +GameData.stationNames[game.gameLogic.selectedRoute][stationIndex], startX, startY, textPaint);
				startY += 30;
			}
		}

		if(GameData.routeConfig[game.routeIndex][8] > 0){

            screenCanvases[planeIndex].drawText("Drive for " + GameData.routeConfig[game.routeIndex][8] + " kms in one gameplay,", startX, startY, textPaint);
			startY+= 30;
			// Col 4 = -1 turns the distance goal into a run without missing a station. Any other
			// value asks for a run without stopping.
			if(GameData.routeConfig[game.routeIndex][4] == -1){
                screenCanvases[planeIndex].drawText("Do no miss any station.", startX, startY, textPaint);
				startY += 30*1.3;
			}else{
                screenCanvases[planeIndex].drawText("without stopping at any station.", startX, startY, textPaint);
				startY += 30*1.3;
			}
		}

		// This station-limit line prints only when there is no speed, stop-list or distance goal
		// and routeIndex is below 35. Routes above 5 that have a pick or drop goal also get the
		// no-miss line.
		if(GameData.routeConfig[game.routeIndex][2] <= 0&& GameData.routeConfig[game.routeIndex][6] <= 0&& GameData.routeConfig[game.routeIndex][8] <= 0 && game.routeIndex < 35){
            screenCanvases[planeIndex].drawText("within " + GameData.routeConfig[game.routeIndex][7] + " stations.", startX, startY, textPaint);
			startY+= 30;
			if(game.routeIndex > 5){
				if(GameData.routeConfig[game.routeIndex][0] > 0 || GameData.routeConfig[game.routeIndex][1] > 0){
                    screenCanvases[planeIndex].drawText("without missing a station.", startX, startY, textPaint);
				}
			}
		}
	}

}
