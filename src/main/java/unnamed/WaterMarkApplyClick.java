/*
 * Click handler that turns non-empty watermark text into a bitmap, saves it as the overlay image
 * and starts applying it to WaterMark.videoPath at the stored x and y position; empty text only
 * shows a toast.
 */
package unnamed;

import aglowdev.video.editor.R;
import aglowdev.video.editor.WaterMark;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

public class WaterMarkApplyClick implements View.OnClickListener {
	final WaterMark waterMark;

	public WaterMarkApplyClick(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public void onClick(View v) {
		if (WaterMark.getTextInput(waterMark).getText().toString().length() != 0) {
			Bitmap bitmap;
			// waterMark.width picks the bitmap: below 320 uses the small background with 1.75f,
			// 320 to 479 the medium one with 1.5f, 480 to 719 the large one with 1.25f; e.g. 500
			// gives large and 1.25f.
			if (waterMark.width < 320) {
				bitmap = waterMark.createTextBitmap(waterMark,
						R.drawable.watermark_bg_small, 1.75f, WaterMark.getTextInput(waterMark)
								.getText().toString());
			} else if (waterMark.width >= 320 && waterMark.width < 480) {
				bitmap = waterMark.createTextBitmap(waterMark,
						R.drawable.watermark_bg_medium, 1.5f, WaterMark.getTextInput(waterMark)
								.getText().toString());
			} else if (waterMark.width >= 480 && waterMark.width < 720) {
				bitmap = waterMark.createTextBitmap(waterMark,
						R.drawable.watermark_bg_large, 1.25f, WaterMark.getTextInput(waterMark)
								.getText().toString());
			} else {
				// From 720 up no background image is used: the input's own drawing cache, with a
				// transparent background, becomes the bitmap.
				WaterMark.getTextInput(waterMark).setBackgroundColor(Color.TRANSPARENT);
				WaterMark.getTextInput(waterMark).setDrawingCacheEnabled(true);
				bitmap = WaterMark.getTextInput(waterMark).getDrawingCache();
			}
			WaterMark.setOverlayPath(waterMark,waterMark.saveBitmap(bitmap));
			waterMark.applyWatermark(WaterMark.videoPath, WaterMark.getXPosition(waterMark), WaterMark.getYPosition(waterMark));
		} else {
			Toast.makeText(WaterMark.getContext(waterMark), "please add watermark..", Toast.LENGTH_SHORT).show();
		}
	}
}
