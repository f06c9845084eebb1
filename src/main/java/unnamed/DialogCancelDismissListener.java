/*
 * Handles a cancel by dismissing the dialog; the EditScreen reference is kept but not read here.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class DialogCancelDismissListener implements DialogInterface.OnCancelListener {
    final EditScreen editScreen;

    public DialogCancelDismissListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
