/*
 * Handles the resolution notice's OK button: dismisses the dialog and reapplies low-profile mode
 * through hideUiElements.
 */
package com.example.danmakuunlimited2;

import android.content.DialogInterface;

class ResolutionDialogClickListener implements DialogInterface.OnClickListener
{
	final ResolutionDialogRunnable resolutionDialog;		
	ResolutionDialogClickListener(ResolutionDialogRunnable resolutionDialog)
	{
		this.resolutionDialog = resolutionDialog;
	}
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
		DanmakuUnlimited2.hideUiElements();
	}
}
