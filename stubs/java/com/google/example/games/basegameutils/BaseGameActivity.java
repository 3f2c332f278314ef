package com.google.example.games.basegameutils;

import android.app.Activity;

/**
 * Stand-in for Google Play Games' base game activity. Sign-in is a Google service that is not
 * rebuilt: this device has no Play services, so every sign-in fails.
 */
public abstract class BaseGameActivity extends Activity
{
    private final Object apiClient = new Object();

    /** The client handed to the games calls; the stand-ins only log it. */
    public Object getApiClient()
    {
        return apiClient;
    }

    public void beginUserInitiatedSignIn()
    {
        onSignInFailed();
    }

    /**
     * Empty here; the library signs out.
     */
    public void signOut()
    {
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
