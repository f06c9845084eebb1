/*
 * When run, clears the launch activity's pending flag by calling setPending with false.
 */
package unnamed;

import aglowdev.video.editor.LaunchActivity;

public class ShowInterstitialRunnable implements Runnable {
    final LaunchActivity activity;

    public ShowInterstitialRunnable(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LaunchActivity.setPending(activity, false);
    }
}
