/*
 * A click dismisses the dialog given at construction and then finishes the AddAudio screen, so one
 * button closes both.
 */
package unnamed;

import aglowdev.video.editor.AddAudio;

import android.app.Dialog;
import android.view.View;

public class AddAudioDismissListener implements View.OnClickListener {
    final AddAudio addAudio;
    private final Dialog dialog;

    public AddAudioDismissListener(AddAudio addAudio, Dialog dialog) {
        this.addAudio = addAudio;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        this.addAudio.finish();
    }
}
