/*
 * Ignores the click, leaving EditScreen state such as selectionMade untouched; the stored
 * reference is unused.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class NoOpAngleListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;

    public NoOpAngleListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
