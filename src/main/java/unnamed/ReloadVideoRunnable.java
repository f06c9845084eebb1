/*
 * When run, clears the edit screen's pending flag through EditScreen.setPending(editScreen,
 * false).
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

public class ReloadVideoRunnable implements Runnable {
    final EditScreen editScreen;

    public ReloadVideoRunnable(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void run() {
        EditScreen.setPending(editScreen, false);
    }
}
