/*
 * Click handler that dismisses the given dialog and then finishes the trim activity, so one tap
 * closes both the dialog and the screen.
 */
package unnamed;

import aglowdev.video.editor.TrimVideo;

import android.app.Dialog;
import android.view.View;

public class TrimVideoCancelClick implements View.OnClickListener {
	final TrimVideo videoActivity;
	private final Dialog dialog;

	public TrimVideoCancelClick(TrimVideo videoActivity, Dialog dialog) {
		this.videoActivity = videoActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		videoActivity.finish();
	}
}
