package unnamed;

import aglowdev.video.editor.EditScreen;

import android.app.Dialog;
import android.view.View;

public class ConfirmRenderClickListener implements View.OnClickListener {
    final EditScreen editScreen;
    private final Dialog dialog;
    private final String path;

    public ConfirmRenderClickListener(EditScreen editScreen, Dialog d, String p) {
        this.editScreen = editScreen;
        dialog = d;
        path = p;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Starts an audio-extract render of the chosen path with an empty suffix and keeps the
        // task in renderTask.
        RenderVideoTask rvt = new RenderVideoTask(editScreen, path, "", EditScreen.getAudioExtractMode());
        editScreen.renderTask = rvt;
        // processVideo reads nothing from these params, so an empty array is enough.
        String[] params = new String[0];
        rvt.execute(params);
    }
}
