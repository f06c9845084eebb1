/*
 * Dialog cancel listener that dismisses the cancelled dialog and then finishes the square
 * activity, so backing out of the dialog leaves the screen.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.content.DialogInterface;

public class VideoSquareCancelListener implements DialogInterface.OnCancelListener {
	final VideoSquare videoSquare;

	public VideoSquareCancelListener(VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		videoSquare.finish();
	}
}
