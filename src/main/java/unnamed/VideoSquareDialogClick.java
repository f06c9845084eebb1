/*
 * Click handler that dismisses its dialog and then finishes the square activity, so one tap closes
 * both the dialog and the screen.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.app.Dialog;
import android.view.View;

public class VideoSquareDialogClick implements View.OnClickListener {
	final VideoSquare videoSquare;
	private final Dialog dialog;

	public VideoSquareDialogClick(VideoSquare videoSquare, Dialog dialog) {
		this.videoSquare = videoSquare;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		videoSquare.finish();
	}
}
