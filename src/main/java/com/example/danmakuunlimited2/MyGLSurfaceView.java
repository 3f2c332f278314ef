package com.example.danmakuunlimited2;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The game's view: an OpenGL ES 2 surface whose frames MyGLRenderer hands to native code.
 */
public class MyGLSurfaceView extends GLSurfaceView
{
    public MyGLSurfaceView(Context context)
    {
        super(context);
        // Must precede setRenderer; 2 requests an OpenGL ES 2 context.
        setEGLContextClientVersion(2);
        setRenderer(new MyGLRenderer());
    }
}
