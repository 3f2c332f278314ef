/*
 * Builds and shows the one-button resolution notice on the activity in sApp;
 * showResolutionAlertDialog posts it to the UI thread, where dialogs must be created.
 */
package com.example.danmakuunlimited2;

import android.app.AlertDialog;

class ResolutionDialogRunnable
		implements Runnable
{		
	@Override
	public void run()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(DanmakuUnlimited2.sApp);
		builder.setTitle("Resolution Options")
			   .setMessage("HD is disabled by default. You can change this setting in the options menu. HD is only recommended for Nexus 4 class device and above.")
			   .setPositiveButton("OK", new ResolutionDialogClickListener(this));		
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
