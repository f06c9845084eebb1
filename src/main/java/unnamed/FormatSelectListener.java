/*
 * Records a tapped format: it sets selectionMade and stores the format at the tapped index for
 * FormatConfirmListener to use; formatName is kept but not read here.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class FormatSelectListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;
    private final String formatName;

    public FormatSelectListener(EditScreen editScreen, String formatName) {
        this.editScreen = editScreen;
        this.formatName = formatName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.editScreen.selectionMade = true;
        EditScreen.setSelectedFormat(this.editScreen, EditScreen.getFormats(this.editScreen)[which]);
    }
}
