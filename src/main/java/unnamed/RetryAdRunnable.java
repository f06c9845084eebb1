/*
 * When run, resets the launch activity's pending flag to false via setPending.
 */
package unnamed;

import aglowdev.video.editor.LaunchActivity;

public class RetryAdRunnable implements Runnable {
    final LaunchActivity activity;

    public RetryAdRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.setPending(activity, false);
    }
}
