/*
 * The editor activity, where a video arrives in onActivityResult either from the gallery
 * (PICK_REQUEST) or back from a screen that openScreen started (EDIT_REQUEST), and that method
 * sets videoDuration and videoPath before ThumbnailSelectClickListener loads it. showEditOptions
 * maps each label to an action: some build dialogs here, others open a separate screen on the
 * current video. The dialogs' listeners read and write the private selections (angle, format,
 * speed level, click lock, pending) through the static accessors at the end of the class. Those
 * listeners then start RenderVideoTask or ChangeSpeedTask. Each dialog takes videoPath as it is
 * when the dialog is built, so a later pick does not change a dialog that is already open.
 */
package aglowdev.video.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import com.evnonex.ffmpegvideoedit.FfmpegAndroid;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.AngleConfirmListener;
import unnamed.AngleSelectListener;
import unnamed.CancelDialogClickListener;
import unnamed.ChangeSpeedTask;
import unnamed.ConfirmRenderClickListener;
import unnamed.DialogCancelDismissListener;
import unnamed.DialogDismissClickListener;
import unnamed.DialogDismissListener;
import unnamed.DismissDialogClickListener;
import unnamed.DurationChoiceListener;
import unnamed.EditScreenShareClickListener;
import unnamed.FormatConfirmListener;
import unnamed.FormatSelectListener;
import unnamed.NoOpAngleListener;
import unnamed.NoOpDialogClickListener;
import unnamed.NoOpFormatListener;
import unnamed.EditOptionsClickListener;
import unnamed.PlayVideoClickListener;
import unnamed.ReloadVideoRunnable;
import unnamed.RenderVideoTask;
import unnamed.SetDurationFifteenListener;
import unnamed.SpeedConfirmListener;
import unnamed.SpeedSeekBarListener;
import unnamed.ThumbnailSelectClickListener;
import unnamed.VideoMetadata;

/**
 * The editor: picks a video from the gallery, plays it and runs the edit options on it. Each
 * render's result becomes the editor's video.
 */
public class EditScreen extends Activity {
	/** RenderVideoTask compares its mode with these by reference. */
	private static final String ROTATE_MODE = "rotate", CONVERT_MODE = "convert", COMPRESS_MODE = "compress",
			AUDIO_EXTRACT_MODE = "audioExtract";
	/**
	 * PICK_REQUEST marks a gallery pick and EDIT_REQUEST a result from openScreen;
	 * onActivityResult uses them to decide how the path is read and whether the preview dialog is
	 * shown.
	 */
	private static final int PICK_REQUEST = 100, EDIT_REQUEST = 101;
	/**
	 * The rotate choices, handed to the listeners through getAngles.
	 */
	private final String[] angles = {"90", "180", "270"};
	/**
	 * The convert choices, each with its leading dot, handed out through getFormats.
	 */
	private final String[] formats = {".mp4", ".mkv", ".avi", ".mov"};
	/**
	 * The duration dialog's labels; the index the dialog reports for a choice is the position in
	 * this array.
	 */
	public final String[] durationOptions = {"15 sec", "30 sec", "45 sec", "1 min", "2 min", "3 min", "Full video"};
	public Context context;
	public FfmpegAndroid processor;
	public VideoView videoView;
	public Button playButton;
	public MediaController mediaController;
	/**
	 * The video that every option and openScreen work on; it stays null until a pick gets through
	 * onActivityResult.
	 */
	public String videoPath;
	/** Seconds that rotate, convert, compress and speed process; the tasks cap it at videoDuration. */
	public int selectedDuration = 15, videoDuration;
	/** Set by a choice in the angle, format or speed dialog; their confirm buttons clear it. */
	public boolean selectionMade;
	public RenderVideoTask renderTask;
	public ChangeSpeedTask speedTask;
	public AdRequest adRequest;
	/**
	 * selectedAngle and selectedFormat stay null until their dialogs' listeners call the setters.
	 */
	private String ffmpegPath, selectedAngle, selectedFormat;
	private int apiLevel, speedLevel;
	/**
	 * clickLocked is only read and written through its static accessors; pending guards the choose
	 * button.
	 */
	private boolean clickLocked, pending;
	private InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_screen);
		context = this;
		// Read once here; the tasks get it through getApiLevel.
		apiLevel = Build.VERSION.SDK_INT;
		processor = new FfmpegAndroid();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Empty when nothing is stored yet; LaunchActivity stores "ffmpeg" when the key is absent.
		ffmpegPath = sharedPreferences.getString("ffmpegPath", "");
		videoView = (VideoView) findViewById(R.id.editVideoView);
		playButton = (Button) findViewById(R.id.editPlayButton);
		mediaController = new MediaController(this);
		playButton.setOnClickListener(new PlayVideoClickListener(this));
		findViewById(R.id.editOptionsButton).setOnClickListener(new EditOptionsClickListener(this));
		findViewById(R.id.editShareButton).setOnClickListener(new EditScreenShareClickListener(this));
		findViewById(R.id.editChooseButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A click is ignored while the previous one is pending; ReloadVideoRunnable clears it.
				if (pending) return;
				pending = true;
				view.postDelayed(new ReloadVideoRunnable(EditScreen.this), 1000L);
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				intent.setType("video/*");
				startActivityForResult(intent, PICK_REQUEST);
			}
		});
		// A failure during the ad setup is swallowed so the editor still opens; adRequest then
		// stays null.
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adRequest = new AdRequest.Builder().build();
		} catch (Exception e) {
		}
	}

	/**
	 * A pick from the gallery is shown in a dialog whose Load button puts it into the view; a video
	 * handed back by a screen that openScreen started becomes the editor's video at once.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker or a missing intent leaves the current video and duration as they
		// were.
		if (resultCode != RESULT_OK || data == null) return;
		try {
			// A gallery pick is resolved to a file path through getPathFromUri; a returning screen
			// hands its path in the "videoPath" extra.
			String path = requestCode == PICK_REQUEST ? getPathFromUri(this, data.getData()) : data.getStringExtra("videoPath");
			// The first element is parsed as milliseconds, and a missing or non-numeric value
			// throws into the catch below; for example, 61200 ms becomes a videoDuration of 62.
			long millis = Long.parseLong(VideoMetadata.read(path, MediaMetadataRetriever.METADATA_KEY_DURATION)[0]);
			// Rounded up, so that the tasks' cap at videoDuration keeps the whole video.
			videoDuration = (int) Math.ceil(millis / 1000.0);
			// Set only after the duration has parsed, so an unreadable file leaves both the old
			// path and the old duration in place.
			videoPath = path;
		} catch (Exception e) {
			Toast.makeText(this, "unsupported media file..", Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is built on both paths because the load listener takes it.
		Dialog dialog = new Dialog(this);
		ThumbnailSelectClickListener load = new ThumbnailSelectClickListener(this, dialog, videoPath);
		if (requestCode == EDIT_REQUEST) {
			// Loaded at once: the listener only dismisses the dialog, which was never shown.
			load.onClick(videoView);
			return;
		}
		dialog.setTitle("Selected video");
		dialog.setContentView(R.layout.dialog_picked_video);
		((ImageView) dialog.findViewById(R.id.pickedThumbnail)).setImageBitmap(
				ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND));
		// The same listener serves the Load button here and the direct call above.
		dialog.findViewById(R.id.pickedLoadButton).setOnClickListener(load);
		dialog.findViewById(R.id.pickedCancelButton).setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * The file path of a picked file or MediaStore item; a content URI that the MediaStore does not
	 * know throws.
	 */
	static String getPathFromUri(Context context, Uri uri) {
		// A file URI already holds the path; anything else is looked up in the DATA column through
		// the content resolver.
		if ("file".equals(uri.getScheme())) return uri.getPath();
		String[] projection = {MediaStore.Video.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
		cursor.close();
		return path;
	}

	/**
	 * Starts another editing screen on the editor's video; onActivityResult takes the video that it
	 * hands back.
	 */
	public void openScreen(Class<? extends Activity> screen) {
		// Using EDIT_REQUEST sends the returned video to the immediate-load branch of
		// onActivityResult.
		startActivityForResult(new Intent(this, screen).putExtra("videoPath", videoPath), EDIT_REQUEST);
	}

	/** Lists the edit options; each entry is one line below. */
	public void showEditOptions() {
		// A LinkedHashMap keeps the order of insertion, so the index of a tapped item matches the
		// actions array; for example, index 6 is Trim.
		Map<String, Runnable> options = new LinkedHashMap<String, Runnable>();
		options.put("Duration", this::showDurationDialog);
		options.put("Rotate", this::showAngleDialog);
		options.put("Convert", this::showFormatDialog);
		options.put("Compress", this::compress);
		options.put("Extract audio", this::showExtractAudioDialog);
		options.put("Speed", this::showSpeedDialog);
		options.put("Trim", () -> openScreen(TrimVideo.class));
		options.put("Extract images", () -> openScreen(ExtractImages.class));
		options.put("Add audio", () -> openScreen(AddAudio.class));
		options.put("Watermark", () -> openScreen(WaterMark.class));
		options.put("Square video", () -> openScreen(VideoSquare.class));
		// The actions are copied into a final array so that the item-click lambda can index them.
		final Runnable[] actions = options.values().toArray(new Runnable[0]);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Edit video");
		builder.setItems(options.keySet().toArray(new String[0]), (dialog, which) -> actions[which].run());
		builder.setNegativeButton("Cancel", new CancelDialogClickListener(this));
		builder.setOnCancelListener(new DialogCancelDismissListener(this));
		builder.show();
	}

	private void showDurationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Duration to process");
		// -1 leaves no item preselected.
		builder.setSingleChoiceItems(durationOptions, -1, new DurationChoiceListener(this));
		builder.setPositiveButton("OK", new NoOpDialogClickListener(this));
		builder.setNegativeButton("Default", new SetDurationFifteenListener(this));
		builder.show();
	}

	private void showAngleDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Rotate clockwise by (degrees)");
		builder.setSingleChoiceItems(angles, -1, new AngleSelectListener(this));
		// Gets the value of videoPath at the moment the dialog is built.
		builder.setPositiveButton("Rotate", new AngleConfirmListener(this, videoPath));
		builder.setNegativeButton("Cancel", new NoOpAngleListener(this));
		builder.show();
	}

	private void showFormatDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Convert to");
		builder.setSingleChoiceItems(formats, -1, new FormatSelectListener(this, videoPath));
		builder.setPositiveButton("Convert", new FormatConfirmListener(this, videoPath));
		builder.setNegativeButton("Cancel", new NoOpFormatListener(this));
		builder.show();
	}

	private void compress() {
		// Compress has no dialog; the constant itself is passed so that the task's comparison by
		// reference matches.
		renderTask = new RenderVideoTask(this, videoPath, "", COMPRESS_MODE);
		// The task takes its parameters as a String array, and none are needed here.
		renderTask.execute(new String[0]);
	}

	private void showExtractAudioDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle("Extract the audio?");
		dialog.setContentView(R.layout.dialog_extract_audio);
		dialog.findViewById(R.id.extractConfirmButton).setOnClickListener(new ConfirmRenderClickListener(this, dialog, videoPath));
		dialog.findViewById(R.id.extractCancelButton).setOnClickListener(new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	private void showSpeedDialog() {
		Dialog dialog = new Dialog(this);
		dialog.setTitle("Video speed: slow to fast");
		dialog.setContentView(R.layout.dialog_speed);
		((SeekBar) dialog.findViewById(R.id.speedSeekBar)).setOnSeekBarChangeListener(new SpeedSeekBarListener(this));
		dialog.findViewById(R.id.speedConfirmButton).setOnClickListener(new SpeedConfirmListener(this, dialog, videoPath));
		dialog.findViewById(R.id.speedCancelButton).setOnClickListener(new DialogDismissClickListener(this, dialog));
		dialog.show();
	}

	/** Called by DurationChoiceListener for choices of 45 seconds and more. */
	public void onLongDurationSelected() {
		// Shows a notice only; the chosen duration is not changed.
		Toast.makeText(this, "Longer videos take more time to render..", Toast.LENGTH_SHORT).show();
	}

	/** A render failed: the editor shows path (its current video) again and says so. */
	public static void handleRenderFailure(EditScreen editScreen, String path) {
		// Puts the unchanged video back in the view and shows the play button so the user can
		// watch it again.
		editScreen.videoView.setVideoPath(path);
		editScreen.playButton.setVisibility(View.VISIBLE);
		AlertDialog.Builder builder = new AlertDialog.Builder(editScreen);
		builder.setTitle("Rendering failed");
		builder.setMessage("This video could not be processed..");
		builder.setPositiveButton("OK", new NoOpDialogClickListener(editScreen));
		builder.show();
	}

	/**
	 * This getter and getAngleTaskType return the same string object, so either one passes the
	 * reference comparison.
	 */
	public static String getRotateMode() {
		return ROTATE_MODE;
	}

	public static String getAngleTaskType() {
		return ROTATE_MODE;
	}

	public static String getConvertMode() {
		return CONVERT_MODE;
	}

	/**
	 * Same object as getConvertMode.
	 */
	public static String getFormatTaskType() {
		return CONVERT_MODE;
	}

	public static String getCompressMode() {
		return COMPRESS_MODE;
	}

	public static String getAudioExtractMode() {
		return AUDIO_EXTRACT_MODE;
	}

	/**
	 * Returns the ffmpeg path read from the preferences.
	 */
	public static String getEncoder(EditScreen editScreen) {
		return editScreen.ffmpegPath;
	}

	public static int getApiLevel(EditScreen editScreen) {
		return editScreen.apiLevel;
	}

	public static String[] getAngles(EditScreen editScreen) {
		return editScreen.angles;
	}

	public static String getSelectedAngle(EditScreen editScreen) {
		return editScreen.selectedAngle;
	}

	public static void setSelectedAngle(EditScreen editScreen, String angle) {
		editScreen.selectedAngle = angle;
	}

	public static String[] getFormats(EditScreen editScreen) {
		return editScreen.formats;
	}

	public static String getSelectedFormat(EditScreen editScreen) {
		return editScreen.selectedFormat;
	}

	public static void setSelectedFormat(EditScreen editScreen, String format) {
		editScreen.selectedFormat = format;
	}

	public static int getSpeedLevel(EditScreen editScreen) {
		return editScreen.speedLevel;
	}

	public static void setSpeedLevel(EditScreen editScreen, int level) {
		editScreen.speedLevel = level;
	}

	public static boolean isClickLocked(EditScreen editScreen) {
		return editScreen.clickLocked;
	}

	public static void setClickLocked(EditScreen editScreen, boolean locked) {
		editScreen.clickLocked = locked;
	}

	/**
	 * Lets code outside this class clear the choose button's pending flag.
	 */
	public static void setPending(EditScreen editScreen, boolean pending) {
		editScreen.pending = pending;
	}

	/**
	 * Null if the ad setup in onCreate threw before the field was set.
	 */
	public static InterstitialAd getInterstitialAd(EditScreen editScreen) {
		return editScreen.interstitialAd;
	}
}
