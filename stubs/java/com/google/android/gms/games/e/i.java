package com.google.android.gms.games.e;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Play Games' leaderboards: the screen's intent, and a score submission that
 * is only logged.
 */
public final class i
{
    public static Intent a(Object client)
    {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").setPackage("com.google.android.gms");
    }

    public static void a(Object client, String leaderboardId, long score)
    {
        Log.i("games", "submitScore " + leaderboardId + " " + score);
    }
}
