/*
 * Confirm button of the angle dialog. If AngleSelectListener recorded a choice, it starts a
 * RenderVideoTask with the angle name, the chosen angle and the angle task type; otherwise it
 * shows a message. selectionMade is cleared either way, so each confirm needs a fresh pick.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;
import android.widget.Toast;

public class AngleConfirmListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;
    private final String angleName;

    public AngleConfirmListener(EditScreen editScreen, String angleName) {
        this.editScreen = editScreen;
        this.angleName = angleName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.editScreen.selectionMade) {
            this.editScreen.renderTask = new RenderVideoTask(this.editScreen, this.angleName, EditScreen.getSelectedAngle(this.editScreen), EditScreen.getAngleTaskType());
            this.editScreen.renderTask.execute(new String[0]);
        } else {
            Toast.makeText(this.editScreen.context, "Please select required angle..", Toast.LENGTH_SHORT).show();
        }
        this.editScreen.selectionMade = false;
    }
}
