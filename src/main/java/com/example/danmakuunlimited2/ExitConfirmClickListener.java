/*
 * Handles the exit dialog's positive button: dismisses the dialog, then ends the process through
 * exitGame.
 */
package com.example.danmakuunlimited2;

import android.content.DialogInterface;

class ExitConfirmClickListener implements DialogInterface.OnClickListener
{
    final ExitDialogRunnable exitDialog;		
    ExitConfirmClickListener(ExitDialogRunnable exitDialog)
    {
        this.exitDialog = exitDialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        dialog.dismiss();
        DanmakuUnlimited2.exitGame();
    }
}
