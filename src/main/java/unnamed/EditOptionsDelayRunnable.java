package unnamed;

import aglowdev.video.editor.EditScreen;

/**
 * Clears the click lock set by EditOptionsClickListener after its one-second delay.
 */
class EditOptionsDelayRunnable implements Runnable {
    final EditOptionsClickListener parent;

    EditOptionsDelayRunnable(final EditOptionsClickListener editOptionsClickListener) {
        this.parent = editOptionsClickListener;
    }

    @Override
    public void run() {
        EditScreen.setClickLocked(this.parent.editScreen, false);
    }
}
