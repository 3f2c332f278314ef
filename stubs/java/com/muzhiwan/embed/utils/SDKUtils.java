package com.muzhiwan.embed.utils;

import android.content.Context;

/**
 * Stand-in for the ad pop-up SDK's helpers: the crash handler it would install is left out.
 */
public final class SDKUtils
{
    public static void setUnCaughtHandler(Context context)
    {
    }
}
