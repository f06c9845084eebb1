/*
 * Confirm button of the format dialog. If FormatSelectListener recorded a choice, it starts a
 * RenderVideoTask with the format name, the chosen format and the format task type; otherwise it
 * asks for a choice. selectionMade is cleared in both cases, so the next dialog needs a fresh
 * pick.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;
import android.widget.Toast;

public class FormatConfirmListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;
    private final String formatName;

    public FormatConfirmListener(EditScreen editScreen, String formatName) {
        this.editScreen = editScreen;
        this.formatName = formatName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.editScreen.selectionMade) {
            this.editScreen.renderTask = new RenderVideoTask(this.editScreen, this.formatName, EditScreen.getSelectedFormat(this.editScreen), EditScreen.getFormatTaskType());
            this.editScreen.renderTask.execute(new String[0]);
        } else {
            Toast.makeText(this.editScreen.context, "Please select required format...", Toast.LENGTH_SHORT).show();
        }
        this.editScreen.selectionMade = false;
    }
}
