package com.muzhiwan.embed.sdk;

import android.app.Activity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for a market's ad pop-up SDK: no ads are shown, every call does nothing.
 */
public final class PopUtils
{
    public static void xiaozemaliya(Activity activity)
    {
    }

    public static void hideWindow(Activity activity)
    {
    }

    public static void showWindow(Activity activity)
    {
    }

    public static void capture(GL10 gl)
    {
    }
}
