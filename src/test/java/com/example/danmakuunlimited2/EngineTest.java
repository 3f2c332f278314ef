/*
 * Checks that the launched game passes touch input, the back key, lifecycle changes and renderer
 * callbacks to the native engine. Each test launches the activity with Device.launch, clears the
 * log so that start-up messages drop out, drives one path, and compares Device.engine(), the
 * messages logged under the tag "wrapper", with an exact ordered list.
 */
package com.example.danmakuunlimited2;

import static com.example.danmakuunlimited2.Device.engine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EngineTest
{
    /** Pointers with ids 5 and 7 at (10, 20) and (110, 120), moved by dx. */
    private static MotionEvent.PointerCoords[] at(int pointers, float dx)
    {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++)
        {
            coords[i] = new MotionEvent.PointerCoords();
            // Pointer i sits at (10 + 100i + dx, 20 + 100i); for example, i = 1 and dx = 3 give
            // (113, 120), which the second move message expects.
            coords[i].x = 10 + 100 * i + dx;
            coords[i].y = 20 + 100 * i;
        }
        return coords;
    }

    private static MotionEvent touch(int action, int pointers)
    {
        // Ids 5 and 7 are always passed, but with one pointer only id 5 is used; every pointer
        // starts at dx 0, so x equals xHistory unless a batch is added.
        return MotionEvent.obtain(0, 0, action, pointers, new int[] {5, 7}, at(pointers, 0), 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void touchesReachEngineWithActionPointerAndHistory()
    {
        DanmakuUnlimited2 game = Device.launch().get();
        ShadowLog.clear();
        // The pointer index sits in the action's upper bits, so index 1 makes id 7 the acting
        // pointer for POINTER_DOWN and POINTER_UP.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        MotionEvent move = touch(MotionEvent.ACTION_MOVE, 2);
        // The added batch at dx 3 becomes the current sample and the first one becomes history, so
        // pointer 5 reports x 13 with xHistory 10.
        move.addBatch(1, at(2, 3), 0);

        game.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        game.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | second, 2));
        game.onTouchEvent(move);
        game.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | second, 2));
        game.onTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        game.onTouchEvent(touch(MotionEvent.ACTION_CANCEL, 1));

        // Down and up events report only the acting pointer with status 1 or 3, the move reports
        // both pointers with status 2, and cancel gives status 0.
        assertEquals(Arrays.asList(
                "nativeTouchEvent pointer=5 status=1 x=10.0 y=20.0 xHistory=10.0 yHistory=20.0",
                "nativeTouchEvent pointer=7 status=1 x=110.0 y=120.0 xHistory=110.0 yHistory=120.0",
                "nativeTouchEvent pointer=5 status=2 x=13.0 y=20.0 xHistory=10.0 yHistory=20.0",
                "nativeTouchEvent pointer=7 status=2 x=113.0 y=120.0 xHistory=110.0 yHistory=120.0",
                "nativeTouchEvent pointer=7 status=3 x=110.0 y=120.0 xHistory=110.0 yHistory=120.0",
                "nativeTouchEvent pointer=5 status=3 x=10.0 y=20.0 xHistory=10.0 yHistory=20.0",
                "nativeTouchEvent pointer=5 status=0 x=10.0 y=20.0 xHistory=10.0 yHistory=20.0"), engine());
    }

    @Test
    public void backKeyAndLifecycleReachEngine()
    {
        ActivityController<DanmakuUnlimited2> app = Device.launch();
        ShadowLog.clear();

        app.get().onBackPressed();
        // Stop adds no engine message in the expected list; only pause, resume and destroy do.
        app.pause().resume().pause().stop().destroy();

        assertEquals(Arrays.asList("nativeBackSelect", "nativePause", "nativeResume", "nativePause", "nativeClose"), engine());
    }

    @Test
    public void rendererForwardsSurfaceAndFramesToEngine()
    {
        DanmakuUnlimited2 game = Device.launch().get();
        // GLSurfaceView has no getter for its renderer, so the private mRenderer field is read.
        GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(game.mGLView, "mRenderer");
        ShadowLog.clear();

        // The GL arguments are null; the test still expects each callback to reach the engine
        // once, in order.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 320, 470);
        renderer.onDrawFrame(null);

        assertTrue(renderer instanceof MyGLRenderer);
        assertEquals(Arrays.asList("nativeSurfaceCreated", "nativeSurfaceChanged", "nativeDrawFrame"), engine());
        // checkGlError is then called with the tag of the step just taken; the test passes only if
        // that call returns normally.
        assertTrue(MyGLRenderer.loadShader(GLES20.GL_VERTEX_SHADER, "void main() {}") > 0);
        MyGLRenderer.checkGlError("loadShader");
    }
}
