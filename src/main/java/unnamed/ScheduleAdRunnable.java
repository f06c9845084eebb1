/*
 * When run, calls setPending(activity, false) to clear the launch activity's pending flag.
 */
package unnamed;

import aglowdev.video.editor.LaunchActivity;

public class ScheduleAdRunnable implements Runnable {
    final LaunchActivity activity;

    public ScheduleAdRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.setPending(activity, false);
    }
}
