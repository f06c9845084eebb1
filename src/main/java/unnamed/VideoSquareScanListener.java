/*
 * Media scan callback that keeps the square screen reference but does nothing on completion; the
 * scanned path and content URI are not used.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.media.MediaScannerConnection;
import android.net.Uri;

public class VideoSquareScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final VideoSquare videoSquare;

	public VideoSquareScanListener(VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
	}
}
