package unnamed;

import aglowdev.video.editor.EditScreen;

/**
 * Clears the click lock set by PlayPauseClickListener after its one-second delay.
 */
class PlayPauseDelayRunnable implements Runnable {
    final PlayPauseClickListener parent;

    PlayPauseDelayRunnable(final PlayPauseClickListener playPauseClickListener) {
        this.parent = playPauseClickListener;
    }

    @Override
    public void run() {
        EditScreen.setClickLocked(this.parent.editScreen, false);
    }
}
