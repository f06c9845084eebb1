/*
 * Background task that cuts the source video between startTime and endTime into a new mp4 and
 * hands the result back to the trim screen. AsyncTask calls onPreExecute on the UI thread to show
 * a non-cancelable progress dialog, runs trimVideo on a worker thread through doInBackground, and
 * passes its return value to handleResult from onPostExecute. A non-null result becomes the new
 * static TrimVideo.videoPath and finishes the screen, while null keeps the previous path and shows
 * the save error.
 */
package unnamed;

import aglowdev.video.editor.TrimVideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.File;

public class TrimVideoTask extends AsyncTask<String, Object, String> {

	private ProgressDialog progressDialog;
	private int startTime;
	private int endTime;
	private String sourcePath;
	final TrimVideo trimVideo;
	private String outputPath;

	@Override
	protected String doInBackground(String... strings) {
		return trimVideo(strings);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	public TrimVideoTask(TrimVideo trimVideo,Context applicationContext, int startValue,
			int endValue,final String path) {
		this.trimVideo = trimVideo;
		startTime = startValue;
		endTime = endValue;
		sourcePath = path;
	}

	protected String trimVideo(String... arg0) {
		String path;
		// CRF falls back to 15 when getCrf's value cannot be parsed, for example null or "high";
		// the parse error is swallowed.
		int crf = 15;
		try {
			crf = Integer.parseInt(TrimVideo.getCrf(trimVideo));
		} catch (Exception error) {
		}

		try {
			// The file name is the current time in whole seconds, e.g. 12345678 ms gives
			// "12345.mp4", joined to the output directory with a slash.
			String name = System.currentTimeMillis() / 1000 + ".mp4";
			outputPath = TrimVideo.getOutputDir(trimVideo) + "/" + name;
			TrimVideo.getProcessor(trimVideo).trim(TrimVideo.getContext(trimVideo),TrimVideo.getEncoder(trimVideo), sourcePath, startTime,
					endTime, crf,trimVideo.codec, outputPath);
			path = outputPath;
		} catch (Exception error) {
			// A failed trim clears outputPath and returns null, which handleResult treats as a
			// failed save.
			outputPath = null;
			path = null;
		}
		return path;
	}

	protected void handleResult(String path) {
		super.onPostExecute(path);
		try {
			// progressDialog is only set in onPreExecute, which AsyncTask runs before this on the
			// UI thread; with a null path the File constructor below throws and control goes to
			// the catch.
			progressDialog.dismiss();
			progressDialog = null;
			boolean existVideo = new File(path).exists();
			// When the trimmed file is missing, the result intent carries the old path and a
			// ResultNotifier is shown, but execution goes on to the save step.
			if (!existVideo) {
				Intent intent = new Intent();
				intent.putExtra("videoPath",TrimVideo.videoPath );
				trimVideo.setResult(Activity.RESULT_OK, intent);
				new ResultNotifier(TrimVideo.getContext(trimVideo)).show();
			}
			new MediaSaver().save(TrimVideo.getContext(trimVideo),path, TrimVideo.getApiLevel(trimVideo));
			TrimVideo.getVideoView(trimVideo).stopPlayback();
			// setDataSource throws if the path cannot be opened, sending control to the catch; the
			// player is released at once.
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(path);
			player.release();
		} catch (Exception error) {
			// Any failure after the trim, including in the save or playback steps, deletes the new
			// file and turns the result into null.
			if (path != null) {
				new File(path).delete();
			}
			path = null;
		}
		// Success publishes the new path through the static TrimVideo.videoPath, returns it with
		// RESULT_OK and closes the screen.
		if (path != null) {
			TrimVideo.videoPath = path;
			Intent intent = new Intent();
			intent.putExtra("videoPath",TrimVideo.videoPath );
			trimVideo.setResult(Activity.RESULT_OK, intent);
			trimVideo.finish();
		} else {
			Intent intent = new Intent();
			intent.putExtra("videoPath",TrimVideo.videoPath );
			trimVideo.setResult(Activity.RESULT_OK, intent);
			TrimVideo.showSaveError(trimVideo);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(TrimVideo.getContext(trimVideo));
		progressDialog.setTitle("Rendering Video");
		progressDialog.setMessage("Please wait...");
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
