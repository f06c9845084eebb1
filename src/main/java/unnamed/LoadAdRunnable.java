/*
 * When run, sets the launch activity's pending flag to false through setPending.
 */
package unnamed;

import aglowdev.video.editor.LaunchActivity;

public class LoadAdRunnable implements Runnable {
    final LaunchActivity activity;

    public LoadAdRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.setPending(activity, false);
    }
}
