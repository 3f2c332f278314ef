/*
 * Checks the game's start-up: orientation, splash dialog, GL view and render mode, audio objects,
 * the engine's creation messages and the OBB log lines. It also checks that onPostObbMount
 * rebuilds the view and creates the engine again, and that removeSplashScreen tolerates a second
 * call.
 */
package com.example.danmakuunlimited2;

import static com.example.danmakuunlimited2.Device.engine;
import static com.example.danmakuunlimited2.Device.logged;
import static com.example.danmakuunlimited2.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    private static GLSurfaceView contentView(DanmakuUnlimited2 game)
    {
        // The content frame's first child is the view passed to setContentView.
        return (GLSurfaceView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startShowsSplashAndCreatesEngineOnGlView() throws Exception
    {
        // obbFile mounts storage but writes no file, so the log should show the folder present and
        // the file missing.
        File obb = Device.obbFile();
        DanmakuUnlimited2 game = Device.launch().get();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, game.getRequestedOrientation());
        assertTrue(waitFor(() -> game.mSplashScreen != null && game.mSplashScreen.isShowing()));
        assertTrue(game.mGLView instanceof MyGLSurfaceView);
        assertSame(game.mGLView, contentView(game));
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, game.mGLView.getRenderMode());
        assertNotNull(game._music);
        assertNotNull(game._sounds);
        // Start gives exactly three engine messages, and obbPath is the file's absolute path even
        // though the file does not exist.
        assertEquals(Arrays.asList(
                "nativeCreateObb width=320 height=470 filesPath=" + game.getFilesDir() + " obbPath=" + obb.getAbsolutePath(),
                "nativeSetActivity " + game,
                "nativeResume"), engine());
        assertTrue(logged("DanmakuUnlimited2").containsAll(
                Arrays.asList("OBB FOLDER EXISTS", "OBB FILE DOES NOT EXIST!!", obb.getAbsolutePath())));
        assertTrue(waitFor(() -> game.mGLView.getSystemUiVisibility() == 1));
    }

    @Test
    public void postObbMountCreatesEngineWithMountedPath() throws Exception
    {
        DanmakuUnlimited2 game = Device.launch().get();
        GLSurfaceView zipView = game.mGLView;

        game.onPostObbMount();

        // The new view's engine messages follow the three from start, hence indexes 3 and 4, with
        // an empty OBB path this time.
        assertNotSame(zipView, game.mGLView);
        assertSame(game.mGLView, contentView(game));
        assertEquals(GLSurfaceView.RENDERMODE_WHEN_DIRTY, game.mGLView.getRenderMode());
        assertEquals(Arrays.asList(
                "nativeCreateObb width=320 height=470 filesPath=" + game.getFilesDir() + " obbPath=",
                "nativeSetActivity " + game), engine().subList(3, 5));
        assertTrue(waitFor(() -> game.mGLView.getSystemUiVisibility() == 1));
    }

    @Test
    public void removeSplashScreenDismissesItOnce() throws Exception
    {
        DanmakuUnlimited2 game = Device.launch().get();
        assertTrue(waitFor(() -> game.mSplashScreen != null));
        Dialog splash = game.mSplashScreen;

        DanmakuUnlimited2.removeSplashScreen();

        assertNull(game.mSplashScreen);
        assertTrue(waitFor(() -> !splash.isShowing()));
        // A second call with no splash showing leaves the field null and does not throw.
        DanmakuUnlimited2.removeSplashScreen();
        assertNull(game.mSplashScreen);
    }

    @Test
    public void resourcesComeFromBaseContext()
    {
        DanmakuUnlimited2 game = Device.launch().get();

        // Identity matters here: getResources must return the base context's own object.
        assertSame(game.getBaseContext().getResources(), game.getResources());
    }
}
