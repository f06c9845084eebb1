/*
 * Click handler that dismisses the given dialog and then finishes the ExtractImages activity,
 * closing that screen from a dialog button.
 */
package unnamed;

import aglowdev.video.editor.ExtractImages;

import android.app.Dialog;
import android.view.View;

public class ExtractImagesDismissListener implements View.OnClickListener {
    final ExtractImages extractImages;
    private final Dialog dialog;

    public ExtractImagesDismissListener(final ExtractImages extractImages, final Dialog dialog) {
        this.extractImages = extractImages;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        extractImages.finish();
    }
}
