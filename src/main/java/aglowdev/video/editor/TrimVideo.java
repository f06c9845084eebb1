/*
 * Plays the video from the intent's "videoPath" extra, reads its length in milliseconds and lets a
 * RangeSeekBar over 0 to that length choose the part to keep. startSeconds and endSeconds hold the
 * range that the save button hands to TrimVideoTask; they start as 0 and the whole length in
 * seconds, and other classes change them through the static setters. The static getters give those
 * classes the screen's private views, formatter, ffmpeg runner, paths and crf.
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

import unnamed.TimeFormatter;
import unnamed.TrimRangeChangeListener;
import unnamed.TrimVideoCancelClick;
import unnamed.TrimVideoCancelListener;
import unnamed.TrimVideoTask;
import unnamed.VideoMetadata;

/**
 * Trim screen: shows the editor's video (extra "videoPath") over a range bar in milliseconds and
 * saves the chosen range, in whole seconds, with TrimVideoTask.
 */
public class TrimVideo extends Activity {
	/**
	 * Static, so a second TrimVideo's onCreate overwrites the path that the first one's save
	 * button reads.
	 */
	public static String videoPath;
	/** The video codec that ffmpeg encodes the trimmed video with. */
	public String codec = "libx264";
	/** The x264 quality (constant rate factor) of the trimmed video. */
	private String crf = "23";
	/**
	 * startSeconds keeps its default 0 until a setter changes it; endSeconds is set in onCreate.
	 */
	private int startSeconds, endSeconds;
	private TextView startTimeText, endTimeText;
	private RangeSeekBar<Integer> rangeSeekBar;
	private VideoView videoView;
	private TimeFormatter timeFormatter = new TimeFormatter();
	private FfmpegAndroid ffmpeg = new FfmpegAndroid();
	private String ffmpegPath, outputDir;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trim_video);
		context = this;
		videoPath = getIntent().getStringExtra("videoPath");
		ffmpegPath = PreferenceManager.getDefaultSharedPreferences(this).getString("ffmpegPath", "");
		// The folder and any missing parents are made here, before a task can write into it.
		outputDir = Environment.getExternalStorageDirectory() + "/VideoEditor/Trim";
		File dir = new File(outputDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		startTimeText = (TextView) findViewById(R.id.trimStartText);
		endTimeText = (TextView) findViewById(R.id.trimEndText);
		videoView = (VideoView) findViewById(R.id.trimVideoView);
		videoView.setVideoPath(videoPath);
		videoView.start();

		// The first entry of the metadata read is the duration in milliseconds as text; a
		// non-numeric value makes parseInt throw here.
		int duration = Integer.parseInt(VideoMetadata.read(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION)[0]);
		// Whole seconds by integer division, e.g. 65400 ms gives 65, so the last partial second is
		// left out of the default range.
		endSeconds = duration / 1000;
		startTimeText.setText(timeFormatter.formatTime(0));
		endTimeText.setText(timeFormatter.formatTime(duration));
		// The bar works in milliseconds, so its Integer values need dividing by 1000 to match
		// startSeconds and endSeconds.
		rangeSeekBar = new RangeSeekBar<Integer>(0, duration, this);
		rangeSeekBar.setOnRangeSeekBarChangeListener(new TrimRangeChangeListener(this));
		((LinearLayout) findViewById(R.id.trimRangeLayout)).addView(rangeSeekBar);

		findViewById(R.id.trimSaveButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The task gets the values held at the moment of the click, not those from when
				// the listener was built.
				new TrimVideoTask(TrimVideo.this, getApplicationContext(), startSeconds, endSeconds, videoPath).execute();
			}
		});
	}

	/** The save-error dialog: its button and cancelling it both close the screen. */
	private void showSaveErrorDialog() {
		Dialog dialog = new Dialog(this);
		// The title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_trim_error);
		dialog.setOnCancelListener(new TrimVideoCancelListener(this));
		dialog.findViewById(R.id.trimErrorButton).setOnClickListener(new TrimVideoCancelClick(this, dialog));
		dialog.show();
	}

	public static TextView getStartTimeText(TrimVideo trimVideo) {
		return trimVideo.startTimeText;
	}

	public static TextView getEndTimeText(TrimVideo trimVideo) {
		return trimVideo.endTimeText;
	}

	public static TimeFormatter getTimeFormatter(TrimVideo trimVideo) {
		return trimVideo.timeFormatter;
	}

	public static void setStartSeconds(TrimVideo trimVideo, int seconds) {
		trimVideo.startSeconds = seconds;
	}

	public static void setEndSeconds(TrimVideo trimVideo, int seconds) {
		trimVideo.endSeconds = seconds;
	}

	public static RangeSeekBar<Integer> getRangeSeekBar(TrimVideo trimVideo) {
		return trimVideo.rangeSeekBar;
	}

	public static VideoView getVideoView(TrimVideo trimVideo) {
		return trimVideo.videoView;
	}

	public static String getCrf(TrimVideo trimVideo) {
		return trimVideo.crf;
	}

	/** The output folder, without a trailing "/" (TrimVideoTask adds it). */
	public static String getOutputDir(TrimVideo trimVideo) {
		return trimVideo.outputDir;
	}

	public static FfmpegAndroid getProcessor(TrimVideo trimVideo) {
		return trimVideo.ffmpeg;
	}

	public static Context getContext(TrimVideo trimVideo) {
		return trimVideo.context;
	}

	/** The ffmpeg path. */
	public static String getEncoder(TrimVideo trimVideo) {
		return trimVideo.ffmpegPath;
	}

	/**
	 * The argument is unused; the result is the device's SDK level.
	 */
	public static int getApiLevel(TrimVideo trimVideo) {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Lets code outside the class open the private error dialog.
	 */
	public static void showSaveError(TrimVideo trimVideo) {
		trimVideo.showSaveErrorDialog();
	}
}
