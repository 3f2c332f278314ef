/*
 * Renderer callbacks that forward frame drawing, surface changes and surface creation to the
 * activity's static native methods. Each drawn frame is also passed to PopUtils.capture after
 * native drawing. loadShader and checkGlError are static GLES20 helpers that need a current GL
 * context.
 */
package com.example.danmakuunlimited2;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.muzhiwan.embed.sdk.PopUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MyGLRenderer implements GLSurfaceView.Renderer
{
    private static final String TAG = "MyGLRenderer";

    public static int loadShader(int type, String shaderCode){

        // create a vertex shader type (GLES20.GL_VERTEX_SHADER)
        // or a fragment shader type (GLES20.GL_FRAGMENT_SHADER)
        int shader = GLES20.glCreateShader(type);

        // add the source code to the shader and compile it
        GLES20.glShaderSource(shader, shaderCode);
        GLES20.glCompileShader(shader);

        return shader;
    }
    
    public static void checkGlError(String glOperation) 
    {
		int error;
		// Logs and throws on the first pending error, so further queued errors stay unreported.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) 
		{
			Log.e(TAG, glOperation + ": glError " + error);
			throw new RuntimeException(glOperation + ": glError " + error);
		}
	}
    
    /** Native*/    
    private void nativeDraw()
 	{
 		DanmakuUnlimited2.nativeDrawFrame();
 	}
    private void nativeUpdate()
	{
		DanmakuUnlimited2.nativeDraw();
	}

	@Override
	public void onDrawFrame(GL10 gl)
	{
		DanmakuUnlimited2.nativeDrawFrame();
        PopUtils.capture(gl);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height)
	{
		// Width and height are not forwarded; native code gets only the notification.
		DanmakuUnlimited2.nativeSurfaceChanged();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
		 DanmakuUnlimited2.nativeSurfaceCreated();
	}
}
