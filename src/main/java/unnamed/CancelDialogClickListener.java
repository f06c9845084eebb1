/*
 * Dialog button handler that cancels the dialog, which also fires any cancel listener set on it,
 * instead of a plain dismiss.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;

    public CancelDialogClickListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
