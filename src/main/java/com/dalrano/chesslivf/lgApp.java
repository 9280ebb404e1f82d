/*
 * Application subclass whose onCreate fills process-wide static fields before any screen runs:
 * first the context, sound pool and preferences, then settings, sounds, engine and device id, and
 * last a background ticker thread. The static fields stay null until this runs.
 */
package com.dalrano.chesslivf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;
import com.dalrano.Connect.DeviceId;
import com.dalrano.ui.Settings;

public class lgApp extends Application {
	public static boolean featureScreenPending = true;
	public static Context appContext = null;
	public static SoundPool soundPool = null;
	public static SharedPreferences preferences = null;
	public static int sessionCount = 0;
	@Override
	public void onCreate() {
		super.onCreate();
		Log.v("lgApp start", "lgApp start");
		appContext = getBaseContext();
		// Up to 10 sounds can play at once, on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
		preferences = appContext.getSharedPreferences("Chess_settings", Context.MODE_PRIVATE);
		Settings.loadSettings();
		SoundPlayer.loadSounds();
		// Must follow loadSettings so the saved sound setting is applied.
		SoundPlayer.setSoundEnabled(Settings.getSoundOn());
		EngineHolder.initEngine();
		DeviceId.init();
		Thread ticker = new Thread(new SecondTicker(this));
		ticker.start();
	}
	
	public void onTerminate() {
		Log.v("lgApp exit", "lgapp exit.");
		super.onTerminate();
	}
}
