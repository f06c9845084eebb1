/*
 * Confirm button of the speed dialog. It closes the dialog and turns EditScreen's speed level into
 * a pair of speed strings. It starts a ChangeSpeedTask on videoPath with them only when
 * SpeedSeekBarListener has set selectionMade since the last confirm, and clears that flag
 * afterwards.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

public class SpeedConfirmListener implements View.OnClickListener {
    final EditScreen editScreen;
    private final Dialog dialog;
    private final String videoPath;

    public SpeedConfirmListener(EditScreen editScreen, Dialog dialog, String videoPath) {
        this.editScreen = editScreen;
        this.dialog = dialog;
        this.videoPath = videoPath;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // Levels 1 to 7 replace these defaults: video speed goes from "2.0" down to "0.5" in 0.25
        // steps, while audio speed runs "0.75", "0.75", "1.0" and up to "2.0". Level 3, for
        // example, passes "1.5" and "1.0". Any other level keeps "0" and "0.5".
        String videoSpeed = "0";
        String audioSpeed = "0.5";
        if (EditScreen.getSpeedLevel(this.editScreen) == 1) {
            videoSpeed = "2.0";
            audioSpeed = "0.75";
        }
        if (EditScreen.getSpeedLevel(this.editScreen) == 2) {
            videoSpeed = "1.75";
            audioSpeed = "0.75";
        }
        if (EditScreen.getSpeedLevel(this.editScreen) == 3) {
            videoSpeed = "1.5";
            audioSpeed = "1.0";
        }
        if (EditScreen.getSpeedLevel(this.editScreen) == 4) {
            videoSpeed = "1.25";
            audioSpeed = "1.25";
        }
        if (EditScreen.getSpeedLevel(this.editScreen) == 5) {
            videoSpeed = "1.0";
            audioSpeed = "1.5";
        }
        if (EditScreen.getSpeedLevel(this.editScreen) == 6) {
            videoSpeed = "0.75";
            audioSpeed = "1.75";
        }
        if (EditScreen.getSpeedLevel(this.editScreen) == 7) {
            videoSpeed = "0.5";
            audioSpeed = "2.0";
        }
        if (this.editScreen.selectionMade) {
            this.editScreen.speedTask = new ChangeSpeedTask(this.editScreen, this.videoPath, videoSpeed, audioSpeed);
            this.editScreen.speedTask.execute(new String[0]);
        } else {
            Toast.makeText(this.editScreen.context, "Please change video speed..", Toast.LENGTH_SHORT).show();
        }
        this.editScreen.selectionMade = false;
    }
}
