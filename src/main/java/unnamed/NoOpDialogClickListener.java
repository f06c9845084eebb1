/*
 * Dialog click handler with an empty body, so the pressed button runs no code of its own.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;

    public NoOpDialogClickListener(final EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
