/*
 * Click handler that hides the play button with INVISIBLE, which keeps its layout space, and then
 * calls updatePreview on the square screen.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.view.View;

public class VideoSquareHideClick implements View.OnClickListener {
	final VideoSquare videoSquare;

	public VideoSquareHideClick(VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@Override
	public void onClick(View v) {
		VideoSquare.getPlayButton(videoSquare).setVisibility(View.INVISIBLE);
		VideoSquare.updatePreview(videoSquare);
	}
}
