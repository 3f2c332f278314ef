/*
 * Handles the exit dialog's negative button: dismisses the dialog and reapplies low-profile mode
 * through hideUiElements.
 */
package com.example.danmakuunlimited2;

import android.content.DialogInterface;

class ExitCancelClickListener implements DialogInterface.OnClickListener
{
    final ExitDialogRunnable exitDialog;		
    ExitCancelClickListener(ExitDialogRunnable exitDialog)
    {
        this.exitDialog = exitDialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
    	DanmakuUnlimited2.hideUiElements();
    }
}
