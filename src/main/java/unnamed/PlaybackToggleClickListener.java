/*
 * Toggles playback of the WaterMark video view, showing the play icon while paused and hiding it
 * while playing.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.graphics.Color;
import android.view.View;

/**
 * Play/pause button click listener
 *
 */
public class PlaybackToggleClickListener implements View.OnClickListener {

    final WaterMark mark;

    public PlaybackToggleClickListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public void onClick(View arg0) {
        // While playing, a tap pauses playback and shows the play icon.
        if (WaterMark.getVideoView(mark).isPlaying()) {
            WaterMark.getVideoView(mark).pause();
            WaterMark.getPlayButton(mark).setVisibility(View.VISIBLE);
        } else {
            // When not playing, the view is reloaded from WaterMark.videoPath rather than just
            // resumed, with a transparent background and the activity's media controller. Whatever
            // path that static field holds at tap time is what plays.
            WaterMark.getVideoView(mark).setBackgroundColor(Color.TRANSPARENT);
            WaterMark.getVideoView(mark).setVideoPath(WaterMark.videoPath);
            WaterMark.getVideoView(mark).setMediaController(WaterMark.getVideoController(mark));
            WaterMark.getVideoView(mark).start();
            WaterMark.getPlayButton(mark).setVisibility(View.INVISIBLE);
        }
    }
}
