/*
 * When run, clears the launch activity's pending flag via setPending(activity, false).
 */
package unnamed;

import aglowdev.video.editor.LaunchActivity;

public class DelayedAdRunnable implements Runnable {
    final LaunchActivity activity;

    public DelayedAdRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.setPending(activity, false);
    }
}
