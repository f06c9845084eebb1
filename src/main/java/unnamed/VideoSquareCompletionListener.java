/*
 * Playback completion listener that sets the square screen's play button back to VISIBLE once the
 * media player finishes the video; the player argument is not used.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.media.MediaPlayer;
import android.view.View;

public class VideoSquareCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoSquare videoSquare;

	public VideoSquareCompletionListener(VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		VideoSquare.getPlayButton(videoSquare).setVisibility(View.VISIBLE);
	}
}
