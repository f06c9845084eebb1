/*
 * Handles taps on the play icon over the video; either way the video is started and the icon is
 * hidden.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.graphics.Color;
import android.view.View;

/**
 * Play/pause icon click listener for video
 *
 */
public class PlayButtonClickListener implements View.OnClickListener {

    final WaterMark mark;

    public PlayButtonClickListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public void onClick(View arg0) {
        // When the video is not playing, start resumes it directly. When it is already playing,
        // the view gets a transparent background, is reloaded from WaterMark.videoPath with the
        // activity's controller attached, and is started again.
        if (!WaterMark.getVideoView(mark).isPlaying()) {
            WaterMark.getVideoView(mark).start();
            WaterMark.getPlayButton(mark).setVisibility(View.INVISIBLE);
        } else {
            WaterMark.getVideoView(mark).setBackgroundColor(Color.TRANSPARENT);
            WaterMark.getVideoView(mark).setVideoPath(WaterMark.videoPath);
            WaterMark.getVideoView(mark).setMediaController(WaterMark.getVideoController(mark));
            WaterMark.getVideoView(mark).start();
            WaterMark.getPlayButton(mark).setVisibility(View.INVISIBLE);
        }
    }
}
