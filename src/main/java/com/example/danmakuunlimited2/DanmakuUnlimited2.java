/*
 * Runs a native game engine inside an Android activity and wires it to Google Play Games sign-in,
 * leaderboards and achievements, music, sound effects, touch input and texture loading. onCreate
 * locks portrait, shows a splash dialog on its own looper thread, unpacks assets and logs whether
 * the expansion file exists. It then always continues through onPostZipMount, which builds the GL
 * view, creates the MediaPlayer and SoundPool, passes the screen size and paths to native code,
 * and starts a render-request thread plus, on API 14+, a one-second low-profile timer. Static
 * helpers reach the instance through sApp, and music_play and load_png read entries from the zip
 * named by SOUND_TAG, so both must be set before those helpers run.
 */
package com.example.danmakuunlimited2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.arieslabs.assetbridge.Assetbridge;
import com.doragongames.danmakuunlimited2.R;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.muzhiwan.embed.sdk.PopUtils;
import com.muzhiwan.embed.utils.SDKUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Timer;

import javax.microedition.khronos.opengles.GL10;

/* Google GC API */
/* Need to derive from the games base activity instead of Activity for services */
public class DanmakuUnlimited2 extends BaseGameActivity {
	private native void nativeCreate(AssetManager assetManager, int width, int height, String filesPath);
	/**
	 * Takes the asset manager, the display size in pixels, the app's files directory and the
	 * expansion file path; both startup paths call this variant followed by nativeSetActivity.
	 */
	private native void nativeCreateObb(AssetManager assetManager, int width, int height, String filesPath, String obbPath);
	private native void nativeUpdate(int delta);
	private native void nativeClose();
	private native void nativePause();
	private native void nativeResume();
    public static native void nativeDraw();
    public static native void nativeDrawFrame();
	/**
	 * iStatus is 1 for down, 2 for move, 3 for up and 0 for any other action, as chosen in
	 * onTouchEvent; the history pair is the pointer's previous sampled position, equal to x and y
	 * when no history exists.
	 */
	private native void nativeTouchEvent(int iPointer, int iStatus, float x, float y, float xHistory, float yHistory);
	/**
	 * Set in onCreate; every static helper casts it back to this class, so calling one before
	 * onCreate throws NullPointerException.
	 */
	static Activity sApp = null;
	static String TAG = "DanmakuUnlimited2";
	/**
	 * Appended to the obb directory by plain string concatenation, which is why it starts with a
	 * slash.
	 */
	public static String OBB_TAG = "/main.16.com.doragongames.danmakuunlimited2.obb";
	/**
	 * Created in onPostObbMount or onPostZipMount; onPause, onResume, hideUiElements and the
	 * render loops all dereference it.
	 */
	public GLSurfaceView mGLView;

	@Override
	public Resources getResources() {
		// Looks up getBaseContext by reflection and returns that context's resources; any
		// exception is printed and the superclass resources are returned instead.
		Resources localResources;
	    try
	    {
	      Method localMethod = getClass().getMethod("getBaseContext", new Class[0]);
	      localResources = ((Context)localMethod.invoke(this, new Object[0])).getResources();
	    }
	    catch (Exception localException)
	    {
	      localException.printStackTrace();
	      localResources = super.getResources();
	    }
	    return localResources;
	  }
	
	private boolean hasHardwareKey = false;
	private int menuKeyHeight = 108;
	
	/**
	 * Replaced by Build.VERSION.SDK_INT in onCreate; it gates getObbDir (11 and up) and the
	 * low-profile flag and timer (14 and up).
	 */
	public static int API_LVL = 10;
	
	/**
	 * Time of the last render request, shared with the render loop thread, which compares nanoTime
	 * against it to pace frames.
	 */
	long lastTimeNS = System.nanoTime();
			
	/**
	 * Set by showSplashScreen on the splash thread and cleared by removeSplashScreen; null means
	 * no splash is showing.
	 */
	public Dialog mSplashScreen;
	/** Runs the low-profile task every second on API 14+; cancelled in onDestroy. */
	public Timer mImmersiveModeTimer = null;
	public boolean bObbMounted = false;
	
	/* Google GPG */
	/* Variables */
	public static int REQUEST_LEADERBOARD = 1;
	public static int REQUEST_ACHIEVEMENTS = 2;
	
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		PopUtils.xiaozemaliya(this);
		SDKUtils.setUnCaughtHandler(this);
		
		/* App */
		sApp = this; 
		
		/* Portrait */
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		/* Get API Level */
		API_LVL = Build.VERSION.SDK_INT;
		
		/* Splash Screen */
        new Thread(new SplashScreenThread(this)).start();
		
		/* Assets */
		Assetbridge.unpack(DanmakuUnlimited2.this);
		// The directory and file are resolved here only so their existence can be logged; nothing
		// below branches on the result.
		File sObbDir;
		File OBB_FILE;
		// getObbDir exists from API 11; older devices build the same Android/obb/<package> path
		// under external storage by hand.
		if(API_LVL >= 11)
		{
			sObbDir = getObbDir();
			OBB_FILE = new File(sObbDir + OBB_TAG);
		}
		else
		{
			File sdCard = Environment.getExternalStorageDirectory();
			sObbDir = new File(sdCard + "/Android/obb/" + getPackageName());
			OBB_FILE = new File(sdCard + "/Android/obb/" + getPackageName() + OBB_TAG);
		}
		if(sObbDir.exists()) {
			Log.w(TAG, "OBB FOLDER EXISTS");
		}
		else
		{
			Log.w(TAG, "OBB FOLDER DOES NOT EXIST!!");
		}
		if(OBB_FILE.isFile()) {
			Log.w(TAG, "OBB FILE EXISTS");
		}
		else
		{
			Log.w(TAG, "OBB FILE DOES NOT EXIST!!");
		}
		Log.w(TAG, OBB_FILE.getAbsolutePath());
		
		// The expansion file is read as a zip by path rather than mounted, so no mount callback is
		// awaited.
		onPostZipMount();
	}
	
	/* OBB was mounted */
	@SuppressLint("NewApi")
	public void onPostObbMount() {
		
		/* Paths */
		File filesDirectory = getFilesDir();
		Log.i(TAG, filesDirectory.getPath());
		
		/* Window */
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		
		StorageManager sm = (StorageManager)sApp.getSystemService(Context.STORAGE_SERVICE);
		String oAbsolutePath = "";
		File storageDir = Environment.getExternalStorageDirectory();
		String imgPath = storageDir + "/Android/obb/" + this.getPackageName() + "/main.9.com.doragongames.danmakuunlimited2.obb";
		File obbFile = new File(imgPath);
		
		// If the system reports this file mounted, its mount directory becomes both SOUND_TAG and
		// the path given to native code; otherwise native code receives an empty string and
		// SOUND_TAG keeps its previous value.
		if(sm.isObbMounted(obbFile.getAbsolutePath())) {
			oAbsolutePath = sm.getMountedObbPath(obbFile.getAbsolutePath());
			SOUND_TAG = oAbsolutePath;
		}
		
		mGLView = new MyGLSurfaceView(DanmakuUnlimited2.this);
        setContentView(mGLView);	
		// Frames are drawn only on request; the render loop thread started at the end asks for one
		// about every 1/60 s.
		mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		audio_initialize();
		
		nativeCreateObb(getAssets(), width, height, filesDirectory.getPath(), oAbsolutePath);
		nativeSetActivity(this);
		
		// Reapplies the low-profile flag every 1000 ms starting immediately; onDestroy cancels
		// this timer.
		if(API_LVL >= 14)
		{
			mImmersiveModeTimer = new Timer();
			mImmersiveModeTimer.scheduleAtFixedRate(new ImmersiveModeObbTask(this), 0, 1000);
		}
		new Thread(new ObbRenderLoop(this)).start();
	}
	
	/* Still in zip */
	@SuppressLint("NewApi")
	public void onPostZipMount() {
		
		/* Paths */
		File filesDirectory = getFilesDir();
		Log.i(TAG, filesDirectory.getPath());
		
		/* Window */
		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();
		int width = display.getWidth();
		
		/* StorageObb */
		File sObbDir;
		File obbFile;
		// MUSIC_TAG receives the obb directory and SOUND_TAG the full file path; for example, if
		// getObbDir returns D, SOUND_TAG becomes D followed by OBB_TAG.
		if(API_LVL >= 11)
		{
			sObbDir = getObbDir();
			obbFile = new File(sObbDir + OBB_TAG);
			MUSIC_TAG = sObbDir.getAbsolutePath();
		}
		else
		{
			File sdCard = Environment.getExternalStorageDirectory();
			obbFile = new File(sdCard + "/Android/obb/" + getPackageName() + OBB_TAG);
			MUSIC_TAG = sdCard.getAbsolutePath() + "/Android/obb/" + getPackageName();
		}
		
		String oAbsolutePath = obbFile.getAbsolutePath();
		SOUND_TAG = oAbsolutePath;
		
		mGLView = new MyGLSurfaceView(DanmakuUnlimited2.this);
        setContentView(mGLView);	
		mGLView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		
		audio_initialize();
		
		// The unmounted zip path goes to native code, the same file music_play and load_png open.
		nativeCreateObb(getAssets(), width, height, filesDirectory.getPath(), oAbsolutePath);
		nativeSetActivity(this);
		
		if(API_LVL >= 14)
		{
			mImmersiveModeTimer = new Timer();
			mImmersiveModeTimer.scheduleAtFixedRate(new ImmersiveModeZipTask(this), 0, 1000);
		}
		new Thread(new ZipRenderLoop(this)).start();
	}
	
	/* Google GPG */
	public static void beginSignIn()
	{
		// _music stays null until audio_initialize runs, so this check skips sign-in until startup
		// has reached audio setup; openLeaderboards and openAchievements use the same guard.
		if(((DanmakuUnlimited2)DanmakuUnlimited2.sApp)._music != null)
		{	
			((DanmakuUnlimited2)DanmakuUnlimited2.sApp).beginUserInitiatedSignIn();
		}
	}
	
	public static void beginSignOut()
	{
		((DanmakuUnlimited2)DanmakuUnlimited2.sApp).signOut();
	}
	
	public static void openLeaderboards()
	{
        final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)DanmakuUnlimited2.sApp;
		/* Music Check */
		if(pThis._music != null)
		{
	        pThis.getApiClient();
	        pThis.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(pThis.getApiClient()), REQUEST_LEADERBOARD);
		}
	}
	
	public static void openAchievements()
	{
        final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)DanmakuUnlimited2.sApp;
		/* Music Check */
		if(pThis._music != null)
		{
			pThis.getApiClient();
			pThis.startActivityForResult(Games.Achievements.getAchievementsIntent(pThis.getApiClient()), REQUEST_LEADERBOARD);
		}
	}
	
	public static boolean checkGameService()
	{
		// Only the status 0 (ConnectionResult.SUCCESS) counts as available; any other status, such
		// as a missing or outdated service, returns false.
		int check = GooglePlayServicesUtil.isGooglePlayServicesAvailable(DanmakuUnlimited2.sApp);
		if(check == 0)
		{
			return true;
		} 
		else
		{
			return false;
		}
	}
	
	public static boolean unlockAchievement(String achievement)
	{
		// An empty id is skipped yet still reports true; the result never reflects whether the
		// unlock reached the service.
		if(achievement.length() > 0)
		{
			Games.Achievements.unlock(((DanmakuUnlimited2)sApp).getApiClient(), achievement);
		}

		return true;
	}

	public static boolean submitScoresOnline(String leaderboard, long score)
	{
		// Submission is fire-and-forget, so this always returns true.
		Games.Leaderboards.submitScore(((DanmakuUnlimited2)sApp).getApiClient(), leaderboard, score);
		return true;
	}
	
	/* Google GPG */
    public static native void nativeSocialSignInSuccess();
    public static native void nativeSocialSignInFailure();
	@Override
    public void onSignInFailed()
    {
    	/* Failure */
    	nativeSocialSignInFailure();
    }
    
	@Override
    public void onSignInSucceeded()
    {
    	/* Success */
    	nativeSocialSignInSuccess();
    }
    
 	@Override
    public void onBackPressed() {
 		// super.onBackPressed is not called, so back never finishes the activity by itself; native
 		// code decides what it does.
 		nativeBackSelect();
    }
    private native void nativeBackSelect();
 	
    public static native void nativeSurfaceChanged();
    public static native void nativeSurfaceCreated();
	private native void nativeSetActivity(DanmakuUnlimited2 act);
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// Native state is released after the superclass has torn down the activity, then the
		// timer and the audio that startup made.
		nativeClose();
		if(mImmersiveModeTimer != null)
		{
			mImmersiveModeTimer.cancel();
		}
		// Both players were created by audio_initialize during startup.
		_music.release();
		_sounds.release();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PopUtils.hideWindow(this);
		// GLSurfaceView needs the pause and resume forwarded so it can stop and restart its GL
		// thread; the native engine is paused after the view.
		mGLView.onPause();
		nativePause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		PopUtils.showWindow(this);
		mGLView.onResume();
		nativeResume();
	}
	
	/* Show Alert Dialog for Resolutions */
    public static void showResolutionAlertDialog()
    {
    	/* Run on UI Thread */
    	((DanmakuUnlimited2)sApp).runOnUiThread(new ResolutionDialogRunnable());
    }
    
    @SuppressLint("NewApi")
    public static void hideUiElements()
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	// Below API 14 nothing happens, since SYSTEM_UI_FLAG_LOW_PROFILE was added in API 14.
    	if(API_LVL >= 14)
    	{
    		pThis.mGLView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    	}
    }
    
    /* Sound */
    public SoundPool _sounds = null;
    /**
     * Tells music_play whether a track must be stopped and reset before a new data source is set.
     */
    public boolean isMusicLoaded = false;
    public static void audio_initialize()
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	pThis._music = new MediaPlayer();
    	// Allows up to 24 simultaneous streams on the music stream; the last argument is
    	// SoundPool's quality setting.
    	pThis._sounds = new SoundPool(24,AudioManager.STREAM_MUSIC,0);
    }
    
    public String SOUND_TAG = "";
    public MediaPlayer _music = null;
    public static void music_play(String filename, float volume, boolean repeat)
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	// The expansion zip is reopened on every call, and filename is an entry name inside it; an
    	// IOException from opening or setting the source is swallowed with no log.
    	try
    	{
	    	/* Access File Directly */
			ZipResourceFile obbZip = new ZipResourceFile(pThis.SOUND_TAG);
			AssetFileDescriptor musicFile = obbZip.getAssetFileDescriptor(filename);
			
			if(musicFile == null)
			{
				Log.e(TAG, "MUSIC FILE NOT FOUND: " + filename);
				return;
			}
			
			// MediaPlayer accepts setDataSource only in the Idle state, so a loaded track is
			// stopped and reset first; otherwise it throws IllegalStateException.
			if(pThis.isMusicLoaded)
			{
		    	pThis._music.stop();
		    	pThis._music.reset();
		    	pThis.isMusicLoaded = false;
			}
			try
			{
				pThis._music.setDataSource(musicFile.getFileDescriptor(), musicFile.getStartOffset(), musicFile.getLength());
			}
			finally
			{
		    	// Closed once setDataSource has taken the descriptor, or has failed.
		    	musicFile.close();
			}

	    	/* Properties */
	    	pThis._music.setLooping(repeat);
	    	pThis._music.setVolume(volume, volume);
	    	// Playback begins in MusicStartOnPreparedListener once asynchronous preparation
	    	// finishes, not here.
	    	pThis._music.setOnPreparedListener(new MusicStartOnPreparedListener());
	    	pThis._music.prepareAsync();	

	    	/* Load */
	    	pThis.isMusicLoaded = true;
    	}
    	catch(IOException e)
    	{
    		
    	}
    }
    
    public static void music_stop()
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	if(pThis._music != null)
    	{
    		pThis._music.stop();
    	}
    }
    
    public static void music_pause()
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	// Pausing is attempted only while playing, so a stopped or unprepared player is left
    	// alone.
    	if(pThis._music != null && pThis._music.isPlaying())
    	{
    		pThis._music.pause();
    	}
    }
    
    public static void music_resume()
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	if(pThis._music != null)
    	{
    		pThis._music.start();
    	}
    }
    
    public static void music_volume(float newVolume)
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	if(pThis._music != null)
    	{
    		pThis._music.setVolume(newVolume, newVolume);
    	}
    }
    
    public static int sound_load(String filename)
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	pThis.getAssets();
    	// Loads from a file-system path with priority 1 and returns the sound id that sound_play
    	// expects.
    	return pThis._sounds.load(filename, 1);
    }
    
    public static void sound_play(int soundHandle, float volume)
    {
    	final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	// Same volume on both channels, priority 0, no looping and normal playback rate.
    	pThis._sounds.play(soundHandle, volume, volume, 0, 0, 1.0f);
    }
    
    public String MUSIC_TAG = "";
    
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{

		// ACTION_MASK strips the pointer index so POINTER_DOWN and POINTER_UP match; the index is
		// taken from the masked-off bits, e.g. action 0x0105 gives ACTION_POINTER_DOWN (5) with
		// index 1.
		switch (event.getAction() & MotionEvent.ACTION_MASK) 
        {
                case MotionEvent.ACTION_DOWN: 
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                        final int iPointer = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                        processTouchEvent(iPointer, 1, event);
                        break;
                }
                case MotionEvent.ACTION_MOVE: 
                {
                        // A move event carries every active pointer, so each index is reported.
                        for (int i = 0; i < event.getPointerCount(); i++)
                        {
                                processTouchEvent(i, 2, event);
                        }
                        break;
                }
				case MotionEvent.ACTION_UP: 
                case MotionEvent.ACTION_POINTER_UP: 
                {
                        final int iPointer = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                        processTouchEvent(iPointer, 3, event);
                        break;
                }
				default:
				{
						final int iPointer = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
						processTouchEvent(iPointer, 0, event);
						break;
				}


        }
		
		// Every touch is consumed.
		return true;

	}
	/*
	 * Input touch events (down, up, move)
	 */
	private boolean processTouchEvent(final int iPointer, final int iAction, final MotionEvent event) {

			// Native code receives the stable pointer id; the index only selects coordinates
			// within this event.
			int iPointerId = event.getPointerId(iPointer);
			float x = event.getX(iPointer);
			float y = event.getY(iPointer);
			float xPast = x;
			float yPast = y;
			int iHistory = event.getHistorySize();
			// The previous position is the newest batched sample; with no history it equals the
			// current point, so a down event reports x and y twice.
			if (iHistory > 0)
			{
					xPast = event.getHistoricalX(iPointer, iHistory - 1);
					yPast = event.getHistoricalY(iPointer, iHistory - 1);
			}
			nativeTouchEvent(iPointerId, iAction, x, y, xPast, yPast);
			return true;
	} 
		
	public static void exitGame()
	{
	    // Ends the process at once, so onPause and onDestroy are not run.
	    System.exit(0);
	}
	
	public static void openStorePage()
	{
		final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
		try
		{
			// Tries the market: scheme first; ActivityNotFoundException means no app handles it,
			// so the web page is opened instead.
			pThis.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.doragongames.danmakuunlimited2")));
		}
		catch (ActivityNotFoundException anfe)
		{
			/* No store app, fall back to the web site */
			pThis.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.doragongames.danmakuunlimited2")));
		}
	}

	/* Splash Screen */
	protected void showSplashScreen()
    {
    	// Runs on SplashScreenThread's looper thread, so the dialog's handler uses that looper.
    	mSplashScreen = new Dialog(this, R.style.SplashScreen);
    	mSplashScreen.setContentView(R.layout.splashscreen);
    	// Not cancelable, so it stays until removeSplashScreen dismisses it.
    	mSplashScreen.setCancelable(false);
    	mSplashScreen.show();
    	Log.i(TAG, "SHOWING SPLASH SCREEN DIALOG");
    }
	
	public static void removeSplashScreen()
	{
	    final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
	    // The null check lets repeated calls only log.
	    if(pThis.mSplashScreen != null)
	    {
	        pThis.mSplashScreen.dismiss();
	        pThis.mSplashScreen = null;
	    }
	    Log.i(TAG, "REMOVING SPLASH SCREEN DIALOG");
	}
	
	/*
	 * Exit Dialog
	 */
	public static void showExitGameDialog()
    {
    	((DanmakuUnlimited2)sApp).runOnUiThread(new ExitDialogRunnable());
    }
	
	/* Load Image as Texture */
	private int iLastLoadedTextureWidth = -1;
    private int iLastLoadedTextureHeight = -1;
    private int iLastLoadedTextureId = -1;
	/**
	 * Calls GLES20 directly, so it must run on the GL thread with a current context; the new
	 * texture is still bound on return.
	 */
	public static int load_png(String filename, boolean hasMipmap, boolean linear) throws IOException
    {
		final DanmakuUnlimited2 pThis = (DanmakuUnlimited2)sApp;
    	Log.w(TAG, "LOADING TEXTURE:" + filename);

		/* Access File Directly */
		ZipResourceFile obbZip = new ZipResourceFile(pThis.SOUND_TAG);
		InputStream pngStream = obbZip.getInputStream(filename);
    	
		Bitmap bitmap = BitmapFactory.decodeStream(pngStream);
		int[] handle = {-1};
		GLES20.glGenTextures (1, handle, 0);
		GLES20.glBindTexture(GL10.GL_TEXTURE_2D, handle[0]);

		int minFilter = 0;
		int magFilter = 0;
		
		/* Set Defaults */
		if (hasMipmap == true)
		{
			minFilter = GL10.GL_LINEAR;
		}
		else
		{
			minFilter = GL10.GL_NEAREST;
		}
		
		if (linear == true)
		{
			magFilter = GL10.GL_LINEAR;
		}
		else
		{
			magFilter = GL10.GL_NEAREST;
		}
		
		/* Filters */
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
		
		// Uploads level 0 as RGBA from the decoded bitmap.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap, 0);
		pThis.iLastLoadedTextureId = handle[0];
		pThis.iLastLoadedTextureWidth = bitmap.getWidth();
		pThis.iLastLoadedTextureHeight = bitmap.getHeight();
		// Recycled once the pixels are in GL, so only the recorded width and height remain.
		bitmap.recycle();
        pngStream.close();
		return pThis.iLastLoadedTextureId;
	}

	public static int get_last_texture_width()
	{
		return ((DanmakuUnlimited2)sApp).iLastLoadedTextureWidth;
	}
	public static int get_last_texture_height()
	{
		return ((DanmakuUnlimited2)sApp).iLastLoadedTextureHeight;
	}
	
	private native String loadMapFromJava();
	private native String invokeNativeFunction(final AssetManager assetManager);
	static {
		// Loaded when the class initializes, before any native method can be invoked.
		System.loadLibrary("wrapper");     
	}
	
	
	
	private static final long MAX_WAIT_TIME = 5000L;
	private static final long WAIT_TIME_INCR = 5L;

}
