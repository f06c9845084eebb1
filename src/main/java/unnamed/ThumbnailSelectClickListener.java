/*
 * Click handler on the edit screen that closes a dialog, loads the given path into the player
 * without starting it, shows its thumbnail as background and reveals the play button.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

public class ThumbnailSelectClickListener implements View.OnClickListener {
    final EditScreen editScreen;
    private final String path;
    private final Dialog dialog;

    public ThumbnailSelectClickListener(EditScreen editScreen, Dialog dialog, String path) {
        this.editScreen = editScreen;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        editScreen.videoView.setVideoPath(path);
        // createVideoThumbnail returns null when it cannot read a frame.
        Bitmap bm = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
        Drawable d = new BitmapDrawable(editScreen.getResources(), bm);
        // setBackground needs API 16 (Jelly Bean); earlier levels use setBackgroundDrawable.
        if (EditScreen.getApiLevel(editScreen) >= Build.VERSION_CODES.JELLY_BEAN) editScreen.videoView.setBackground(d);
        else editScreen.videoView.setBackgroundDrawable(d);
        // PlayVideoClickListener hides the button again and clears this background when playback
        // starts.
        editScreen.playButton.setVisibility(View.VISIBLE);
    }
}
