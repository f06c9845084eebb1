/*
 * Click handler that cycles the watermark placement through five states, each showing exactly one
 * of the five text views and hiding the other four. The stored position index tells which state
 * the next click applies: 0 shows top-right, 1 top-left, 2 bottom-left, 3 bottom-right and 4 the
 * centered text input, after which the index wraps to 0. The position name is updated at each step
 * so it matches the visible view.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.view.View;

public class WaterMarkPositionClick implements View.OnClickListener {
	final WaterMark waterMark;

	public WaterMarkPositionClick(WaterMark waterMark) {
		this.waterMark = waterMark;
	}

	@Override
	public void onClick(View v) {
		// Index values outside 0 to 4 match no branch, so such a click changes nothing.
		if (WaterMark.getPositionIndex(waterMark) == 0) {
			WaterMark.getTextInput(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopRightView(waterMark).setVisibility(View.VISIBLE);
			WaterMark.getTopLeftView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getBottomLeftView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getBottomRightView(waterMark).setVisibility(
					View.INVISIBLE);
			// The index is advanced after the views are switched, so while top-right is shown the
			// index is already 1.
			WaterMark.setPositionIndex(waterMark,WaterMark.getPositionIndex(waterMark)+1);
			WaterMark.setPositionName(waterMark,"top-right");
		} else if (WaterMark.getPositionIndex(waterMark) == 1) {
			WaterMark.getTextInput(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopRightView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopLeftView(waterMark).setVisibility(View.VISIBLE);
			WaterMark.getBottomLeftView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getBottomRightView(waterMark).setVisibility(
					View.INVISIBLE);
			WaterMark.setPositionIndex(waterMark,WaterMark.getPositionIndex(waterMark)+1);
			WaterMark.setPositionName(waterMark,"top-left");
		} else if (WaterMark.getPositionIndex(waterMark) == 2) {
			WaterMark.getTextInput(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopRightView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopLeftView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getBottomLeftView(waterMark)
					.setVisibility(View.VISIBLE);
			WaterMark.getBottomRightView(waterMark).setVisibility(
					View.INVISIBLE);
			WaterMark.setPositionIndex(waterMark,WaterMark.getPositionIndex(waterMark)+1);
			WaterMark.setPositionName(waterMark,"bottom-left");
		} else if (WaterMark.getPositionIndex(waterMark) == 3) {
			WaterMark.getTextInput(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopRightView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopLeftView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getBottomLeftView(waterMark).setVisibility(
					View.INVISIBLE);
			WaterMark.getBottomRightView(waterMark).setVisibility(View.VISIBLE);
			WaterMark.setPositionIndex(waterMark,WaterMark.getPositionIndex(waterMark)+1);
			WaterMark.setPositionName(waterMark,"bottom-right");
		} else if (WaterMark.getPositionIndex(waterMark) == 4) {
			WaterMark.getTextInput(waterMark).setVisibility(View.VISIBLE);
			WaterMark.getTopRightView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getTopLeftView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getBottomLeftView(waterMark).setVisibility(View.INVISIBLE);
			WaterMark.getBottomRightView(waterMark).setVisibility(View.INVISIBLE);
			// Index 4 resets to 0 instead of incrementing, closing the cycle back at the centered
			// input with the name "center".
			WaterMark.setPositionIndex(waterMark,0);
            WaterMark.setPositionName(waterMark,"center");
		}
	}
}
