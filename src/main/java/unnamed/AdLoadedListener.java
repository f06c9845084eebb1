/*
 * Shows the launch activity's interstitial ad as soon as it finishes loading, calling show only
 * when the ad reports itself loaded.
 */
package unnamed;

import aglowdev.video.editor.LaunchActivity;

import com.google.android.gms.ads.AdListener;

public class AdLoadedListener extends AdListener {
    final LaunchActivity activity;

    public AdLoadedListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (LaunchActivity.getInterstitialAd(activity).isLoaded()) LaunchActivity.getInterstitialAd(activity).show();
    }
}
