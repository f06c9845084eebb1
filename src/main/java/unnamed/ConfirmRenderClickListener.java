/*
 * Closes the confirm dialog and starts an audio-extract render of the given path, keeping the task
 * in the screen's renderTask.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.app.Dialog;
import android.view.View;

public class ConfirmRenderClickListener implements View.OnClickListener {
    final EditScreen editScreen;
    private final Dialog dialog;
    private final String path;

    public ConfirmRenderClickListener(EditScreen editScreen, Dialog dialog, String path) {
        this.editScreen = editScreen;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The mode comes straight from getAudioExtractMode, so RenderVideoTask's reference
        // comparison picks the audio branch.
        editScreen.renderTask = new RenderVideoTask(editScreen, path, "", EditScreen.getAudioExtractMode());
        editScreen.renderTask.execute(new String[0]);
    }
}
