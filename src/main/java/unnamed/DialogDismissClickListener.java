/*
 * A click on the view it is set on dismisses the dialog given at construction; EditScreen is held
 * but not used here.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    final EditScreen editScreen;
    private final Dialog dialog;

    public DialogDismissClickListener(EditScreen editScreen, Dialog dialog) {
        this.editScreen = editScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
