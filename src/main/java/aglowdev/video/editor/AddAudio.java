package aglowdev.video.editor;

import aglowdev.video.editor.utils.RangeSeekBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evnonex.ffmpegvideoedit.FfmpegAndroid;

import java.io.File;
import java.net.URLDecoder;

import unnamed.AddAudioCancelListener;
import unnamed.AddAudioCompletionListener;
import unnamed.AddAudioDismissListener;
import unnamed.AddAudioRangeListener;
import unnamed.AddAudioTask;
import unnamed.TimeFormatter;
import unnamed.VideoMetadata;

/**
 * Puts a picked audio file, or the part of it chosen on the range bar, under the editor's video
 * with AddAudioTask, and hands the result back in the extra "videoPath".
 */
public class AddAudio extends Activity implements View.OnClickListener {
	public static String videoPath;
	public VideoView videoView;
	public MediaPlayer audioPlayer;
	/** The chosen part of the audio, in whole seconds. */
	public int startSec, endSec;
	private Button playButton, chooseAudioButton, addAudioButton;
	private TextView startTimeText, endTimeText;
	private LinearLayout rangeContainer;
	private RangeSeekBar<Integer> rangeSeekBar;
	private TimeFormatter timeFormatter = new TimeFormatter();
	private int sdkVersion, requestCode = 100;
	private Context appContext;
	private FfmpegAndroid ffmpeg;
	private String ffmpegPath, outputDir, duration, audioPath, mixedAudioPath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_audio);
		videoPath = getIntent().getStringExtra("videoPath");
		outputDir = Environment.getExternalStorageDirectory() + "/VideoEditor/AddAudio";
		if (!new File(outputDir).exists()) {
			new File(outputDir).mkdirs();
		}
		sdkVersion = Build.VERSION.SDK_INT;
		appContext = this;
		ffmpeg = new FfmpegAndroid();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		ffmpegPath = sharedPreferences.getString("ffmpegPath", "");
		// The video's length in whole seconds, rounded up so that the result keeps all of it.
		duration = "" + (Long.parseLong(VideoMetadata.read(videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION)[0]) + 999) / 1000;
		videoView = (VideoView) findViewById(R.id.videoView);
		videoView.setVideoPath(videoPath);
		playButton = (Button) findViewById(R.id.playButton);
		chooseAudioButton = (Button) findViewById(R.id.chooseAudioButton);
		addAudioButton = (Button) findViewById(R.id.addAudioButton);
		startTimeText = (TextView) findViewById(R.id.startTimeText);
		endTimeText = (TextView) findViewById(R.id.endTimeText);
		rangeContainer = (LinearLayout) findViewById(R.id.rangeContainer);
		playButton.setOnClickListener(this);
		chooseAudioButton.setOnClickListener(this);
		addAudioButton.setOnClickListener(this);
	}

	/**
	 * Choose opens the audio picker; Play resumes the video and the audio that a range change
	 * paused; Add (enabled once an audio file is picked) runs AddAudioTask on the chosen part.
	 */
	@Override
	public void onClick(View view) {
		if (view == chooseAudioButton) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
			intent.setType("audio/*");
			startActivityForResult(intent, requestCode);
		} else if (view == playButton) {
			videoView.start();
			audioPlayer.start();
			playButton.setVisibility(View.GONE);
		} else if (view == addAudioButton) {
			// The result is named after the audio file: <output folder>/<audio name>.mp4.
			new AddAudioTask(this, getApplicationContext(), startSec, endSec, audioPath, new File(audioPath).getName()).execute();
		}
	}

	/**
	 * Takes the picked file's path like ShowVideoInGrid does, plays it in a loop and puts a range
	 * bar over its whole length in milliseconds. A file the player cannot open is refused.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != this.requestCode || resultCode != RESULT_OK || data == null) {
			return;
		}
		Uri uri = data.getData();
		String path;
		try {
			String selectedUri = URLDecoder.decode(uri.toString());
			if (selectedUri.startsWith("content://com.android.externalstorage.documents")) {
				path = Environment.getExternalStorageDirectory() + "/" + selectedUri.split(":")[2];
			} else if (selectedUri.startsWith("file://")) {
				path = uri.getPath();
			} else {
				path = EditScreen.getPathFromUri(this, uri);
			}
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(path);
			player.prepare();
			if (audioPlayer != null) {
				audioPlayer.release();
			}
			audioPlayer = player;
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "unsupported media file..", Toast.LENGTH_SHORT).show();
			return;
		}
		audioPath = path;
		audioPlayer.setOnCompletionListener(new AddAudioCompletionListener(this));
		int audioLength = audioPlayer.getDuration();
		startSec = 0;
		endSec = audioLength / 1000;
		startTimeText.setText(timeFormatter.formatTime(0));
		endTimeText.setText(timeFormatter.formatTime(audioLength));
		rangeSeekBar = new RangeSeekBar<Integer>(0, audioLength, this);
		rangeSeekBar.setOnRangeSeekBarChangeListener(new AddAudioRangeListener(this));
		rangeContainer.removeAllViews();
		rangeContainer.addView(rangeSeekBar);
		addAudioButton.setEnabled(true);
		videoView.start();
		audioPlayer.start();
		playButton.setVisibility(View.GONE);
	}

	/**
	 * The failure dialog: its button and cancelling it both close the screen.
	 */
	private void showFailedDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.add_audio_failed);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new AddAudioCancelListener(this));
		dialog.findViewById(R.id.failedOkButton).setOnClickListener(new AddAudioDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (audioPlayer != null) {
			audioPlayer.release();
		}
	}

	public static String getOutputDir(AddAudio addAudio) {
		return addAudio.outputDir;
	}

	public static String getDuration(AddAudio addAudio) {
		return addAudio.duration;
	}

	public static Context getAppContext(AddAudio addAudio) {
		return addAudio.appContext;
	}

	public static FfmpegAndroid getFfmpeg(AddAudio addAudio) {
		return addAudio.ffmpeg;
	}

	public static String getFfmpegPath(AddAudio addAudio) {
		return addAudio.ffmpegPath;
	}

	public static int getSdkVersion(AddAudio addAudio) {
		return addAudio.sdkVersion;
	}

	public static void setMixedAudioPath(AddAudio addAudio, String mixedAudioPath) {
		addAudio.mixedAudioPath = mixedAudioPath;
	}

	public static String getMixedAudioPath(AddAudio addAudio) {
		return addAudio.mixedAudioPath;
	}

	public static TextView getStartTimeText(AddAudio addAudio) {
		return addAudio.startTimeText;
	}

	public static TextView getEndTimeText(AddAudio addAudio) {
		return addAudio.endTimeText;
	}

	public static TimeFormatter getTimeFormatter(AddAudio addAudio) {
		return addAudio.timeFormatter;
	}

	public static RangeSeekBar<Integer> getRangeSeekBar(AddAudio addAudio) {
		return addAudio.rangeSeekBar;
	}

	public static Button getPlayButton(AddAudio addAudio) {
		return addAudio.playButton;
	}

	/** The task is over: the audio stops, as the task stops the video. */
	public static void onAudioTaskDone(AddAudio addAudio) {
		addAudio.audioPlayer.stop();
	}

	public static void onAudioTaskFailed(AddAudio addAudio) {
		addAudio.showFailedDialog();
	}
}
