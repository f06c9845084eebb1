/*
 * Text watcher that, after every edit, passes the whole current text of the watermark input to
 * updateText; it reads the field itself rather than the Editable argument, and the other two
 * callbacks do nothing.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.text.Editable;
import android.text.TextWatcher;

public class WaterMarkTextWatcher implements TextWatcher {
	final WaterMark waterMark;

	public WaterMarkTextWatcher(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public void onTextChanged(CharSequence watermarkText, int start,
			int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		waterMark.updateText(WaterMark.getTextInput(waterMark).getText());
	}
}
