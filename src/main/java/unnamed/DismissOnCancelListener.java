/*
 * When the dialog is cancelled, dismisses it and does nothing else.
 */
package unnamed;

import aglowdev.video.editor.Effects;

import android.content.DialogInterface;

public class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final Effects effects;

    public DismissOnCancelListener(final Effects effects) {
        this.effects = effects;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
