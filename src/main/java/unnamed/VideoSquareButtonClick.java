/*
 * Click handler that opens the square screen's options through showOptions on every click,
 * ignoring which view was tapped; the NewApi lint warning is suppressed.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.annotation.SuppressLint;
import android.view.View;

public class VideoSquareButtonClick implements View.OnClickListener {
	final VideoSquare videoSquare;

	public VideoSquareButtonClick(VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		videoSquare.showOptions();
	}
}
