package aglowdev.video.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.VideoView;

import com.evnonex.ffmpegvideoedit.FfmpegAndroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ColorPicker;
import unnamed.VideoMetadata;
import unnamed.VideoSquareButtonClick;
import unnamed.VideoSquareCancelListener;
import unnamed.VideoSquareColorListener;
import unnamed.VideoSquareCompletionListener;
import unnamed.VideoSquareDialogClick;
import unnamed.VideoSquareHideClick;
import unnamed.VideoSquareScanListener;
import unnamed.VideoSquareSquareClick;
import unnamed.VideoSquareTask;

/**
 * Makes the editor's video square: the user picks a colour, which previewView shows and
 * saveColoredFrame writes as the background image, and Square runs VideoSquareTask, which puts
 * the video in the middle of that background; the square video goes back as "videoPath".
 */
public class VideoSquare extends Activity {
	public static String videoPath;
	public Context context;
	public FfmpegAndroid processor;
	/**
	 * The colour swatch; its drawing is the background image.
	 */
	public View previewView;
	public String rotation, transposeFilter = "";
	public int videoWidth, videoHeight;
	private String ffmpegPath, workDir, crf = "18";
	private int overlayWidth;
	private VideoView videoView;
	private View playButton;
	private VideoSquareTask squareTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videosquare);
		videoPath = getIntent().getStringExtra("videoPath");
		context = this;
		processor = new FfmpegAndroid();
		ffmpegPath = PreferenceManager.getDefaultSharedPreferences(this).getString("ffmpegPath", "");
		workDir = Environment.getExternalStorageDirectory() + "/VideoEditor/VideoSquare";
		if (!new File(workDir).exists()) {
			new File(workDir).mkdirs();
		}
		String[] size = VideoMetadata.read(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		videoWidth = Integer.parseInt(size[0]);
		videoHeight = Integer.parseInt(size[1]);

		videoView = (VideoView) findViewById(R.id.squareVideoView);
		playButton = findViewById(R.id.squarePlayButton);
		previewView = findViewById(R.id.previewView);
		playButton.setOnClickListener(new VideoSquareHideClick(this));
		videoView.setOnCompletionListener(new VideoSquareCompletionListener(this));
		findViewById(R.id.squareColourButton).setOnClickListener(new VideoSquareButtonClick(this));
		findViewById(R.id.squareButton).setOnClickListener(new VideoSquareSquareClick(this));
		loadVideo(videoPath);
	}

	public void loadVideo(String path) {
		videoView.setVideoPath(path);
	}

	/**
	 * Opens the colour picker for the background.
	 */
	public void showOptions() {
		new ColorPicker(this, new VideoSquareColorListener(this)).show();
	}

	/**
	 * Writes previewView's drawing, a square of the picked colour, as the task's overlay image.
	 */
	public void saveColoredFrame() throws IOException {
		String path = workDir + "/overlay.png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			previewView.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaScannerConnection.scanFile(this, new String[] {path}, null, new VideoSquareScanListener(this));
	}

	/**
	 * The square video could not be made: a dialog whose button or cancel closes the screen.
	 */
	public static void showSaveError(VideoSquare videoSquare) {
		Dialog dialog = new Dialog(videoSquare);
		dialog.setTitle("Saving failed");
		dialog.setContentView(R.layout.videosquare_failed);
		dialog.setOnCancelListener(new VideoSquareCancelListener(videoSquare));
		dialog.findViewById(R.id.squareFailedButton).setOnClickListener(new VideoSquareDialogClick(videoSquare, dialog));
		dialog.show();
	}

	public static void updatePreview(VideoSquare videoSquare) {
		videoSquare.videoView.start();
	}

	/**
	 * The rotation in degrees that the video's metadata gives, e.g. "90".
	 */
	public static String getRotation(VideoSquare videoSquare, String path) {
		return VideoMetadata.read(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)[0];
	}

	public static int getApiLevel(VideoSquare videoSquare) {
		return Build.VERSION.SDK_INT;
	}

	public static String getEncoder(VideoSquare videoSquare) {
		return videoSquare.ffmpegPath;
	}

	/**
	 * The x264 crf of the videos that the task writes.
	 */
	public static String getCrf(VideoSquare videoSquare) {
		return videoSquare.crf;
	}

	public static String getWorkDir(VideoSquare videoSquare) {
		return videoSquare.workDir;
	}

	public static String getOutputDir(VideoSquare videoSquare) {
		return videoSquare.workDir + "/";
	}

	public static int getVideoHeight(VideoSquare videoSquare) {
		return videoSquare.videoHeight;
	}

	public static int getOverlayWidth(VideoSquare videoSquare) {
		return videoSquare.overlayWidth;
	}

	public static void setOverlayWidth(VideoSquare videoSquare, int overlayWidth) {
		videoSquare.overlayWidth = overlayWidth;
	}

	public static VideoView getVideoView(VideoSquare videoSquare) {
		return videoSquare.videoView;
	}

	public static View getPlayButton(VideoSquare videoSquare) {
		return videoSquare.playButton;
	}

	public static VideoSquareTask getSquareTask(VideoSquare videoSquare) {
		return videoSquare.squareTask;
	}

	public static void setSquareTask(VideoSquare videoSquare, VideoSquareTask squareTask) {
		videoSquare.squareTask = squareTask;
	}
}
