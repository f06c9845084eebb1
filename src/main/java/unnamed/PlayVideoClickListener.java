/*
 * Starts playback of the edit screen's current video with its media controller and hides the play
 * button.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.graphics.Color;
import android.view.View;

public class PlayVideoClickListener implements View.OnClickListener {
    final EditScreen editScreen;

    public PlayVideoClickListener(final EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(View view) {
        // No video has been chosen yet, so the click does nothing.
        if (editScreen.videoPath == null) return;
        editScreen.videoView.setVideoPath(editScreen.videoPath);
        // Clears the thumbnail background set after rendering or selection so the video frames
        // show.
        editScreen.videoView.setBackgroundColor(Color.TRANSPARENT);
        editScreen.videoView.setMediaController(editScreen.mediaController);
        editScreen.videoView.start();
        editScreen.playButton.setVisibility(View.INVISIBLE);
    }
}
