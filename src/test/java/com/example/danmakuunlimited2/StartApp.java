/*
 * Runs the real game for about three seconds with log output sent to standard output. It finds the
 * activity through the manifest's launch intent rather than a fixed class, then pauses, stops and
 * destroys it.
 */
package com.example.danmakuunlimited2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The app's start: does the device's part, then launches the manifest's launcher activity as
 * Android would. Run by the README's start command, with -Dobb=FILE to put an OBB in place.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    @Test
    public void start() throws Exception
    {
        ShadowLog.stream = System.out;
        File target = Device.obbFile();
        // Without the obb property no archive is written, although external storage is still
        // mounted.
        String obb = System.getProperty("obb", "");
        if (!obb.isEmpty())
        {
            // Files.copy without REPLACE_EXISTING fails if the target already exists, so this
            // needs a fresh OBB path.
            Files.copy(Paths.get(obb), target.toPath());
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> app = Robolectric.buildActivity(activity, launch).setup();
        // Thirty rounds of sleeping and advancing the looper by 100 ms give posted and delayed
        // work about three seconds to run.
        for (int i = 0; i < 30; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        app.pause().stop().destroy();
    }
}
