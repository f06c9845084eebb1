/*
 * Click handler that pauses playback, stores a fresh VideoSquareTask on the screen and executes it
 * with no arguments; a new task is built on each click because an AsyncTask can run only once.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.view.View;

public class VideoSquareSquareClick implements View.OnClickListener {
	final VideoSquare videoSquare;

	public VideoSquareSquareClick(VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@Override
	public void onClick(View v) {
		VideoSquare.getVideoView(videoSquare).pause();
		VideoSquare.setSquareTask(videoSquare,new VideoSquareTask(videoSquare));
		VideoSquare.getSquareTask(videoSquare).execute(new String[0]);
	}
}
