/*
 * When the dialog is cancelled, dismisses it and finishes the TrimVideo activity, leaving the trim
 * screen.
 */
package unnamed;

import aglowdev.video.editor.TrimVideo;

import android.content.DialogInterface;

public class TrimVideoCancelListener implements DialogInterface.OnCancelListener {
    final TrimVideo video;

    public TrimVideoCancelListener(final TrimVideo video) {
        this.video = video;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        video.finish();
    }
}
