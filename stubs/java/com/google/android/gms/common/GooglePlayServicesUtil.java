package com.google.android.gms.common;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for Google Play services' availability check: 0 when the services package is
 * installed, otherwise 1 (missing).
 */
public final class GooglePlayServicesUtil
{
    public static int isGooglePlayServicesAvailable(Context context)
    {
        try
        {
            // Version and disabled state are unchecked.
            context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            return 0;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return 1;
        }
    }
}
