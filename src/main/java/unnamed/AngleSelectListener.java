/*
 * Records a tapped angle item by setting selectionMade and storing the angle at that index, which
 * AngleConfirmListener reads on confirm.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class AngleSelectListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;

    public AngleSelectListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.editScreen.selectionMade = true;
        EditScreen.setSelectedAngle(this.editScreen, EditScreen.getAngles(this.editScreen)[which]);
    }
}
