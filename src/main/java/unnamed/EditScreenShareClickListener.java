/*
 * Handles the share button on EditScreen, acting only when the shared click lock is free. It takes
 * the lock and posts ShareDelayRunnable to release it 1000 ms later. It requests an interstitial
 * with ShareAdListener to show it once loaded, ignoring any ad error, and then opens Videosharekit
 * with the video path under "filepath".
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.android.Videosharekit;

import java.io.File;

public class EditScreenShareClickListener implements View.OnClickListener {
    final EditScreen editScreen;

    public EditScreenShareClickListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(View view) {
        if (!EditScreen.isClickLocked(this.editScreen)) {
            EditScreen.setClickLocked(this.editScreen, true);
            view.postDelayed(new ShareDelayRunnable(this), 1000L);
            try {
                EditScreen.getInterstitialAd(this.editScreen).loadAd(this.editScreen.adRequest);
                EditScreen.getInterstitialAd(this.editScreen).setAdListener(new ShareAdListener(this));
            } catch (Exception e) {
            }
            // A null path shows a message and finishes EditScreen, while a path to a missing file
            // only shows a message.
            if (this.editScreen.videoPath != null) {
                if (new File(this.editScreen.videoPath).exists()) {
                    Intent intent = new Intent(this.editScreen.context, Videosharekit.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("filepath", this.editScreen.videoPath);
                    intent.putExtras(bundle);
                    this.editScreen.startActivity(intent);
                    return;
                }
                Toast.makeText(this.editScreen.getApplicationContext(), "Unsupported video file...", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.editScreen.context, "Invalid video file...", Toast.LENGTH_SHORT).show();
            this.editScreen.finish();
        }
    }
}
