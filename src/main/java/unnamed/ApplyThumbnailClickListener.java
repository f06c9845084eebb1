/*
 * Click handler for the effects screen that closes the given dialog, loads the chosen video path
 * into the player, paints its thumbnail as the player background and reveals the play button.
 */
package unnamed;

import aglowdev.video.editor.Effects;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

public class ApplyThumbnailClickListener implements View.OnClickListener {
    final Effects effects;
    private final String path;
    private final Dialog dialog;

    public ApplyThumbnailClickListener(Effects effects, Dialog dialog, String path) {
        this.effects = effects;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        effects.videoView.setVideoPath(path);
        // createVideoThumbnail returns null when no frame can be read, leaving the drawable
        // without a bitmap.
        Bitmap bm = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        Drawable d = new BitmapDrawable(effects.getResources(), bm);
        // setBackground exists from API 16 (Jelly Bean); older devices need setBackgroundDrawable.
        if (Effects.getApiLevel(effects) >= Build.VERSION_CODES.JELLY_BEAN) effects.videoView.setBackground(d);
        else effects.videoView.setBackgroundDrawable(d);
        effects.playButton.setVisibility(View.VISIBLE);
    }
}
