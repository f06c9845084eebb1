/*
 * Color picker listener that stores the chosen color, keeps a hex copy without alpha, and applies
 * it to the text input and the four corner views; previews are ignored.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

public class WaterMarkColorListener implements ColorPickerListener {
	final WaterMark waterMark;

	public WaterMarkColorListener(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public void onColorPreview(ColorPicker colorpicker) {
	}

	@Override
	public void onColorSelected(ColorPicker colorpicker, int color) {
		waterMark.textColor = color;
		// Masking with 0xFFFFFF drops alpha before formatting, e.g. 0xFF1A2B3C becomes "#1A2B3C".
		waterMark.textColorHex = String.format("#%06X",
				0xFFFFFF & waterMark.textColor);
		WaterMark.getTextInput(waterMark).setTextColor(color);
		WaterMark.getTopRightView(waterMark).setTextColor(color);
		WaterMark.getTopLeftView(waterMark).setTextColor(color);
		WaterMark.getBottomLeftView(waterMark).setTextColor(color);
		WaterMark.getBottomRightView(waterMark).setTextColor(color);
	}
}
