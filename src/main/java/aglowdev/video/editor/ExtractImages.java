/*
 * Extracts images from the editor's video: onCreate starts playback and sets the full range, 0 to
 * the duration truncated to whole seconds. The range bar works in milliseconds, while the range
 * fields hold seconds, and those fields change only through setStartSeconds and setEndSeconds. The
 * extract button hands the current seconds and the video to ExtractFramesTask, which reaches the
 * output folder, ffmpeg and views through the static getters. A failure shows a dialog whose
 * button and cancel both close the screen.
 */
package aglowdev.video.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import aglowdev.video.editor.utils.RangeSeekBar;

import com.evnonex.ffmpegvideoedit.FfmpegAndroid;

import java.io.File;

import unnamed.ExtractFramesTask;
import unnamed.ExtractImagesCancelListener;
import unnamed.ExtractImagesDismissListener;
import unnamed.RangeSeekChangeListener;
import unnamed.TimeFormatter;
import unnamed.VideoMetadata;

/**
 * Extract frames screen: shows the editor's video (extra "videoPath") over a range bar in
 * milliseconds and writes the frames of the chosen range, in whole seconds, as PNG images with
 * ExtractFramesTask.
 */
public class ExtractImages extends Activity {
	public static String videoPath;
	/**
	 * Start is 0 until it is changed; end starts at the whole length in seconds.
	 */
	private int startSeconds, endSeconds;
	private TextView startTimeText, endTimeText;
	private RangeSeekBar<Integer> rangeSeekBar;
	private VideoView videoView;
	private TimeFormatter timeFormatter = new TimeFormatter();
	private FfmpegAndroid ffmpeg = new FfmpegAndroid();
	private String ffmpegPath, outputDir;
	private Context activityContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_extract_images);
		activityContext = this;
		videoPath = getIntent().getStringExtra("videoPath");
		// Empty if no ffmpeg path is stored yet.
		ffmpegPath = PreferenceManager.getDefaultSharedPreferences(this).getString("ffmpegPath", "");
		outputDir = Environment.getExternalStorageDirectory() + "/VideoEditor/Frames";
		File dir = new File(outputDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		startTimeText = (TextView) findViewById(R.id.extractStartText);
		endTimeText = (TextView) findViewById(R.id.extractEndText);
		videoView = (VideoView) findViewById(R.id.extractVideoView);
		videoView.setVideoPath(videoPath);
		// Playback begins as soon as the screen opens.
		videoView.start();

		// Parsed as milliseconds; a missing or non-numeric value throws here and onCreate does not
		// finish.
		int duration = Integer.parseInt(VideoMetadata.read(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION)[0]);
		// Integer division drops the partial second: for example, 61200 ms gives 61, so the
		// default range stops before the last 0.2 seconds.
		endSeconds = duration / 1000;
		startTimeText.setText(timeFormatter.formatTime(0));
		endTimeText.setText(timeFormatter.formatTime(duration));
		// The bar runs in milliseconds from 0 to the full duration, so values from it must be
		// divided by 1000 before they are stored as seconds.
		rangeSeekBar = new RangeSeekBar<Integer>(0, duration, this);
		rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekChangeListener(this));
		((LinearLayout) findViewById(R.id.extractRangeLayout)).addView(rangeSeekBar);

		// Each click reads startSeconds and endSeconds as they are at that moment and starts a new
		// task.
		findViewById(R.id.extractButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the task casts its params to String[], so they must be one
				new ExtractFramesTask(ExtractImages.this, getApplicationContext(), startSeconds, endSeconds, videoPath).execute(new String[0]);
			}
		});
	}

	/** The failure dialog: its button and cancelling it both close the screen. */
	private void showFailureDialog() {
		Dialog dialog = new Dialog(this);
		// Android requires window features to be requested before setContentView, so this order
		// has to stay.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_extract_error);
		dialog.setOnCancelListener(new ExtractImagesCancelListener(this));
		dialog.findViewById(R.id.extractErrorButton).setOnClickListener(new ExtractImagesDismissListener(this, dialog));
		dialog.show();
	}

	public static TextView getStartTimeText(ExtractImages extractImages) {
		return extractImages.startTimeText;
	}

	public static TextView getEndTimeText(ExtractImages extractImages) {
		return extractImages.endTimeText;
	}

	public static TimeFormatter getTimeFormatter(ExtractImages extractImages) {
		return extractImages.timeFormatter;
	}

	public static void setStartSeconds(ExtractImages extractImages, int seconds) {
		extractImages.startSeconds = seconds;
	}

	public static void setEndSeconds(ExtractImages extractImages, int seconds) {
		extractImages.endSeconds = seconds;
	}

	public static RangeSeekBar<Integer> getRangeSeekBar(ExtractImages extractImages) {
		return extractImages.rangeSeekBar;
	}

	public static VideoView getVideoView(ExtractImages extractImages) {
		return extractImages.videoView;
	}

	public static Context getActivityContext(ExtractImages extractImages) {
		return extractImages.activityContext;
	}

	/** The output folder, without a trailing "/" (ExtractFramesTask adds it). */
	public static String getOutputDir(ExtractImages extractImages) {
		return extractImages.outputDir;
	}

	public static FfmpegAndroid getProcessor(ExtractImages extractImages) {
		return extractImages.ffmpeg;
	}

	/** The ffmpeg path. */
	public static String getEncoder(ExtractImages extractImages) {
		return extractImages.ffmpegPath;
	}

	/**
	 * Reads the platform level on every call; the instance argument is not used.
	 */
	public static int getApiLevel(ExtractImages extractImages) {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Lets code outside this class show the private failure dialog.
	 */
	public static void handleExtractFailure(ExtractImages extractImages) {
		extractImages.showFailureDialog();
	}
}
