/*
 * Sets the low-profile system UI flag on the activity's GL view; ImmersiveModeObbTask posts it to
 * the UI thread on each tick, because view state must change there.
 */
package com.example.danmakuunlimited2;

import android.annotation.SuppressLint;
import android.view.View;

class ImmersiveModeObbRunnable implements Runnable {
final ImmersiveModeObbTask task;
        
    ImmersiveModeObbRunnable (ImmersiveModeObbTask task) {
      this.task = task;
    }
    
    @Override
    @SuppressLint("NewApi")
    public void run() {
        task.activity.mGLView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
    }
}
