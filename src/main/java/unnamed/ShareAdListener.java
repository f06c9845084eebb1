/*
 * Shows EditScreen's interstitial as soon as its ad finishes loading, checking isLoaded first so
 * show is called only on a ready ad.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import com.google.android.gms.ads.AdListener;

class ShareAdListener extends AdListener {
    final EditScreenShareClickListener parent;

    ShareAdListener(EditScreenShareClickListener editScreenShareClickListener) {
        this.parent = editScreenShareClickListener;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        if (EditScreen.getInterstitialAd(this.parent.editScreen).isLoaded()) {
            EditScreen.getInterstitialAd(this.parent.editScreen).show();
        }
    }
}
