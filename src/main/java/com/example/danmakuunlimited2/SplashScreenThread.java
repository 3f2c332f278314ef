/*
 * Gives a background thread its own Looper, shows the splash dialog on it, then runs that looper's
 * message loop. Looper.loop blocks until the looper is quit, so the thread stays alive while the
 * splash exists.
 */
package com.example.danmakuunlimited2;

import android.os.Looper;

class SplashScreenThread
		implements Runnable
{
	final DanmakuUnlimited2 activity;
	private volatile boolean stopRequested;

	SplashScreenThread(DanmakuUnlimited2 activity)
	{
	    this.activity = activity;
	    stopRequested = false;
	}

	public void stop()
	{
        stopRequested = true;
	}

	@Override
	public void run()
	{        
	    Looper.prepare();
	        
	    activity.showSplashScreen();
	        
	    Looper.loop();
	    Looper.myLooper().quit();
	}
}
