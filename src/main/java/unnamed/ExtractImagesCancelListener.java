/*
 * When the dialog is cancelled, dismisses it and finishes the ExtractImages activity, so backing
 * out of the dialog also leaves that screen.
 */
package unnamed;

import aglowdev.video.editor.ExtractImages;

import android.content.DialogInterface;

public class ExtractImagesCancelListener implements DialogInterface.OnCancelListener {
    final ExtractImages extractImages;

    public ExtractImagesCancelListener(ExtractImages extractImages) {
        this.extractImages = extractImages;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        extractImages.finish();
    }
}
