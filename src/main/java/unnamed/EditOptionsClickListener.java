/*
 * Opens EditScreen's edit options behind a shared click lock. A click while locked is ignored;
 * otherwise it takes the lock, posts EditOptionsDelayRunnable for 1000 ms later, pauses playback
 * with the play button shown, and calls showEditOptions.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.view.View;

public class EditOptionsClickListener implements View.OnClickListener {
    final EditScreen editScreen;

    public EditOptionsClickListener(final EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(View view) {
        if (!EditScreen.isClickLocked(editScreen)) {
            EditScreen.setClickLocked(editScreen, true);
            view.postDelayed(new EditOptionsDelayRunnable(this), 1000L);
            try {
                if (editScreen.videoView.isPlaying()) {
                    editScreen.videoView.pause();
                    editScreen.playButton.setVisibility(View.VISIBLE);
                }
                editScreen.showEditOptions();
            } catch (Exception e) {
                // Any exception in pausing or showing the options sets videoDuration to 15.
                editScreen.videoDuration = 15;
            }
        }
    }
}
