/*
 * Click handler that returns the watermark screen to its centered idle state: it shows the center
 * view, hides the edit and size panels with INVISIBLE, which keeps their layout space, clears
 * focus from and disables the text input and all four corner views, and re-enables the apply
 * button.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.view.View;

public class WaterMarkResetClick implements View.OnClickListener {
	final WaterMark waterMark;

	public WaterMarkResetClick(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public void onClick(View v) {
		WaterMark.getCenterView(waterMark).setVisibility(View.VISIBLE);
		WaterMark.getEditPanel(waterMark).setVisibility(View.INVISIBLE);
		WaterMark.getSizePanel(waterMark).setVisibility(View.INVISIBLE);
		WaterMark.getTextInput(waterMark).clearFocus();
		WaterMark.getTextInput(waterMark).setEnabled(false);
		WaterMark.getTopRightView(waterMark).clearFocus();
		WaterMark.getTopRightView(waterMark).setEnabled(false);
		WaterMark.getTopLeftView(waterMark).clearFocus();
		WaterMark.getTopLeftView(waterMark).setEnabled(false);
		WaterMark.getBottomLeftView(waterMark).clearFocus();
		WaterMark.getBottomLeftView(waterMark).setEnabled(false);
		WaterMark.getBottomRightView(waterMark).clearFocus();
		WaterMark.getBottomRightView(waterMark).setEnabled(false);
		WaterMark.getApplyButton(waterMark).setEnabled(true);
	}
}
