package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for Google Play Games' achievements: the screen's intent, and an unlock that is only
 * logged.
 */
public final class Achievements
{
    public Intent getAchievementsIntent(Object client)
    {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS").setPackage("com.google.android.gms");
    }

    public void unlock(Object client, String achievementId)
    {
        Log.i("games", "unlock " + achievementId);
    }
}
