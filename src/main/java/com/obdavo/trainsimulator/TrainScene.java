package com.obdavo.trainsimulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

import org.rajawali3d.f_2;

@SuppressLint("ClickableViewAccessibility")
public class TrainScene extends org.rajawali3d.h.b implements View.OnTouchListener
{
	//Data
	static Bitmap downloadedBitmap;
	
	/**
	 * This is static, so each new TrainScene replaces the Start reference that every other
	 * instance uses.
	 */
	static Start	activity = null;
	Bitmap			tempBitmap = null;
	boolean			showHelp = true;
	float			scrollPosition = -100;
	int				routeIndex = 0;
	int				completedChallenges = 0;
	float			odometer = 0;
	boolean			paused = false;
	final byte		laneCount = 3;
	
	
	//Textures
	org.rajawali3d.e.d.i			roadTexture,treeTexture, trainTexture, bridgeTexture;
	org.rajawali3d.e.d.e			altTreeTexture;
	Bitmap[]						buildingBitmaps = new Bitmap[8];
	org.rajawali3d.e.d.i[]			buildingTextures;
	
	
	//Scene Data
	Bitmap bridgeBitmap;
	org.rajawali3d.c.b light;
	org.rajawali3d.d.e objectLoader;
	f_2				signalObject, signalObjectCopy, stationObject, stopObject, secondStationObject, trainObject;
	f_2[]			bridgeObjects;
	f_2[][]			trackObjects, buildingObjects;
	f_2[]			treeObjects, crossingObjects;
	boolean[][]		buildingFlags;
	byte[][]		buildingOrder;
	byte[]			bridgeStates;
	byte			phase;
	int 			selectedBridge;
	org.rajawali3d.g.b logoSprite, backgroundSprite;
	org.rajawali3d.g.b[] signalLights;

	
	org.rajawali3d.g.b[] needleSprites;
	org.rajawali3d.g.b   play2Button;
	org.rajawali3d.g.b   backButton;
	org.rajawali3d.g.b   googlePlusButton;
	org.rajawali3d.g.b   moreButton;
	org.rajawali3d.g.b   playButton;
	org.rajawali3d.g.b   rateButton;
	org.rajawali3d.g.b   resumeButton;
	org.rajawali3d.g.b   settingButton;
	org.rajawali3d.g.b   homeButton;
	org.rajawali3d.g.b   peopleSprite, greenLight, redLight, auxSprite, signalCopy;

	
	SceneRenderer overlay;
	
	GameScreenController controller;
	GameLogic gameLogic;

	int currentStage = 0;


	//Constructor
	public TrainScene(Context context)
	{
		super(context);
		// The context must be a Start. Any other Context fails this cast with ClassCastException.
		TrainScene.activity = (Start)context;
		controller = new GameScreenController(this);
		gameLogic = new GameLogic(this);
	}


	/**
	 * Decodes an asset file. If the file is missing or cannot be opened, it prints the name and
	 * message and returns null, so callers must cope with null.
	 */
	static Bitmap loadBitmap(String pFile)
	{
		Bitmap bitmap = null;

		try (InputStream stream = Start.appContext.getAssets().open(pFile)) { bitmap = BitmapFactory.decodeStream(stream); }
		catch(Exception e) { System.out.println( "[" + pFile +   "]  ~~~~~  " + e.getMessage()); }
		return bitmap;
	}

	
	/**
	 * Builds a sprite sized from its bitmap at 24 pixels per unit, so a 240 x 120 image gives 10 x
	 * 5. Any failure is swallowed and null is returned. A missing asset gives a null bitmap, and
	 * getWidth then throws.
	 */
	org.rajawali3d.g.b loadSprite(String address)
	{
		org.rajawali3d.g.b sprite = null;
		
		try
		{
			Bitmap 					bitmap = loadBitmap(address);
			org.rajawali3d.e.b_2 	material = new org.rajawali3d.e.b_2();
			
			// The texture name is the path with dots, slashes and every "png" or "jpg" removed, so
			// "ui/Gp.png" becomes "uiGp". Both needle sprites therefore share one name, and so do
			// both green lights.
			address = address.replace(".", "").replace("/", "").replace("png", "").replace("jpg", ""); 
			material.a(new org.rajawali3d.e.d.i(address, bitmap));
			material.a(0f);
			sprite = new org.rajawali3d.g.b(bitmap.getWidth() / 24f,  bitmap.getHeight() / 24f, 1, 1);
			sprite.a(material);
			sprite.b(1.0);
			sprite.b(0, 180, 0);
			sprite.c(true);
			sprite.b(true);
			p().a(sprite);
		}
		catch(Exception e) {}
		return sprite;
	}

	
	@Override
	protected void a()
	{
		// activity is set in the constructor, so this needs a constructed scene.
		activity.surfaceView.setOnTouchListener(this);
		
		logoSprite = loadSprite("logo.png");
		logoSprite.a(0, 0, 0);
		o().d(1000.0);
		
		light = new org.rajawali3d.c.b(0, -16, -5);
		light.a(1f, 1f, 1f);
		light.a(1f);
		p().a(light);
		p().a(-1);
		o().a(0, 0, 24);
	}
	
	
	@Override public void a(long pTimeInMilliseconds, double pDeltaTimeInSeconds)
	{
		// The base update runs first, then the controller's tick.
		super.a(pTimeInMilliseconds, pDeltaTimeInSeconds);
		controller.update();
	}

	
	/**
	 * Needs loadScene to have created every object, signalLights and buildingOrder, or this throws.
	 */
	void resetLevel(boolean enableAll)
	{
		gameLogic.resetState();
		for(int n = 0; n < bridgeStates.length; n++) bridgeStates[0] = 0;
		phase = 1;
		
		// Picks an index 0..2 into crossingObjects.
		selectedBridge = GameData.random.nextInt(crossingObjects.length);
		// The level starts at 100, so the objects below sit at 80, 84.1, 108 and 115.9.
		scrollPosition = 100;
		GameData.speed = 0;
		controller.throttleTarget = 0;		
		signalObject.a(scrollPosition - 20.0);
		secondStationObject.a(scrollPosition + 15.9);
		stationObject.a(scrollPosition - 15.9);
		stopObject.a(scrollPosition + 8.0);
		signalLights[0].a(signalObject.f() + 0.28);
		signalLights[1].a(signalObject.f() + 0.28);
		
		// With scrollPosition just set to 100, each of these checks is false, so all of them
		// receive false on reset.
		signalObject.e(scrollPosition < 40);
		stationObject.e(scrollPosition < 40);
		secondStationObject.e(scrollPosition < 40);
		stopObject.e(scrollPosition < 40);
		// The sign of doorState gives true to exactly one light, and only while scrollPosition is
		// below 40.
		signalLights[0].e(gameLogic.doorState >= 0 && scrollPosition < 40);
		signalLights[1].e(gameLogic.doorState < 0 && scrollPosition < 40);
		
		for(int i = 0; i < buildingObjects.length; i++)
			for(int j = 0; j < buildingObjects[i].length; j++)
				buildingFlags[i][j] = GameData.random.nextBoolean();
		
		// This reads trackObjects[0][i], so treeObjects (3) must not outgrow a track row (15).
		for(int i = 0; i < treeObjects.length; i++) treeObjects[i].a(trackObjects[0][i].c());
		// Road, tree and alternate tree textures switch to the files for the current selectedRoute,
		// so variant 2 loads track2.png.
		roadTexture.a(loadBitmap("track" + gameLogic.selectedRoute + ".png"));
		f().c(roadTexture);
		treeTexture.a(loadBitmap("tree" + gameLogic.selectedRoute + ".png"));
		f().c(treeTexture);
		altTreeTexture.a(loadBitmap("treea" + gameLogic.selectedRoute + ".png"));
		f().c(altTreeTexture);

		activity.postLoadInterstitial();
		// Shuffle each row by random swaps
		for(int i0 = 0; i0 < buildingOrder.length; i0++)
		for(byte i = 0; i < 50; i++)
		{
			// Rows hold 8 entries, so the byte casts cannot overflow. k and k1 may be equal.
			byte k = (byte)GameData.random.nextInt(buildingOrder[i0].length);
			byte k1 = (byte)GameData.random.nextInt(buildingOrder[i0].length);
			// Only swaps happen, so each row stays a permutation of the 0..7 that loadScene filled
			// in.
			byte v1 = buildingOrder[i0][k];
			buildingOrder[i0][k] = buildingOrder[i0][k1];
			buildingOrder[i0][k1] = v1;
		}
	}


	/**
	 * Builds every scene object, then resets the level and hides everything. Any exception
	 * silently stops the remaining steps and leaves later fields null.
	 */
	void loadScene()
	{
		try
		{
			//Load Road
			trackObjects = new f_2[1][15];
			roadTexture = new org.rajawali3d.e.d.i("road2" , loadBitmap("track0.png"));
			for(int i = 0; i < trackObjects.length; i++)
			{
				for(int j = 0; j < trackObjects[i].length; j++)
				{
					if(j == 0)
					{
						org.rajawali3d.e.b_2 material = new org.rajawali3d.e.b_2();
						material.a(0f);
						if(i == 0)
						{
							material.a(roadTexture);
							objectLoader = new org.rajawali3d.d.e(this, R.raw.track);
						}
						else
						{
							material.a(new org.rajawali3d.e.d.i("brig" , loadBitmap("gridge.png")));
							objectLoader = new org.rajawali3d.d.e(this, R.raw.gridge);
						}
						
						objectLoader.b();
						trackObjects[i][j] = objectLoader.c();
						trackObjects[i][j].a(material);
						trackObjects[i][j].b(0, 0, 90);
						trackObjects[i][j].b(true);
						trackObjects[i][j].b(0.8f);
						objectLoader.e();
					}
					else trackObjects[i][j] = trackObjects[i][0].d(true);
					// Segments are 32 units apart (40 x 0.8), so segment 14 sits at z -448. Only
					// segment 0 is loaded, and the rest are clones of it.
					trackObjects[i][j].a(3, 0, -40 * j * 0.8f);
					p().a(trackObjects[i][j]);
				}
			}
			
			
			//Load Buildings
			int[] drawables = new int[]{R.raw.b1, R.raw.b2, R.raw.b3, R.raw.b4, R.raw.b5, R.raw.b6, R.raw.b1, R.raw.b2};
			// Two rows of eight buildings. Row 1 is cloned from row 0, rotated, and mirrored to x
			// -20.
			buildingObjects = new f_2[2][8];
			buildingTextures = new org.rajawali3d.e.d.i[buildingObjects[0].length];
			for(int i = 0; i < buildingObjects.length; i++)
			{
				for(int j = 0; j < buildingObjects[i].length; j++)
				{
					if(i == 0)
					{
						org.rajawali3d.e.b_2 material = new org.rajawali3d.e.b_2();
						material.a(0f);
						// (j % 6) + 1 wraps j = 6 and 7 back to b1 and b2, which matches the
						// drawables list. Every texture is named "l0" because i is 0 in this
						// branch.
						buildingTextures[j] = new org.rajawali3d.e.d.i("l"+i , loadBitmap("build/b" + ((j % 6) + 1) + ".png"));
						material.a(buildingTextures[j]);
						objectLoader = new org.rajawali3d.d.e(this, drawables[j]);
						objectLoader.b();
						buildingObjects[i][j] = objectLoader.c();
						buildingObjects[i][j].a(material);
						buildingObjects[i][j].b(0, 0, 90);
						buildingObjects[i][j].b(true);
						buildingObjects[i][j].b(0.8f);
						// Buildings 0 and 6 stay at x 0, and the others move to x 20.
						buildingObjects[i][j].a(j % 6 == 0 ? 0 : 20, 0, 0);
						objectLoader.e();
					}
					else
					{
						buildingObjects[i][j] = buildingObjects[0][j].d(true);
						buildingObjects[i][j].b(90, 90, 270);
						buildingObjects[i][j].a(j % 6 == 0 ? 0 : -20, 0, 0);
					}
					
					p().a(buildingObjects[i][j]);
				}
			}
			
			// Both arrays are sized from buildingObjects (2 x 8). resetLevel needs them to exist.
			buildingFlags = new boolean[buildingObjects.length][buildingObjects[0].length];
			buildingOrder = new byte[buildingObjects.length][buildingObjects[0].length];
			// Each row starts as 0..7 before resetLevel shuffles it.
			for(int i = 0; i < buildingOrder.length; i++)
				for(byte j = 0; j < buildingOrder[i].length; j++) buildingOrder[i][j] = j;
			
			
			//Load Bridges And Lines
			drawables = new int[]{R.raw.bridge1, R.raw.bridge2, R.raw.crossroad};
			crossingObjects = new f_2[3];
			for(int i = 0; i < crossingObjects.length; i++)
			{
				org.rajawali3d.e.b_2 material = new org.rajawali3d.e.b_2();
				material.a(0f);
				if(i == 0)
				{
					// Only the first crossing's texture is kept in bridgeTexture.
					bridgeTexture = new org.rajawali3d.e.d.i("Cbrig" + i, loadBitmap("bri" + i + ".png"));
					material.a(bridgeTexture);
				}
				else material.a(new org.rajawali3d.e.d.i("Cbrig" + i, loadBitmap("bri" + i + ".png")));

				objectLoader = new org.rajawali3d.d.e(this, drawables[i]);
				objectLoader.b();
				crossingObjects[i] = objectLoader.c();
				crossingObjects[i].a(material);
				crossingObjects[i].b(0, 0, 90);
				crossingObjects[i].b(true);
				crossingObjects[i].b(0.8f);
				crossingObjects[i].a(3, 0, 0);
				objectLoader.e();
				p().a(crossingObjects[i]);
			}
				
			org.rajawali3d.e.b_2 material = new org.rajawali3d.e.b_2();
			material.a(0f);
			material.a(new org.rajawali3d.e.d.i("sig" , loadBitmap("signal.png")));
			objectLoader = new org.rajawali3d.d.e(this, R.raw.signal);
			objectLoader.b();
			signalObject = objectLoader.c();
			signalObject.a(material);
			signalObject.b(0, 0, 90);
			signalObject.b(true);
			signalObject.b(1.6f);
			signalObject.a(3, -3.5, 0);
			objectLoader.e();
			p().a(signalObject);
			
			signalObjectCopy = signalObject.d(true);
			p().a(signalObjectCopy);
			// This uses the same x as greenLight, which loadBackgroundObjects places at -7.
			signalObjectCopy.a(-7, -3.5, 0);
			
			
			material = new org.rajawali3d.e.b_2();
			material.a(0f);
			material.a(new org.rajawali3d.e.d.i("sta" , loadBitmap("station.png")));
			objectLoader = new org.rajawali3d.d.e(this, R.raw.station);
			objectLoader.b();
			stationObject = objectLoader.c();
			stationObject.a(material);
			stationObject.b(0, 0, 90);
			stationObject.b(0.8f);
			stationObject.a(3, -1, 0);
			objectLoader.e();
			p().a(stationObject);
			
			
			material = new org.rajawali3d.e.b_2();
			material.a(0f);
			material.a(new org.rajawali3d.e.d.i("sta2" , loadBitmap("station1.png")));
			objectLoader = new org.rajawali3d.d.e(this, R.raw.station1);
			objectLoader.b();
			secondStationObject = objectLoader.c();
			secondStationObject.a(material);
			secondStationObject.b(0, 0, 90);
			secondStationObject.b(true);
			secondStationObject.b(0.8f);
			secondStationObject.a(3, -0.65f, 0);
			objectLoader.e();
			p().a(secondStationObject);

			
			material = new org.rajawali3d.e.b_2();
			material.a(0f);
			material.a(new org.rajawali3d.e.d.i("sto" , loadBitmap("stop.png")));
			objectLoader = new org.rajawali3d.d.e(this, R.raw.stop);
			objectLoader.b();
			stopObject = objectLoader.c();
			stopObject.a(material);
			stopObject.b(0, 0, 90);
			stopObject.b(true);
			stopObject.b(1.6f);
			stopObject.a(-3.2, -3.5, 0);
			objectLoader.e();
			p().a(stopObject);
			
			
			//Load Trees
			treeObjects = new f_2[3];
			for(int i = 0; i < treeObjects.length; i++)
			{
				if(i == 0)
				{
					material = new org.rajawali3d.e.b_2();
					material.a(0f);
					treeTexture = new org.rajawali3d.e.d.i("tre" , loadBitmap("tree0.png"));
					altTreeTexture = new org.rajawali3d.e.d.e("tre2" , loadBitmap("treea0.png"));
					material.a(treeTexture);
					material.a(altTreeTexture);
					objectLoader = new org.rajawali3d.d.e(this, R.raw.tree);
					objectLoader.b();
					treeObjects[i] = objectLoader.c();
					treeObjects[i].a(material);
					treeObjects[i].b(0, 0, 90);
					treeObjects[i].b(true);
					treeObjects[i].b(0.8f);
					objectLoader.e();
				}
				else treeObjects[i] = treeObjects[0].d(true);
				
				treeObjects[i].a(3, 0, 0);
				p().a(treeObjects[i]);
			}
			
			
			//Load Train
			trainTexture = new org.rajawali3d.e.d.i("tren", loadBitmap("train.png"));
			material = new org.rajawali3d.e.b_2();
			material.a(0f);
			material.a(trainTexture);
			objectLoader = new org.rajawali3d.d.e(this, R.raw.train);
			objectLoader.b();
			trainObject = objectLoader.c();
			trainObject.a(material);
			trainObject.b(0, 0, 90);
			trainObject.b(true);
			trainObject.b(0.8f);
			objectLoader.e();

			trainObject.a(6.6, 0, 0);
			p().a(trainObject);
			
			//Load Bridges
			bridgeObjects = new f_2[1];
			for(int i = 0; i < bridgeObjects.length; i++)
			{
				if(i == 0)
				{
					material = new org.rajawali3d.e.b_2();
					material.a(0f);
					material.a(new org.rajawali3d.e.d.i("brig" , loadBitmap("gridge.png")));
					objectLoader = new org.rajawali3d.d.e(this, R.raw.gridge);
					objectLoader.b();
					bridgeObjects[i] = objectLoader.c();
					bridgeObjects[i].a(material);
					bridgeObjects[i].b(0, 0, 90);
					bridgeObjects[i].b(true);
					bridgeObjects[i].b(0.8f);
					objectLoader.e();
				}
				else bridgeObjects[i] = bridgeObjects[0].d(true);
				bridgeObjects[i].a(6.6, 0, 0);
				p().a(bridgeObjects[i]);
			}
			
			//UI Overlay
			bridgeStates = new byte[bridgeObjects.length];
			
			// Must run before resetLevel, which uses signalLights, and before setSceneVisible,
			// which uses every sprite.
			loadBackgroundObjects();
			
			resetLevel(false);
			
			setSceneVisible(false);
			
			// Fill the station names by walking back and forth through the upper-case names from a random start
			int newPos = GameData.random.nextInt(GameData.stationNames[gameLogic.selectedRoute].length);
			// A start past the middle walks downward first. The walk turns at either end, so with
			// length 4 a start of 1 gives positions 1, 2, 3, 2, and a start of 3 gives 3, 2, 1,
			// 0. stationNamesUpper[selectedRoute] must be at least as long as
			// stationNames[selectedRoute].
			int direction = newPos > GameData.stationNames[gameLogic.selectedRoute].length / 2 ? -1 :1;
			for (int i = 0; i < GameData.stationNames[gameLogic.selectedRoute].length; i++)
			{
				GameData.stationNames[gameLogic.selectedRoute][i] = GameData.stationNamesUpper[gameLogic.selectedRoute][newPos];

				if(newPos == GameData.stationNames[gameLogic.selectedRoute].length - 1) direction = -1;
				if(newPos == 0) direction = 1;
				
				newPos += direction;
			}
		}
		catch(Exception e) { }
	}


	/**
	 * Passes one value to every scene object and sprite. Every field except signalCopy and
	 * auxSprite must be non-null.
	 */
	void setSceneVisible(boolean value)
	{
		trainObject.e(value);
		for(int i = 0; i < bridgeObjects.length; i++) 	bridgeObjects[i].e(value);
		for(int i = 0; i < trackObjects.length; i++)
			for(int j = 0; j < trackObjects[i].length; j++) trackObjects[i][j].e(value);
		for(int i = 0; i < crossingObjects.length; i++) crossingObjects[i].e(value);
		
		signalObject.e(value);
		stationObject.e(value);
		secondStationObject.e(value);
		stopObject.e(value);
		
		for(int i = 0; i < treeObjects.length; i++) treeObjects[i].e(value);
		for(int i = 0; i < buildingObjects.length; i++)
			for(int j = 0; j < buildingObjects[i].length; j++) buildingObjects[i][j].e(value);
		
		logoSprite.e(value);
		backgroundSprite.e(value);
		for(int i = 0; i < signalLights.length; i++)	signalLights[i].e(value);
		for(int i = 0; i < needleSprites.length; i++)	needleSprites[i].e(value);
		greenLight.e(value);
		redLight.e(value);
		googlePlusButton.e(value);
		moreButton.e(value);
		playButton.e(value);
		rateButton.e(value);
		settingButton.e(value);
		play2Button.e(value);
		backButton.e(value);
		homeButton.e(value);
		resumeButton.e(value);
		peopleSprite.e(value);
		
		signalObjectCopy.e(value);
		if(signalCopy != null) signalCopy.e(value);
		if(auxSprite != null) auxSprite.e(value);
		
		// This is applied on every call, whatever the value.
		play2Button.b(0, 180, 0);
	}
	
	
	/**
	 * A failed sprite load returns null, so the next call on it throws and the rest of this method
	 * is skipped.
	 */
	void loadBackgroundObjects()
	{
		try
		{
			backgroundSprite = loadSprite("background.png");
			backgroundSprite.b(0, 0, 16);
			backgroundSprite.a(-40, 0, -350);
			backgroundSprite.b(19.0);
			backgroundSprite.b(true);
			signalLights = new org.rajawali3d.g.b[2];
			signalLights[0] = loadSprite("red.png");
			signalLights[0].b(0, 0, 0);
			signalLights[0].b(0.48);
			signalLights[0].b(false);
			signalLights[1] = loadSprite("green.png");
			signalLights[1].b(0, 0, 0);
			signalLights[1].b(0.48);
			signalLights[1].b(false);
			// The red light sits above the green one, at the signal's x of 3.
			signalLights[0].a(3, 5, 0);
			signalLights[1].a(3, 3.7, 0);
			
			greenLight = loadSprite("green.png");
			greenLight.b(0, 0, 0);
			greenLight.b(0.48);
			greenLight.b(false);
			greenLight.a(-7, 3.7, 0);
			redLight = loadSprite("red.png");
			redLight.b(0, 0, 0);
			redLight.b(0.48);
			redLight.b(false);
			redLight.a(-7, 3.7, 0);

			peopleSprite = loadSprite("gp/people.png");
			peopleSprite.a(-8, 2.6, 21);
			peopleSprite.d(1.1f, 0.6f, 1.1f);
			peopleSprite.b(0, -75, 0);
			
			overlay = new SceneRenderer(this);
			needleSprites = new org.rajawali3d.g.b[2];
			needleSprites[0] = loadSprite("gp/kata.png");
			needleSprites[0].a(-0.437, 4.539, -1);
			needleSprites[0].b(0.058);
			needleSprites[1] = loadSprite("gp/kata.png");
			needleSprites[1].a(-0.266, 4.538, -1);
			needleSprites[1].b(0.058);
			
			googlePlusButton = loadSprite("ui/Gp.png");
			moreButton = loadSprite("ui/more.png");
			playButton = loadSprite("ui/playbtn.png");
			rateButton = loadSprite("ui/rate.png");
			settingButton = loadSprite("ui/setting.png");
			resumeButton = loadSprite("ui/resume.png");
			play2Button= loadSprite("ui/play2.png");
			backButton = loadSprite("ui/backbtn.png");
			homeButton = loadSprite("ui/home.png");
		}
		catch(Exception e) { }
	}


	/**
	 * Returning true consumes every touch, so the view keeps receiving the rest of each gesture.
	 */
	public boolean onTouch(View pView, MotionEvent pEvent)
	{
		controller.onTouch(pEvent);
	    return true;
	}
}
