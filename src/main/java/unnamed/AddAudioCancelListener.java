/*
 * Cancelling the dialog this listener is attached to dismisses it and then finishes the AddAudio
 * screen, so backing out of the dialog leaves the screen.
 */
package unnamed;

import aglowdev.video.editor.AddAudio;

import android.content.DialogInterface;

public class AddAudioCancelListener implements DialogInterface.OnCancelListener {
    final AddAudio addAudio;

    public AddAudioCancelListener(AddAudio addAudio) {
        this.addAudio = addAudio;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        this.addAudio.finish();
    }
}
