package com.google.android.gms.games.leaderboard;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Play Games' leaderboards: the screen's intent, and a score submission that
 * is only logged.
 */
public final class Leaderboards
{
    public Intent getAllLeaderboardsIntent(Object client)
    {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS").setPackage("com.google.android.gms");
    }

    public void submitScore(Object client, String leaderboardId, long score)
    {
        Log.i("games", "submitScore " + leaderboardId + " " + score);
    }
}
