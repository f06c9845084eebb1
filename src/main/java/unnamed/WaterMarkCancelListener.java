/*
 * Dialog cancel listener that dismisses the cancelled dialog and then finishes the watermark
 * activity.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.content.DialogInterface;

public class WaterMarkCancelListener implements DialogInterface.OnCancelListener {
	final WaterMark waterMark;

	public WaterMarkCancelListener(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
		waterMark.finish();
	}
}
