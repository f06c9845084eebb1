/*
 * Releases EditScreen's click lock; the share listener posts it 1000 ms after a click, so taps are
 * ignored for that second.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

class ShareDelayRunnable implements Runnable {
    final EditScreenShareClickListener parent;

    ShareDelayRunnable(EditScreenShareClickListener editScreenShareClickListener) {
        this.parent = editScreenShareClickListener;
    }

    @Override
    public void run() {
        EditScreen.setClickLocked(this.parent.editScreen, false);
    }
}
