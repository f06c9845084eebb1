/*
 * Click handler that dismisses its dialog and then finishes the watermark activity, closing both
 * with one tap.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.app.Dialog;
import android.view.View;

public class WaterMarkDialogClick implements View.OnClickListener {
	final WaterMark waterMark;
	private final Dialog dialog;

	public WaterMarkDialogClick(WaterMark waterMark, Dialog dialog) {
		this.waterMark = waterMark;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		waterMark.finish();
	}
}
