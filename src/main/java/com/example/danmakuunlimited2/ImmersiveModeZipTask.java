/*
 * Timer task running on the Timer's background thread that only forwards the flag change to the UI
 * thread.
 */
package com.example.danmakuunlimited2;

import java.util.TimerTask;

class ImmersiveModeZipTask extends TimerTask {
final DanmakuUnlimited2 activity;

    ImmersiveModeZipTask (DanmakuUnlimited2 activity) {
      this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ImmersiveModeZipRunnable(this));
    }
}
