/*
 * Busy loop on its own thread that requests a frame whenever more than 1/60 s (about 16.7 ms) has
 * passed since lastTimeNS, capping redraws near 60 per second; it never sleeps or exits.
 */
package com.example.danmakuunlimited2;

class ObbRenderLoop implements Runnable {
	final DanmakuUnlimited2 activity;
	ObbRenderLoop (DanmakuUnlimited2 activity) {
		this.activity = activity;
	}
    
    @Override
    public void run() {
        while(true) {
			long nowNS = System.nanoTime();
			// Example: 20 ms elapsed gives 0.02 s, above 0.0167, so a frame is requested and the
			// timestamp reset.
			float elapsedSeconds = (nowNS - this.activity.lastTimeNS) * 1e-9F;
			if (elapsedSeconds > 1f / 60f) {
				this.activity.mGLView.requestRender();
				this.activity.lastTimeNS = nowNS;
			}
		}
    }
}
