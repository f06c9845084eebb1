/*
 * Dialog click handler that sets the edit screen's selectedDuration to 15 for any button index,
 * without calling onLongDurationSelected.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class SetDurationFifteenListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;

    public SetDurationFifteenListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        editScreen.selectedDuration = 15;
    }
}
