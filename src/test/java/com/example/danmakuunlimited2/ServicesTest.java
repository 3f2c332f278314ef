/*
 * Checks the game's static calls for dialogs, Play Games and the store page. Dialogs are opened
 * through the game's static entry points and found with ShadowAlertDialog. Play Games calls are
 * traced through engine messages, the "games" log tag and the activities started for a result. The
 * store page is traced through the intent that the activity starts.
 */
package com.example.danmakuunlimited2;

import static com.example.danmakuunlimited2.Device.engine;
import static com.example.danmakuunlimited2.Device.logged;
import static com.example.danmakuunlimited2.Device.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest
{
    /** Shows a dialog as the engine does, then presses one of its buttons. */
    private static AlertDialog press(Runnable show, int button, DanmakuUnlimited2 game) throws Exception
    {
        show.run();
        // waitFor idles the main looper until a dialog exists, since showing it may be posted
        // rather than done at once.
        assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Resetting clears the latest dialog, so the next press cannot pick up this one.
        ShadowAlertDialog.reset();
        // Clearing the flags first proves that the button click, and not the launch, sets system
        // UI visibility back to 1.
        game.mGLView.setSystemUiVisibility(0);
        dialog.getButton(button).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        assertEquals(1, game.mGLView.getSystemUiVisibility());
        return dialog;
    }

    @Test
    public void dialogsDismissAndHideUiAgain() throws Exception
    {
        DanmakuUnlimited2 game = Device.launch().get();

        AlertDialog resolution = press(DanmakuUnlimited2::showResolutionAlertDialog, AlertDialog.BUTTON_POSITIVE, game);
        AlertDialog exit = press(DanmakuUnlimited2::showExitGameDialog, AlertDialog.BUTTON_NEGATIVE, game);

        assertEquals("Resolution Options", shadowOf(resolution).getTitle().toString());
        assertEquals("Exit Game", shadowOf(exit).getTitle().toString());
    }

    @Test
    public void playGamesCallsReachServicesAndEngine()
    {
        DanmakuUnlimited2 game = Device.launch().get();
        ShadowActivity activity = shadowOf(game);
        ShadowLog.clear();

        // With _music set to null, the next two calls have no effect: no engine message and no
        // started activity. audio_initialize below restores it.
        game._music = null;
        DanmakuUnlimited2.beginSignIn();
        DanmakuUnlimited2.openLeaderboards();
        assertTrue(engine().isEmpty());
        assertEquals(null, activity.getNextStartedActivityForResult());

        DanmakuUnlimited2.audio_initialize();
        // Sign-in fails at once here, giving nativeSocialSignInFailure; onSignInSucceeded is
        // called by hand to get the success message, and sign-out adds nothing.
        DanmakuUnlimited2.beginSignIn();
        game.onSignInSucceeded();
        DanmakuUnlimited2.beginSignOut();
        assertEquals(Arrays.asList("nativeSocialSignInFailure", "nativeSocialSignInSuccess"), engine());

        DanmakuUnlimited2.openLeaderboards();
        ShadowActivity.IntentForResult leaderboards = activity.getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", leaderboards.intent.getAction());
        assertEquals(DanmakuUnlimited2.REQUEST_LEADERBOARD, leaderboards.requestCode);
        DanmakuUnlimited2.openAchievements();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", activity.getNextStartedActivityForResult().intent.getAction());

        assertTrue(DanmakuUnlimited2.unlockAchievement("first_boss"));
        // An empty id still returns true but is not logged, as the expected games log shows.
        assertTrue(DanmakuUnlimited2.unlockAchievement(""));
        assertTrue(DanmakuUnlimited2.submitScoresOnline("high_scores", 12345L));
        assertEquals(Arrays.asList("unlock first_boss", "submitScore high_scores 12345"), logged("games"));

        // Play services count as absent until a package named com.google.android.gms is installed
        // in the shadow package manager.
        assertFalse(DanmakuUnlimited2.checkGameService());
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(game.getPackageManager()).installPackage(services);
        assertTrue(DanmakuUnlimited2.checkGameService());
    }

    @Test
    public void storePageOpensMarketElseWeb()
    {
        DanmakuUnlimited2 game = Device.launch().get();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.doragongames.danmakuunlimited2"));
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.doragongames.danmakuunlimited2"));
        // With checkActivities on, starting an intent that nothing resolves throws, so the market
        // intent falls back to the web page until it is given a ResolveInfo.
        shadowOf(game.getApplication()).checkActivities(true);
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());

        DanmakuUnlimited2.openStorePage();
        assertEquals(web.getData(), shadowOf(game).getNextStartedActivity().getData());

        // Once the market intent resolves, it is started in place of the web page.
        shadowOf(game.getPackageManager()).addResolveInfoForIntent(market, new ResolveInfo());
        DanmakuUnlimited2.openStorePage();
        assertEquals(market.getData(), shadowOf(game).getNextStartedActivity().getData());
    }
}
