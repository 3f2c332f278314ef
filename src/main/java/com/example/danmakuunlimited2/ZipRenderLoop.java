/*
 * Busy loop on its own thread that requests a frame whenever more than 1/60 s has passed since
 * lastTimeNS, capping redraws near 60 per second; it never sleeps or exits.
 */
package com.example.danmakuunlimited2;

class ZipRenderLoop implements Runnable {
	final DanmakuUnlimited2 activity;
	ZipRenderLoop(DanmakuUnlimited2 activity) {
		this.activity = activity;
	}
    
    @Override
    public void run() {
        while(true)
		{
			long nowNS = System.nanoTime();
			// Example: 10 ms elapsed gives 0.01 s, below 0.0167, so no frame is requested and the
			// loop checks again.
			float elapsedSeconds = (nowNS - this.activity.lastTimeNS) * 1e-9F;
			if (elapsedSeconds > 1f / 60f) {
				this.activity.mGLView.requestRender();
				this.activity.lastTimeNS = nowNS;
			}
		}
    }
}
