/*
 * Handles a playback error by finishing the WaterMark activity and showing a short toast.
 * Returning true marks the error as handled, so the MediaPlayer does not go on to call its
 * completion listener.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.media.MediaPlayer;
import android.widget.Toast;

/**
 * On Error Listener for Video
 *
 */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {

    final WaterMark mark;

    public VideoErrorListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
        mark.finish();
        Toast.makeText(WaterMark.getActivityContext(mark), "Sorry, problem while loading video..",
                Toast.LENGTH_SHORT).show();
        return true;
    }
}
