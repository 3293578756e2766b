/*
 * Holds process-wide game state and constants in static fields, and plays sounds through lazily
 * created MediaPlayer instances, one field per kind of sound. Each play method checks a sound or
 * music flag, creates its player from Start.appContext on the first call, and starts it only when
 * it is idle. The station and announce players instead pass a busy request on to the next player.
 * Pause methods keep the player, so a later play call resumes it, while stopAmbient and
 * stopAllSounds release players and null their fields so the next play call builds a fresh one.
 * Exceptions inside the sound methods are swallowed, and callers get false or no result.
 */
package com.obdavo.trainsimulator;

import android.media.MediaPlayer;
import android.util.Log;

import java.util.Random;

public class GameData {
	/**
	 * Static and shared by every caller. It is separate from the instance field of the same name
	 * in GameLogic, which resetState zeroes without touching this one.
	 */
	public static int stationIndex;
	public static int state;
	public static float speed;
	public static int screenWidth;
	public static int screenHeight;
	public static String developerUrl="https://play.google.com/store/apps/developer?id=com.example.developer";
	
	public static float speedX;
	public static float speedY;
	
	/**
	 * Eight fixed values. final fixes only the array reference, so any caller can still overwrite
	 * the elements.
	 */
	public static final float buildingOffsets[]={
		0f,
		7f,
		8f,
		8f,
		-7.5f,
		-7.5f,
		0f,
		7f
	};
	/**
	 * Forty-two rows of nine bytes each, and nothing in this file reads it. As with the other
	 * final arrays, the entries stay writable.
	 */
	public static final byte[][] routeConfig={              
		{1,-1,-1,-1,-1,-1,-1,2,-1},              
		{-1,1,-1,-1,-1,-1,-1,2,-1},              
		{-1,-1,-1,-1,-1,-2,1,20,-1},              
		{-1,-1,-1,-1,-1,-4,2,20,-1},              
		{6,4,-1,-1,-1,-1,-1,4,-1},              
		{-1,-1,10,-1,-1,-1,-1,3,-1},              
		{-1,-1,-1,-1,1,-1,-1,4,-1},              
		{-1,-1,-1,-1,-1,2,-1,4,-1},              
		{10,-1,-1,-1,-1,-1,-1,7,-1},              
		{-1,10,-1,-1,-1,-1,-1,8,-1},              
		{-1,-1,12,-1,-1,-1,-1,3,-1},              
		{-1,-1,-1,1,-1,-1,-1,3,-1},              
		{-1,-1,-1,1,-2,-1,-1,3,-1},              
		{-1,-1,-1,-1,-1,-1,-1,10,4},              
		{-1,-1,-1,-1,-1,-2,1,20,-1},              
		{-1,-1,-1,-1,-1,-4,2,20,-1},              
		{15,15,-1,-1,-1,-1,-1,15,-1},              
		{-1,-1,-1,1,-3,-1,-1,3,-1},              
		{-1,-1,-1,2,-3,-1,-1,4,-1},              
		{-1,-1,14,-1,-1,-1,-1,5,-1},              
		{-1,-1,-1,-1,-1,3,-1,4,-1},              
		{-1,-1,-1,-1,-1,-3,3,20,-1},              
		{-1,-1,-1,-1,-1,-4,4,20,-1},              
		{-1,-1,-1,-1,-1,-1,-1,10,6},              
		{-1,-1,-1,-1,-1,-4,2,20,-1},              
		{25,25,-1,-1,-1,-1,-1,20,-1},              
		{-1,-1,-1,4,-3,-1,-1,4,-1},              
		{-1,-1,15,-1,-1,-1,-1,5,-1},              
		{-1,-1,-1,-1,-1,-4,3,20,-1},              
		{-1,-1,17,-1,-1,-1,-1,5,-1},              
		{-1,-1,-1,-1,-1,-1,-1,10,8},              
		{-1,-1,-1,-1,-1,-4,2,20,-1},              
		{-1,-1,-1,-1,-1,-4,4,20,-1},              
		{-1,-1,-1,-1,-2,-1,-1,10,6},              
		{-1,-1,12,-1,-1,-1,-1,4,-1},              
		{-1,-1,-1,3,-2,-1,-1,3,-1},              
		{-1,-1,-1,-1,-1,-1,-1,10,10},              
		{30,-1,-1,-1,-1,-1,-1,20,-1},              
		{-1,30,-1,-1,-1,-1,-1,20,-1},              
		{-1,-1,-1,-2,-1,-4,2,20,-1},              
		{-1,-1,-1,-3,-1,-4,3,20,-1},              
		{-1,-1,-1,-4,-1,-3,4,20,-1}};
	
	
	/**
	 * Three rows holding 28, 21 and 26 names. stationNames has the same shape and order, so a row
	 * and column that are valid in one are valid in the other.
	 */
	public static final String[][] stationNamesUpper={
		{"VIRAR", "NALASOPARA", "VASAI ROAD", "NAIGAON", "BHAYANDER", "MIRA ROAD", "DAHISAR", "BORIVALI", "KANDIVLI", "MALAD", "GOREGAON", "JOGESHWARI", "ANDHERI", "VILE PARLE", "SANTACRUZ", 
	"KHAR ROAD", "BANDRA", "MAHIM", "MATUNGA", "DADAR", "ELPHINSTONE ROAD", "LOWER PAREL", "MAHALAXMI", "MUMBAI CENTRAL", "GRANT ROAD", "CHARNI ROAD", "MARINE LINES", "CHURCHGATE"},
	
	{"CST", "MASJID", "SANDHURST ROAD", "DOCKYARD ROAD", "REAY ROAD", "COTTON GREEN", "SEWRI", "WADALA ROAD", "GTB NAGAR", "CHUNABHATTI", "KURLA", 
	"TILAK NAGAR", "CHEMBUR", "GOVANDI", "MANKHURD", "VASHI", "SANPADA", "JUINAGAR", "NERUL", "SEAWOOD", "CBD BELAPUR"},
	
	{"CST", "MASJID", "SANDHURST ROAD", "BYCULLA", "CHINCHPOKLI", "CURREY ROAD", "PAREL", "DADAR", "MATUNGA", "SION", 
	"KURLA", "VIDYAVIHAR", "GHATKOPAR", "VIKHROLI", "KANJURMARG", "BHANDUP", "NAHUR", "MULUND", "THANE", "KALWA", 
	"MUMBRA", "DIVA", "KOPAR", "DOMBIVLI", "THAKURLI", "KALYAN"}
	};

	/**
	 * Matches stationNamesUpper except for the last seven names of the first row, which are in
	 * mixed case.
	 */
	public static final String[][] stationNames={
		{"VIRAR", "NALASOPARA", "VASAI ROAD", "NAIGAON", "BHAYANDER", "MIRA ROAD", "DAHISAR", "BORIVALI", "KANDIVLI", "MALAD", "GOREGAON", "JOGESHWARI", "ANDHERI", "VILE PARLE", "SANTACRUZ", 
	"KHAR ROAD", "BANDRA", "MAHIM", "MATUNGA", "DADAR", "ELPHINSTONE ROAD", "Lower parel", "Mahalaxmi", "Mumbai Central", "Grant road", "Charni Road", "Marine Lines", "Churchgate"},
	
	{"CST", "MASJID", "SANDHURST ROAD", "DOCKYARD ROAD", "REAY ROAD", "COTTON GREEN", "SEWRI", "WADALA ROAD", "GTB NAGAR", "CHUNABHATTI", "KURLA", 
	"TILAK NAGAR", "CHEMBUR", "GOVANDI", "MANKHURD", "VASHI", "SANPADA", "JUINAGAR", "NERUL", "SEAWOOD", "CBD BELAPUR"},
	
	{"CST", "MASJID", "SANDHURST ROAD", "BYCULLA", "CHINCHPOKLI", "CURREY ROAD", "PAREL", "DADAR", "MATUNGA", "SION", 
	"KURLA", "VIDYAVIHAR", "GHATKOPAR", "VIKHROLI", "KANJURMARG", "BHANDUP", "NAHUR", "MULUND", "THANE", "KALWA", 
	"MUMBRA", "DIVA", "KOPAR", "DOMBIVLI", "THAKURLI", "KALYAN"}
	};
	
	/**
	 * Three entries, so any index into it must stay within 0 to 2.
	 */
	public static final float[] speedLimits={1.78f,2.23f,2.45f};
	/**
	 * Not final, so changing it at run time changes the step that GameLogic.advance applies on
	 * every tick.
	 */
	public static float timeStep =.1f;
	
	/**
	 * One generator for the whole process, seeded once when the class loads.
	 */
	public static Random random=new Random();
	/**
	 * Null until a player is assigned. stopAmbient and stopAllSounds release it and set it back to
	 * null.
	 */
	private static MediaPlayer ambientPlayer=null;
	/**
	 * Every play method except playWhistle checks this on entry before building a player;
	 * playWhistle checks it only just before starting. Clearing it does not stop a clip that is
	 * already playing.
	 */
	public static boolean soundEnabled=true;
	/**
	 * Read only by playWhistle, which needs both this flag and soundEnabled set before it starts.
	 */
	public static boolean musicEnabled=true;
	/**
	 * Not read in this file.
	 */
	public static boolean notifyEnabled=true;
	private static MediaPlayer clickPlayer=null;
	/**
	 * Each player below is built from Start.appContext on its first play call. It keeps that clip
	 * until stopAllSounds releases it, whatever resource id later calls pass.
	 */
	private static MediaPlayer enginePlayer=null;
	private static MediaPlayer hornPlayer=null;
	private static MediaPlayer doorPlayer=null;
	private static MediaPlayer whistlePlayer=null;
	private static MediaPlayer bellPlayer=null;
	private static MediaPlayer alarmPlayer=null;
	private static MediaPlayer brakePlayer=null;
	private static MediaPlayer crashPlayer=null;
	private static MediaPlayer chimePlayer=null;
	private static MediaPlayer warningPlayer=null;
	private static MediaPlayer pointsPlayer=null;
	private static MediaPlayer fanfarePlayer=null;
	private static MediaPlayer stationPlayer=null;
	private static MediaPlayer announcePlayer=null;
	private static MediaPlayer arrivalPlayer=null;
	private static MediaPlayer departurePlayer=null;
	private static MediaPlayer cheerPlayer=null;
	private static MediaPlayer failPlayer=null;
	private static MediaPlayer windPlayer=null;
	/**
	 * Releasing frees the player's resources, and a released MediaPlayer cannot be started again,
	 * so the field is nulled to allow a fresh player. If stop throws, the catch skips release and
	 * the field keeps its old player.
	 */
	public static void stopAmbient() 
	{
		try 
		{
			Log.d("---------------------------------------------","sound stop");
			if(ambientPlayer!=null)
			{
				ambientPlayer.stop();
				ambientPlayer.release();
				ambientPlayer=null;
			}
		}
		catch(Exception e) 
		{
			
		}
	}

	/**
	 * Returns true only when this call started playback. The player
	 * keeps the first resourceId it was created with, so a different id has no effect until
	 * stopAllSounds clears it.
	 */
	public static boolean playOnce(int resourceId)
	{
		boolean started=false;
		if(!GameData.soundEnabled)
			return started;
		try
		{
			if(clickPlayer==null)
			{
				// MediaPlayer.create returns null when it cannot load the clip. In that case
				// isPlaying throws, the catch returns false, and the field stays null, so the next
				// call tries again.
				clickPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}

			if(!clickPlayer.isPlaying())
			{
				clickPlayer.start();
				started=true;
			}
		}
		catch(Exception e)
		{
		}
		return started;
	}

	/**
	 * Stops, releases and nulls all twenty-one player fields in the same order of steps as
	 * stopAmbient, so each later play call builds a new player with the id it is given. Every step
	 * shares one try block, so an exception from one player skips the players after it.
	 */
	public static void stopAllSounds()
	{
		try
		{
			Log.d("---------------------------------------------","sound stop");
			if (ambientPlayer!=null)
			{
				ambientPlayer.stop();
				ambientPlayer.release();
				ambientPlayer=null;
			}

			if(clickPlayer!=null)
			{
				clickPlayer.stop();
				clickPlayer.release();
				clickPlayer=null;
			}


			if(enginePlayer!=null) 
			{
				enginePlayer.stop();
				enginePlayer.release();
				enginePlayer=null;
			}
			if(hornPlayer!=null) 
			{
				hornPlayer.stop();
				hornPlayer.release();
				hornPlayer=null;
			}
			if(doorPlayer!=null) 
			{
				doorPlayer.stop();
				doorPlayer.release();
				doorPlayer=null;
			}
			if(whistlePlayer!=null) 
			{
				whistlePlayer.stop();
				whistlePlayer.release();
				whistlePlayer=null;
			}
			if(bellPlayer!=null) 
			{
				bellPlayer.stop();
				bellPlayer.release();
				bellPlayer=null;
			}
			if(alarmPlayer!=null) 
			{
				alarmPlayer.stop();
				alarmPlayer.release();
				alarmPlayer=null;
			}
			if(brakePlayer!=null) 
			{
				brakePlayer.stop();
				brakePlayer.release();
				brakePlayer=null;
			}

			if(stationPlayer!=null) 
			{
				stationPlayer.stop();
				stationPlayer.release();
				stationPlayer=null;
			}
			if(announcePlayer!=null) 
			{
				announcePlayer.stop();
				announcePlayer.release();
				announcePlayer=null;
			}
			if(arrivalPlayer!=null) 
			{
				arrivalPlayer.stop();
				arrivalPlayer.release();
				arrivalPlayer=null;
			}
			if(departurePlayer!=null) 
			{
				departurePlayer.stop();
				departurePlayer.release();
				departurePlayer=null;
			}
			if(cheerPlayer!=null) 
			{
				cheerPlayer.stop();
				cheerPlayer.release();
				cheerPlayer=null;
			}
			if(failPlayer!=null) 
			{
				failPlayer.stop();
				failPlayer.release();
				failPlayer=null;
			}
			
			if(windPlayer!=null) 
			{
				windPlayer.stop();
				windPlayer.release();
				windPlayer=null;
			}
			
			if(crashPlayer!=null) 
			{
				crashPlayer.stop();
				crashPlayer.release();
				crashPlayer=null;
			}
			if(chimePlayer!=null) 
			{
				chimePlayer.stop();
				chimePlayer.release();
				chimePlayer=null;
			}
			if(warningPlayer!=null) 
			{
				warningPlayer.stop();
				warningPlayer.release();
				warningPlayer=null;
			}
			if(pointsPlayer!=null) 
			{
				pointsPlayer.stop();
				pointsPlayer.release();
				pointsPlayer=null;
			}
			if(fanfarePlayer!=null) 
			{
				fanfarePlayer.stop();
				fanfarePlayer.release();
				fanfarePlayer=null;
			}
			
		}
		catch(Exception e)
		{
			
		}
	}

	
	/**
	 * After pauseEngine, starting the same player resumes the clip from the paused position rather
	 * than rebuilding it.
	 */
	public static void playEngine(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(enginePlayer==null)
			{
				enginePlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!enginePlayer.isPlaying() && GameData.soundEnabled)
			{
				enginePlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}

	/**
	 * Keeps the player alive, so isTrainPlaying then reports false and the next playEngine call
	 * resumes the clip.
	 */
	public static void pauseEngine()
	{
		try
		{
			if(enginePlayer!=null && enginePlayer.isPlaying())
			{
				enginePlayer.pause();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Returns true only when this call started the horn. It returns false when sound is off, when
	 * the horn is already sounding, or when creating the player failed.
	 */
	public static boolean playHorn(int resourceId)
	{
		boolean started=false;
		if(!GameData.soundEnabled)
			return started;
		try
		{
			if(!GameData.soundEnabled)
				return started;
			if(hornPlayer==null)
			{
				hornPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!hornPlayer.isPlaying())
			{
				hornPlayer.start();
				started=true;
			}
		}
		catch(Exception e)
		{
			
		}
		return started;
	}
	
	/**
	 * Reports the engine player's state. Returns false when the player was never created, when
	 * stopAllSounds has released it, or when the query throws.
	 */
	public static boolean isTrainPlaying()
	{
		try
		{
			if(enginePlayer!=null)
			{
				return enginePlayer.isPlaying();
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}
	
	/**
	 * Follows the same create-then-start-if-idle pattern. Callers can poll isDoorPlaying to learn
	 * when the clip ends.
	 */
	public static void playDoor(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(doorPlayer==null)
			{
				doorPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!doorPlayer.isPlaying() && GameData.soundEnabled)
			{
				doorPlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Returns false both when the door player is idle and when no door player exists.
	 */
	public static boolean isDoorPlaying()
	{
		try
		{
			if(doorPlayer!=null)
			{
				return doorPlayer.isPlaying();
			}
		}
		catch(Exception e)
		{
		}
		return false;
	}
	
	/**
	 * Pauses only, so playWhistle later resumes this player instead of creating a new one.
	 */
	public static void pauseWhistle()
	{
		try
		{
			if(whistlePlayer!=null && whistlePlayer.isPlaying())
			{
				whistlePlayer.pause();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Gated by musicEnabled on entry, so the player can be created while sound is off. It starts
	 * only when soundEnabled is also set.
	 */
	public static void playWhistle(int resourceId)
	{
		if(!GameData.musicEnabled)
			return;
		try
		{
			if(whistlePlayer==null)
			{
				whistlePlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!whistlePlayer.isPlaying() && GameData.soundEnabled)
			{
				whistlePlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public static void playBell(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(bellPlayer==null)
			{
				bellPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!bellPlayer.isPlaying() && GameData.soundEnabled)
			{
				bellPlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public static void playAlarm(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(alarmPlayer==null)
			{
				alarmPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!alarmPlayer.isPlaying() && GameData.soundEnabled)
			{
				alarmPlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public static void playBrake(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(brakePlayer==null)
			{
				brakePlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!brakePlayer.isPlaying() && GameData.soundEnabled)
			{
				brakePlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Pauses rather than stops, so the next playBrake call resumes the same clip from where it
	 * paused.
	 */
	public static void stopBrakeLoop()
	{
		try
		{
			if(brakePlayer!=null && brakePlayer.isPlaying())
			{
				brakePlayer.pause();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Drives cheerPlayer, the only player this method touches.
	 */
	public static void playPeople(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(cheerPlayer==null)
			{
				cheerPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!cheerPlayer.isPlaying() && GameData.soundEnabled)
			{
				cheerPlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	// Falls back to the next player when this one is still busy
	public static void playStationSound(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(stationPlayer==null)
			{
				stationPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!stationPlayer.isPlaying() && GameData.soundEnabled)
			{
				stationPlayer.start();
			}
			else
			{
				// If the station and announce players are both busy, the request falls through to
				// the arrival player, so up to three clips can overlap. If arrival is busy too,
				// the request is dropped. A fallback player keeps its first clip, so a new id can
				// replay an earlier sound.
				playAnnounceSound(resourceId);
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Shares the station chain's rule: start when idle, otherwise hand the same id to
	 * playArrivalSound.
	 */
	public static void playAnnounceSound(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(announcePlayer==null)
			{
				announcePlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!announcePlayer.isPlaying() && GameData.soundEnabled)
			{
				announcePlayer.start();
			}
			else
			{
				playArrivalSound(resourceId);
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Last link of the chain, with no further fallback. A busy arrival player means the request
	 * has no effect.
	 */
	public static void playArrivalSound(int resourceId)
	{
		if(!GameData.soundEnabled)
			return;
		try
		{
			if(arrivalPlayer==null)
			{
				arrivalPlayer=MediaPlayer.create(Start.appContext, resourceId);
			}
			if(!arrivalPlayer.isPlaying() && GameData.soundEnabled)
			{
				arrivalPlayer.start();
			}
		}
		catch(Exception e)
		{
			
		}
	}
}
