package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.widget.Toast;

public class VideoSquareColorListener implements ColorPickerListener {
	final VideoSquare videoSquare;

	public VideoSquareColorListener(VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@Override
	public void onColorPreview(ColorPicker picker) {
	}

	/**
	 * Sets the chosen color as the preview background and enables its drawing cache, then saves
	 * the frame. Any exception shows a toast that the colour could not be saved.
	 */
	@Override
	public void onColorSelected(ColorPicker picker, int color) {
		try {
			videoSquare.previewView.refreshDrawableState();
			videoSquare.previewView.setBackgroundColor(color);
			videoSquare.previewView.setDrawingCacheEnabled(true);
			videoSquare.saveColoredFrame();
		} catch (Exception error) {
			Toast.makeText(
					videoSquare.getApplicationContext(), "Unable to save the colour..", Toast.LENGTH_SHORT).show();
		}
	}
}
