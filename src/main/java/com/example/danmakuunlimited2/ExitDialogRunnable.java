/*
 * Builds and shows a yes/no exit confirmation on the activity in sApp; showExitGameDialog posts it
 * to the UI thread, where dialogs must be created.
 */
package com.example.danmakuunlimited2;

import android.app.AlertDialog;

class ExitDialogRunnable
	implements Runnable
{		
	@Override
	public void run()
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(DanmakuUnlimited2.sApp);
	    builder.setTitle("Exit Game")
	        .setMessage("Are you sure?")
	        .setPositiveButton("Yes", new ExitConfirmClickListener(this))
	        .setNegativeButton("NO", new ExitCancelClickListener(this));
	    AlertDialog dialog = builder.create();
	    dialog.show();
	}
}
