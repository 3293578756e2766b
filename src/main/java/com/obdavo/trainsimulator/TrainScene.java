/*
 * Builds and drives a Rajawali 3D train scene. loadScene parses track, building, crossing, signal,
 * station, stop, tree, train and bridge models from OBJ resources, and it textures them with asset
 * bitmaps. It then adds background and interface sprites through loadBackgroundObjects, calls
 * resetLevel, and hides everything with setSceneVisible(false). resetLevel randomizes the
 * buildings and the selected crossing, places the signal, stations and stop relative to
 * scrollPosition, and reloads the route textures named by gameLogic.selectedRoute. Each frame runs
 * the base render and then controller.update, and touches on the activity's surface view go to the
 * same controller. resetLevel and setSceneVisible dereference objects that loadScene and initScene
 * create, so they fail if called before those.
 */
package com.obdavo.trainsimulator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;

import java.io.InputStream;

import org.rajawali3d.Object3D;
import org.rajawali3d.lights.DirectionalLight;
import org.rajawali3d.loader.LoaderOBJ;
import org.rajawali3d.materials.Material;
import org.rajawali3d.materials.textures.AlphaMapTexture;
import org.rajawali3d.materials.textures.Texture;
import org.rajawali3d.primitives.Plane;
import org.rajawali3d.renderer.RajawaliRenderer;

@SuppressLint("ClickableViewAccessibility")
public class TrainScene extends RajawaliRenderer implements View.OnTouchListener
{
	//Data
	static Bitmap downloadedBitmap;
	
	static Start	activity = null;
	Bitmap			tempBitmap = null;
	boolean			showHelp = true;
	/**
	 * Anchor on the z axis for the signal, stations and stop; resetLevel sets it to 100 before
	 * placing them.
	 */
	float			scrollPosition = -100;
	int				routeIndex = 0;
	int				completedChallenges = 0;
	float			odometer = 0;
	boolean			paused = false;
	final byte		laneCount = 3;
	
	
	//Textures
	Texture			roadTexture,treeTexture, trainTexture, bridgeTexture;
	AlphaMapTexture			altTreeTexture;
	Bitmap[]						buildingBitmaps = new Bitmap[8];
	Texture[]			buildingTextures;
	
	
	//Scene Data
	Bitmap bridgeBitmap;
	DirectionalLight light;
	LoaderOBJ objectLoader;
	Object3D				signalObject, signalObjectCopy, stationObject, stopObject, secondStationObject, trainObject;
	Object3D[]			bridgeObjects;
	/**
	 * trackObjects is one row of 15 segments; buildingObjects is two rows of 8, one row on each
	 * side of the track.
	 */
	Object3D[][]			trackObjects, buildingObjects;
	Object3D[]			treeObjects, crossingObjects;
	/**
	 * One random boolean per building, refilled on every resetLevel.
	 */
	boolean[][]		buildingFlags;
	/**
	 * Each row holds a permutation of the indices 0 to 7. It starts in order and is shuffled by
	 * resetLevel.
	 */
	byte[][]		buildingOrder;
	byte[]			bridgeStates;
	byte			phase;
	/**
	 * Index into crossingObjects, so with three crossings it is 0, 1 or 2.
	 */
	int 			selectedBridge;
	Plane logoSprite, backgroundSprite;
	/**
	 * Index 0 is the red light and index 1 the green one, both placed on the signal post.
	 */
	Plane[] signalLights;

	
	/**
	 * Two sprites made from the same image and placed side by side.
	 */
	Plane[] needleSprites;
	Plane   play2Button;
	Plane   backButton;
	Plane   googlePlusButton;
	Plane   moreButton;
	Plane   playButton;
	Plane   rateButton;
	Plane   resumeButton;
	Plane   settingButton;
	Plane   homeButton;
	Plane   peopleSprite, greenLight, redLight, auxSprite, signalCopy;

	
	SceneRenderer overlay;
	
	GameScreenController controller;
	GameLogic gameLogic;

	int currentStage = 0;


	//Constructor
	public TrainScene(Context context)
	{
		super(context);
		// The cast throws ClassCastException unless the context is a Start activity; every later
		// use of activity relies on it.
		TrainScene.activity = (Start)context;
		// The controller and game logic exist before any frame, so onRender can call
		// controller.update right away.
		controller = new GameScreenController(this);
		gameLogic = new GameLogic(this);
	}


	/**
	 * Decodes an asset through Start.appContext, and try-with-resources closes the stream. A
	 * missing or unreadable file is printed and gives null, which later code does not check.
	 */
	static Bitmap loadBitmap(String pFile)
	{
		Bitmap bitmap = null;

		try (InputStream stream = Start.appContext.getAssets().open(pFile)) { bitmap = BitmapFactory.decodeStream(stream); }
		catch(Exception e) { System.out.println( "[" + pFile +   "]  ~~~~~  " + e.getMessage()); }
		return bitmap;
	}

	
	/**
	 * The plane measures the bitmap size divided by 24, so a 480 x 240 image becomes a 20 x 10
	 * plane. Any exception, such as the one a null bitmap raises at getWidth, is swallowed and
	 * gives null. A caller that then positions the sprite throws.
	 */
	Plane loadSprite(String address)
	{
		Plane sprite = null;
		
		try
		{
			Bitmap 					bitmap = loadBitmap(address);
			Material 	material = new Material();
			
			// The texture name is the path with dots, slashes and every "png" or "jpg" removed, so
			// "ui/Gp.png" becomes "uiGp". Both needle sprites therefore share one name, and so do
			// both green lights.
			address = address.replace(".", "").replace("/", "").replace("png", "").replace("jpg", ""); 
			material.addTexture(new Texture(address, bitmap));
			material.setColorInfluence(0f);
			// Each plane has one segment in each direction, so it is a single quad.
			sprite = new Plane(bitmap.getWidth() / 24f,  bitmap.getHeight() / 24f, 1, 1);
			sprite.setMaterial(material);
			sprite.setScale(1.0);
			// The 180 degree Y turn faces the quad toward the camera, which sits on positive z.
			sprite.setRotation(0, 180, 0);
			sprite.setTransparent(true);
			sprite.setDoubleSided(true);
			getCurrentScene().addChild(sprite);
		}
		catch(Exception e) {}
		return sprite;
	}

	
	@Override
	protected void initScene()
	{
		// activity.surfaceView must already exist here, because this installs the touch handler
		// that forwards to the controller.
		activity.surfaceView.setOnTouchListener(this);
		
		logoSprite = loadSprite("logo.png");
		logoSprite.setPosition(0, 0, 0);
		// The camera is at z 24 and the background at z -350, a distance of 374. A far plane of
		// 1000 keeps that background in view.
		getCurrentCamera().setFarPlane(1000.0);
		
		// The light points down and toward negative z, the direction the track segments extend.
		light = new DirectionalLight(0, -16, -5);
		light.setColor(1f, 1f, 1f);
		light.setPower(1f);
		getCurrentScene().addLight(light);
		getCurrentScene().setBackgroundColor(-1);
		getCurrentCamera().setPosition(0, 0, 24);
	}
	
	
	@Override public void onRender(long pTimeInMilliseconds, double pDeltaTimeInSeconds)
	{
		// The base update runs first, then the controller's tick.
		super.onRender(pTimeInMilliseconds, pDeltaTimeInSeconds);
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
		
		// Chooses one of the crossing models at random.
		selectedBridge = GameData.random.nextInt(crossingObjects.length);
		scrollPosition = 100;
		GameData.speed = 0;
		controller.throttleTarget = 0;		
		// With scrollPosition 100, the signal lands at z 80, the second station at 115.9, the
		// first station at 84.1 and the stop at 108.
		signalObject.setZ(scrollPosition - 20.0);
		secondStationObject.setZ(scrollPosition + 15.9);
		stationObject.setZ(scrollPosition - 15.9);
		stopObject.setZ(scrollPosition + 8.0);
		// Both lamps sit 0.28 in front of the signal post's new z, so they move with it.
		signalLights[0].setZ(signalObject.getZ() + 0.28);
		signalLights[1].setZ(signalObject.getZ() + 0.28);
		
		// scrollPosition was just set to 100, so these tests, and the two lamp tests below, are
		// all false and the objects start hidden.
		signalObject.setVisible(scrollPosition < 40);
		stationObject.setVisible(scrollPosition < 40);
		secondStationObject.setVisible(scrollPosition < 40);
		stopObject.setVisible(scrollPosition < 40);
		// The sign of doorState gives true to exactly one light, and only while scrollPosition is
		// below 40.
		signalLights[0].setVisible(gameLogic.doorState >= 0 && scrollPosition < 40);
		signalLights[1].setVisible(gameLogic.doorState < 0 && scrollPosition < 40);
		
		// Only the flags change here; the buildings themselves are not moved.
		for(int i = 0; i < buildingObjects.length; i++)
			for(int j = 0; j < buildingObjects[i].length; j++)
				buildingFlags[i][j] = GameData.random.nextBoolean();
		
		// The three trees copy the positions of the first three track segments, x 3 with z 0, -32
		// and -64. That needs at least as many track segments as trees.
		for(int i = 0; i < treeObjects.length; i++) treeObjects[i].setPosition(trackObjects[0][i].getPosition());
		// Road, tree and alternate tree textures switch to the files for the current selectedRoute,
		// so variant 2 loads track2.png.
		roadTexture.setBitmap(loadBitmap("track" + gameLogic.selectedRoute + ".png"));
		// The new bitmap reaches the renderer only after the texture manager replaces the texture,
		// so each setBitmap call needs this call after it.
		getTextureManager().replaceTexture(roadTexture);
		treeTexture.setBitmap(loadBitmap("tree" + gameLogic.selectedRoute + ".png"));
		getTextureManager().replaceTexture(treeTexture);
		altTreeTexture.setBitmap(loadBitmap("treea" + gameLogic.selectedRoute + ".png"));
		getTextureManager().replaceTexture(altTreeTexture);

		activity.postLoadInterstitial();
		// Shuffle each row by random swaps
		for(int i0 = 0; i0 < buildingOrder.length; i0++)
		for(byte i = 0; i < 50; i++)
		{
			// k and k1 may be equal, so that swap changes nothing. Plain swaps keep every row a
			// permutation of 0 to 7.
			byte k = (byte)GameData.random.nextInt(buildingOrder[i0].length);
			byte k1 = (byte)GameData.random.nextInt(buildingOrder[i0].length);
			byte v1 = buildingOrder[i0][k];
			buildingOrder[i0][k] = buildingOrder[i0][k1];
			buildingOrder[i0][k1] = v1;
		}
	}


	/**
	 * The whole build runs inside one try with an empty catch. A failure stops loading at that
	 * point, and every object not yet created stays null.
	 */
	void loadScene()
	{
		try
		{
			//Load Road
			trackObjects = new Object3D[1][15];
			// The route-0 road image is loaded first; resetLevel later swaps in the file for the
			// current route.
			roadTexture = new Texture("road2" , loadBitmap("track0.png"));
			for(int i = 0; i < trackObjects.length; i++)
			{
				for(int j = 0; j < trackObjects[i].length; j++)
				{
					// Only the first segment of a row parses the OBJ model. The others are clones
					// of it and share its texture.
					if(j == 0)
					{
						Material material = new Material();
						material.setColorInfluence(0f);
						if(i == 0)
						{
							material.addTexture(roadTexture);
							objectLoader = new LoaderOBJ(this, R.raw.track);
						}
						else
						{
							material.addTexture(new Texture("brig" , loadBitmap("gridge.png")));
							objectLoader = new LoaderOBJ(this, R.raw.gridge);
						}
						
						objectLoader.parse();
						trackObjects[i][j] = objectLoader.getParsedObject();
						trackObjects[i][j].setMaterial(material);
						trackObjects[i][j].setRotation(0, 0, 90);
						trackObjects[i][j].setDoubleSided(true);
						trackObjects[i][j].setScale(0.8f);
						objectLoader.clearParsedObject();
					}
					else trackObjects[i][j] = trackObjects[i][0].clone(true);
					// Segment j sits at z = -40 * j * 0.8 = -32j, so the last of the 15 reaches z
					// -448.
					trackObjects[i][j].setPosition(3, 0, -40 * j * 0.8f);
					getCurrentScene().addChild(trackObjects[i][j]);
				}
			}
			
			
			//Load Buildings
			int[] drawables = new int[]{R.raw.b1, R.raw.b2, R.raw.b3, R.raw.b4, R.raw.b5, R.raw.b6, R.raw.b1, R.raw.b2};
			// Rows 0 and 1 are the two sides of the track. Models b1 to b6 are followed by b1 and
			// b2 again, matching the image index (j % 6) + 1.
			buildingObjects = new Object3D[2][8];
			buildingTextures = new Texture[buildingObjects[0].length];
			for(int i = 0; i < buildingObjects.length; i++)
			{
				for(int j = 0; j < buildingObjects[i].length; j++)
				{
					// Only row 0 parses models and creates textures. Row 1 clones the same column
					// from row 0.
					if(i == 0)
					{
						Material material = new Material();
						material.setColorInfluence(0f);
						// Every building texture in row 0 gets the name "l0", because i is always
						// 0 on this branch.
						buildingTextures[j] = new Texture("l"+i , loadBitmap("build/b" + ((j % 6) + 1) + ".png"));
						material.addTexture(buildingTextures[j]);
						objectLoader = new LoaderOBJ(this, drawables[j]);
						objectLoader.parse();
						buildingObjects[i][j] = objectLoader.getParsedObject();
						buildingObjects[i][j].setMaterial(material);
						buildingObjects[i][j].setRotation(0, 0, 90);
						buildingObjects[i][j].setDoubleSided(true);
						buildingObjects[i][j].setScale(0.8f);
						// Columns 0 and 6 sit at x 0 and the rest at x 20; row 1 mirrors this at x
						// -20.
						buildingObjects[i][j].setPosition(j % 6 == 0 ? 0 : 20, 0, 0);
						objectLoader.clearParsedObject();
					}
					else
					{
						buildingObjects[i][j] = buildingObjects[0][j].clone(true);
						buildingObjects[i][j].setRotation(90, 90, 270);
						buildingObjects[i][j].setPosition(j % 6 == 0 ? 0 : -20, 0, 0);
					}
					
					getCurrentScene().addChild(buildingObjects[i][j]);
				}
			}
			
			// Both tables match the 2 x 8 building grid. Each row of buildingOrder starts as 0 to
			// 7 so that the shuffle in resetLevel has a full set of indices.
			buildingFlags = new boolean[buildingObjects.length][buildingObjects[0].length];
			buildingOrder = new byte[buildingObjects.length][buildingObjects[0].length];
			for(int i = 0; i < buildingOrder.length; i++)
				for(byte j = 0; j < buildingOrder[i].length; j++) buildingOrder[i][j] = j;
			
			
			//Load Bridges And Lines
			drawables = new int[]{R.raw.bridge1, R.raw.bridge2, R.raw.crossroad};
			// Two bridge models and a crossroad use textures bri0 to bri2. Only the first texture
			// is kept in bridgeTexture.
			crossingObjects = new Object3D[3];
			for(int i = 0; i < crossingObjects.length; i++)
			{
				Material material = new Material();
				material.setColorInfluence(0f);
				if(i == 0)
				{
					// Keeps the texture of crossing 0 in bridgeTexture.
					bridgeTexture = new Texture("Cbrig" + i, loadBitmap("bri" + i + ".png"));
					material.addTexture(bridgeTexture);
				}
				else material.addTexture(new Texture("Cbrig" + i, loadBitmap("bri" + i + ".png")));

				objectLoader = new LoaderOBJ(this, drawables[i]);
				objectLoader.parse();
				crossingObjects[i] = objectLoader.getParsedObject();
				crossingObjects[i].setMaterial(material);
				crossingObjects[i].setRotation(0, 0, 90);
				crossingObjects[i].setDoubleSided(true);
				crossingObjects[i].setScale(0.8f);
				crossingObjects[i].setPosition(3, 0, 0);
				objectLoader.clearParsedObject();
				getCurrentScene().addChild(crossingObjects[i]);
			}
				
			Material material = new Material();
			material.setColorInfluence(0f);
			material.addTexture(new Texture("sig" , loadBitmap("signal.png")));
			objectLoader = new LoaderOBJ(this, R.raw.signal);
			objectLoader.parse();
			signalObject = objectLoader.getParsedObject();
			signalObject.setMaterial(material);
			signalObject.setRotation(0, 0, 90);
			signalObject.setDoubleSided(true);
			signalObject.setScale(1.6f);
			signalObject.setPosition(3, -3.5, 0);
			objectLoader.clearParsedObject();
			getCurrentScene().addChild(signalObject);
			
			// The copy stands at x -7, the same x where greenLight and redLight are placed.
			signalObjectCopy = signalObject.clone(true);
			getCurrentScene().addChild(signalObjectCopy);
			signalObjectCopy.setPosition(-7, -3.5, 0);
			
			
			material = new Material();
			material.setColorInfluence(0f);
			material.addTexture(new Texture("sta" , loadBitmap("station.png")));
			objectLoader = new LoaderOBJ(this, R.raw.station);
			objectLoader.parse();
			stationObject = objectLoader.getParsedObject();
			stationObject.setMaterial(material);
			stationObject.setRotation(0, 0, 90);
			stationObject.setScale(0.8f);
			stationObject.setPosition(3, -1, 0);
			objectLoader.clearParsedObject();
			getCurrentScene().addChild(stationObject);
			
			
			material = new Material();
			material.setColorInfluence(0f);
			material.addTexture(new Texture("sta2" , loadBitmap("station1.png")));
			objectLoader = new LoaderOBJ(this, R.raw.station1);
			objectLoader.parse();
			secondStationObject = objectLoader.getParsedObject();
			secondStationObject.setMaterial(material);
			secondStationObject.setRotation(0, 0, 90);
			secondStationObject.setDoubleSided(true);
			secondStationObject.setScale(0.8f);
			secondStationObject.setPosition(3, -0.65f, 0);
			objectLoader.clearParsedObject();
			getCurrentScene().addChild(secondStationObject);

			
			material = new Material();
			material.setColorInfluence(0f);
			material.addTexture(new Texture("sto" , loadBitmap("stop.png")));
			objectLoader = new LoaderOBJ(this, R.raw.stop);
			objectLoader.parse();
			stopObject = objectLoader.getParsedObject();
			stopObject.setMaterial(material);
			stopObject.setRotation(0, 0, 90);
			stopObject.setDoubleSided(true);
			stopObject.setScale(1.6f);
			stopObject.setPosition(-3.2, -3.5, 0);
			objectLoader.clearParsedObject();
			getCurrentScene().addChild(stopObject);
			
			
			//Load Trees
			treeObjects = new Object3D[3];
			for(int i = 0; i < treeObjects.length; i++)
			{
				if(i == 0)
				{
					material = new Material();
					material.setColorInfluence(0f);
					treeTexture = new Texture("tre" , loadBitmap("tree0.png"));
					altTreeTexture = new AlphaMapTexture("tre2" , loadBitmap("treea0.png"));
					material.addTexture(treeTexture);
					material.addTexture(altTreeTexture);
					objectLoader = new LoaderOBJ(this, R.raw.tree);
					objectLoader.parse();
					treeObjects[i] = objectLoader.getParsedObject();
					treeObjects[i].setMaterial(material);
					treeObjects[i].setRotation(0, 0, 90);
					treeObjects[i].setDoubleSided(true);
					treeObjects[i].setScale(0.8f);
					objectLoader.clearParsedObject();
				}
				else treeObjects[i] = treeObjects[0].clone(true);
				
				treeObjects[i].setPosition(3, 0, 0);
				getCurrentScene().addChild(treeObjects[i]);
			}
			
			
			//Load Train
			trainTexture = new Texture("tren", loadBitmap("train.png"));
			material = new Material();
			material.setColorInfluence(0f);
			material.addTexture(trainTexture);
			objectLoader = new LoaderOBJ(this, R.raw.train);
			objectLoader.parse();
			trainObject = objectLoader.getParsedObject();
			trainObject.setMaterial(material);
			trainObject.setRotation(0, 0, 90);
			trainObject.setDoubleSided(true);
			trainObject.setScale(0.8f);
			objectLoader.clearParsedObject();

			// The train sits at x 6.6, beside the track at x 3.
			trainObject.setPosition(6.6, 0, 0);
			getCurrentScene().addChild(trainObject);
			
			//Load Bridges
			bridgeObjects = new Object3D[1];
			// The array has length 1, so the loop parses the bridge model once and clones nothing.
			for(int i = 0; i < bridgeObjects.length; i++)
			{
				if(i == 0)
				{
					material = new Material();
					material.setColorInfluence(0f);
					material.addTexture(new Texture("brig" , loadBitmap("gridge.png")));
					objectLoader = new LoaderOBJ(this, R.raw.gridge);
					objectLoader.parse();
					bridgeObjects[i] = objectLoader.getParsedObject();
					bridgeObjects[i].setMaterial(material);
					bridgeObjects[i].setRotation(0, 0, 90);
					bridgeObjects[i].setDoubleSided(true);
					bridgeObjects[i].setScale(0.8f);
					objectLoader.clearParsedObject();
				}
				else bridgeObjects[i] = bridgeObjects[0].clone(true);
				bridgeObjects[i].setPosition(6.6, 0, 0);
				getCurrentScene().addChild(bridgeObjects[i]);
			}
			
			//UI Overlay
			bridgeStates = new byte[bridgeObjects.length];
			
			// This must come before resetLevel, which sets the z and visibility of signalLights
			// created here.
			loadBackgroundObjects();
			
			resetLevel(false);
			
			// Hides every model and sprite right after loading, including the logo made by
			// initScene.
			setSceneVisible(false);
			
			// Fill the station names by walking back and forth through the upper-case names from a random start
			int newPos = GameData.random.nextInt(GameData.stationNames[gameLogic.selectedRoute].length);
			// A start past the middle walks downward first. The walk turns at either end, so with
			// length 4 a start of 1 gives positions 1, 2, 3, 2, and a start of 3 gives 3, 2, 1,
			// 0. stationNamesUpper[selectedRoute] must be at least as long as
			// stationNames[selectedRoute].
			int direction = newPos > GameData.stationNames[gameLogic.selectedRoute].length / 2 ? -1 :1;
			// The loop reads only the length of stationNames[selectedRoute] and writes over each
			// of its entries in place, so its earlier contents are lost.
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
	 * Every field used here must be set, except signalCopy and auxSprite, which are checked for
	 * null first.
	 */
	void setSceneVisible(boolean value)
	{
		trainObject.setVisible(value);
		for(int i = 0; i < bridgeObjects.length; i++) 	bridgeObjects[i].setVisible(value);
		for(int i = 0; i < trackObjects.length; i++)
			for(int j = 0; j < trackObjects[i].length; j++) trackObjects[i][j].setVisible(value);
		for(int i = 0; i < crossingObjects.length; i++) crossingObjects[i].setVisible(value);
		
		signalObject.setVisible(value);
		stationObject.setVisible(value);
		secondStationObject.setVisible(value);
		stopObject.setVisible(value);
		
		for(int i = 0; i < treeObjects.length; i++) treeObjects[i].setVisible(value);
		for(int i = 0; i < buildingObjects.length; i++)
			for(int j = 0; j < buildingObjects[i].length; j++) buildingObjects[i][j].setVisible(value);
		
		logoSprite.setVisible(value);
		backgroundSprite.setVisible(value);
		for(int i = 0; i < signalLights.length; i++)	signalLights[i].setVisible(value);
		for(int i = 0; i < needleSprites.length; i++)	needleSprites[i].setVisible(value);
		greenLight.setVisible(value);
		redLight.setVisible(value);
		googlePlusButton.setVisible(value);
		moreButton.setVisible(value);
		playButton.setVisible(value);
		rateButton.setVisible(value);
		settingButton.setVisible(value);
		play2Button.setVisible(value);
		backButton.setVisible(value);
		homeButton.setVisible(value);
		resumeButton.setVisible(value);
		peopleSprite.setVisible(value);
		
		signalObjectCopy.setVisible(value);
		if(signalCopy != null) signalCopy.setVisible(value);
		if(auxSprite != null) auxSprite.setVisible(value);
		
		// Each call puts play2Button back to the rotation loadSprite gave it.
		play2Button.setRotation(0, 180, 0);
	}
	
	
	/**
	 * Creates the background, lamps, crowd, gauge needles and menu buttons. One empty catch covers
	 * all of them, so a failed sprite leaves every later field null, and setSceneVisible then
	 * throws.
	 */
	void loadBackgroundObjects()
	{
		try
		{
			backgroundSprite = loadSprite("background.png");
			backgroundSprite.setRotation(0, 0, 16);
			// The background is placed far behind the track, tilted 16 degrees and scaled 19 times
			// so it fills the view.
			backgroundSprite.setPosition(-40, 0, -350);
			backgroundSprite.setScale(19.0);
			backgroundSprite.setDoubleSided(true);
			signalLights = new Plane[2];
			signalLights[0] = loadSprite("red.png");
			signalLights[0].setRotation(0, 0, 0);
			signalLights[0].setScale(0.48);
			signalLights[0].setDoubleSided(false);
			signalLights[1] = loadSprite("green.png");
			signalLights[1].setRotation(0, 0, 0);
			signalLights[1].setScale(0.48);
			signalLights[1].setDoubleSided(false);
			// The red lamp sits above the green one on the signal post; resetLevel later moves
			// both to the signal's z.
			signalLights[0].setPosition(3, 5, 0);
			signalLights[1].setPosition(3, 3.7, 0);
			
			greenLight = loadSprite("green.png");
			greenLight.setRotation(0, 0, 0);
			greenLight.setScale(0.48);
			greenLight.setDoubleSided(false);
			greenLight.setPosition(-7, 3.7, 0);
			// Red and green occupy the same spot, so the image seen depends on which of the two is
			// visible.
			redLight = loadSprite("red.png");
			redLight.setRotation(0, 0, 0);
			redLight.setScale(0.48);
			redLight.setDoubleSided(false);
			redLight.setPosition(-7, 3.7, 0);

			peopleSprite = loadSprite("gp/people.png");
			peopleSprite.setPosition(-8, 2.6, 21);
			peopleSprite.setScale(1.1f, 0.6f, 1.1f);
			peopleSprite.setRotation(0, -75, 0);
			
			// The overlay receives this scene and is created before the needle and button sprites
			// exist.
			overlay = new SceneRenderer(this);
			needleSprites = new Plane[2];
			needleSprites[0] = loadSprite("gp/kata.png");
			// The two needles share one image and are 0.171 apart on x.
			needleSprites[0].setPosition(-0.437, 4.539, -1);
			needleSprites[0].setScale(0.058);
			needleSprites[1] = loadSprite("gp/kata.png");
			needleSprites[1].setPosition(-0.266, 4.538, -1);
			needleSprites[1].setScale(0.058);
			
			// The buttons keep loadSprite's default placement at the origin here.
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


	public boolean onTouch(View pView, MotionEvent pEvent)
	{
		controller.onTouch(pEvent);
	    // Returning true marks every event as consumed, so the view keeps sending the rest of each
	    // gesture.
	    return true;
	}
}
