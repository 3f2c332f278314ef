package com.example.danmakuunlimited2;

import android.annotation.SuppressLint;

class ImmersiveModeZipRunnable implements Runnable {
final ImmersiveModeZipTask task;
        
    ImmersiveModeZipRunnable (ImmersiveModeZipTask task) {
      this.task = task;
    }
    
    @Override
    @SuppressLint("NewApi")
    public void run() {
        // Sets the low-profile flag again; needs API 14, which the scheduler checks.
        task.activity.mGLView.setSystemUiVisibility(1);
    }
}
