/*
 * Click handler that only dismisses the given dialog; the edit screen it holds is not touched.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    final EditScreen editScreen;
    private final Dialog dialog;

    public DismissDialogClickListener(EditScreen editScreen, Dialog dialog) {
        this.editScreen = editScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
