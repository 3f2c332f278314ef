package com.example.danmakuunlimited2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/** The device's part in the tests: external storage, the game's launch, and what reached the engine. */
final class Device
{
    /** Mounts external storage, so that getObbDir() is a folder, and gives the OBB file the game looks for. */
    static File obbFile()
    {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        // getObbDir() and OBB_TAG are joined here with no separator added.
        return new File(RuntimeEnvironment.getApplication().getObbDir() + DanmakuUnlimited2.OBB_TAG);
    }

    /**
     * Puts storage in place first, then creates, starts and resumes the game as a launch would.
     */
    static ActivityController<DanmakuUnlimited2> launch()
    {
        obbFile();
        return Robolectric.buildActivity(DanmakuUnlimited2.class).setup();
    }

    /** The messages that the engine stand-in logged. */
    static List<String> engine()
    {
        return logged("wrapper");
    }

    static List<String> logged(String tag)
    {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException
    {
        // 100 rounds of 50 ms make the five seconds; a condition already met returns at once, with
        // no sleep.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
