package aglowdev.video.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.evnonex.ffmpegvideoedit.FfmpegAndroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.ColorPicker;
import unnamed.ExportClickListener;
import unnamed.FontSizeClickListener;
import unnamed.FontStyleClickListener;
import unnamed.PlayButtonClickListener;
import unnamed.PlaybackToggleClickListener;
import unnamed.RenderTextTask;
import unnamed.TextDoneClickListener;
import unnamed.TextEditClickListener;
import unnamed.VideoErrorListener;
import unnamed.VideoMetadata;
import unnamed.WaterMarkApplyClick;
import unnamed.WaterMarkCancelListener;
import unnamed.WaterMarkColorListener;
import unnamed.WaterMarkDialogClick;
import unnamed.WaterMarkPositionClick;
import unnamed.WaterMarkResetClick;
import unnamed.WaterMarkTextWatcher;

/**
 * Puts a text on the editor's video, as a watermark (typed in textInput, moved between the centre
 * and the corners, coloured) or as a caption (typed in the first caption field in a chosen font and
 * size). Either text is drawn at its place on an image as large as the frame, which
 * RenderTextTask burns into the video; the new video goes back as "videoPath".
 */
public class WaterMark extends Activity {
	public static String videoPath;
	/**
	 * The video's frame size; width picks the watermark's plate in WaterMarkApplyClick.
	 */
	public int width, height;
	public int textColor = Color.BLACK;
	public String textColorHex = "#000000";
	/**
	 * The watermark's letter size in pixels before the plate's scale.
	 */
	public int textSize = 20;
	/**
	 * RenderTextTask passes this to GalleryRefresher.refresh, whose parameter is the SDK level.
	 */
	public int apiLevel = Build.VERSION.SDK_INT;
	private Context context;
	private FfmpegAndroid videoRenderer;
	private String ffmpegPath, outputDirectory, overlayPath, fontStyle, crf = "18";
	/**
	 * The watermark's place, as WaterMarkPositionClick names it: "center" or a corner such as
	 * "top-right".
	 */
	private String positionName = "center";
	private int positionIndex, fontSize = 20;
	private Typeface selectedTypeface;
	private VideoView videoView;
	private MediaController videoController;
	private EditText textInput, captionField1, captionField2, captionField3, captionField4, captionField5;
	private TextView topRightView, topLeftView, bottomLeftView, bottomRightView;
	private View centerView, editPanel, sizePanel, mainControls, textControls, textActions, playButton;
	private Button applyButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.watermark);
		videoPath = getIntent().getStringExtra("videoPath");
		context = this;
		videoRenderer = new FfmpegAndroid();
		ffmpegPath = PreferenceManager.getDefaultSharedPreferences(this).getString("ffmpegPath", "");
		outputDirectory = Environment.getExternalStorageDirectory() + "/VideoEditor/WaterMark/";
		if (!new File(outputDirectory).exists()) {
			new File(outputDirectory).mkdirs();
		}
		String[] size = VideoMetadata.read(videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
		width = Integer.parseInt(size[0]);
		height = Integer.parseInt(size[1]);

		videoView = (VideoView) findViewById(R.id.videoView);
		centerView = findViewById(R.id.centerView);
		textInput = (EditText) findViewById(R.id.textInput);
		topRightView = (TextView) findViewById(R.id.topRightView);
		topLeftView = (TextView) findViewById(R.id.topLeftView);
		bottomLeftView = (TextView) findViewById(R.id.bottomLeftView);
		bottomRightView = (TextView) findViewById(R.id.bottomRightView);
		captionField1 = (EditText) findViewById(R.id.captionField1);
		captionField2 = (EditText) findViewById(R.id.captionField2);
		captionField3 = (EditText) findViewById(R.id.captionField3);
		captionField4 = (EditText) findViewById(R.id.captionField4);
		captionField5 = (EditText) findViewById(R.id.captionField5);
		playButton = findViewById(R.id.playButton);
		mainControls = findViewById(R.id.mainControls);
		editPanel = findViewById(R.id.editPanel);
		sizePanel = findViewById(R.id.sizePanel);
		applyButton = (Button) findViewById(R.id.applyButton);
		textControls = findViewById(R.id.textControls);
		textActions = findViewById(R.id.textActions);

		textInput.addTextChangedListener(new WaterMarkTextWatcher(this));
		findViewById(R.id.positionButton).setOnClickListener(new WaterMarkPositionClick(this));
		findViewById(R.id.colourButton).setOnClickListener(v -> new ColorPicker(this, new WaterMarkColorListener(this)).show());
		findViewById(R.id.resetButton).setOnClickListener(new WaterMarkResetClick(this));
		applyButton.setOnClickListener(new WaterMarkApplyClick(this));
		findViewById(R.id.textButton).setOnClickListener(new TextEditClickListener(this));
		findViewById(R.id.fontStyleButton).setOnClickListener(new FontStyleClickListener(this));
		findViewById(R.id.fontSizeButton).setOnClickListener(new FontSizeClickListener(this));
		findViewById(R.id.doneButton).setOnClickListener(new TextDoneClickListener(this));
		findViewById(R.id.exportButton).setOnClickListener(new ExportClickListener(this));
		playButton.setOnClickListener(new PlayButtonClickListener(this));
		videoView.setOnClickListener(new PlaybackToggleClickListener(this));
		videoView.setOnErrorListener(new VideoErrorListener(this));
		videoController = new MediaController(this);
		videoView.setMediaController(videoController);
		videoView.setVideoPath(videoPath);
	}

	/**
	 * The watermark text as the corner views show it.
	 */
	public void updateText(Editable text) {
		topRightView.setText(text);
		topLeftView.setText(text);
		bottomLeftView.setText(text);
		bottomRightView.setText(text);
	}

	/**
	 * Draws the text in the middle of the drawable (at its pixel size), in textColor, with letters
	 * textSize times scale pixels high.
	 */
	public Bitmap createTextBitmap(Context context, int drawableId, float scale, String text) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inScaled = false;
		options.inMutable = true;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId, options);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(textColor);
		paint.setTextSize(textSize * scale);
		paint.setTextAlign(Paint.Align.CENTER);
		new Canvas(bitmap).drawText(text, bitmap.getWidth() / 2f, (bitmap.getHeight() - paint.ascent() - paint.descent()) / 2, paint);
		return bitmap;
	}

	/**
	 * Writes the bitmap as a PNG to the one temporary image of the screen and returns its path.
	 */
	public String saveBitmap(Bitmap bitmap) {
		String path = outputDirectory + "overlay.png";
		try (FileOutputStream out = new FileOutputStream(path)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * Burns the saved watermark image into the video with its top left corner at (x, y).
	 */
	public void applyWatermark(String path, int x, int y) {
		render(path, x, y, textInput.getText().toString());
	}

	/**
	 * Draws the saved text image at (x, y) on an image as large as the frame, which replaces it,
	 * and renders that onto the video.
	 */
	private void render(String path, int x, int y, String caption) {
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(frame).drawBitmap(BitmapFactory.decodeFile(overlayPath), x, y, null);
		overlayPath = saveBitmap(frame);
		new RenderTextTask(this).execute(path, overlayPath, caption);
	}

	/**
	 * Burns the first caption field, as it shows its text, into the middle of the video.
	 */
	public static void exportVideo(WaterMark mark) {
		mark.captionField1.setDrawingCacheEnabled(true);
		Bitmap caption = mark.captionField1.getDrawingCache();
		mark.overlayPath = mark.saveBitmap(caption);
		mark.render(videoPath, (mark.width - caption.getWidth()) / 2, (mark.height - caption.getHeight()) / 2,
				mark.captionField1.getText().toString());
	}

	/**
	 * Keeps the caption's font name and gives the caption fields the chosen size.
	 */
	public static void updateFontStyle(WaterMark mark, String style) {
		mark.fontStyle = style;
		mark.captionField1.setTextSize(mark.fontSize);
		mark.captionField2.setTextSize(mark.fontSize);
		mark.captionField3.setTextSize(mark.fontSize);
		mark.captionField4.setTextSize(mark.fontSize);
		mark.captionField5.setTextSize(mark.fontSize);
	}

	/**
	 * The render failed: a dialog whose button or cancel closes the screen.
	 */
	public static void handleRenderFailure(WaterMark mark) {
		Dialog dialog = new Dialog(mark);
		dialog.setTitle("Rendering failed");
		dialog.setContentView(R.layout.watermark_failed);
		dialog.setOnCancelListener(new WaterMarkCancelListener(mark));
		dialog.findViewById(R.id.watermarkFailedButton).setOnClickListener(new WaterMarkDialogClick(mark, dialog));
		dialog.show();
	}

	/**
	 * The left edge of the saved watermark image in the frame: 10 pixels in from the side of its
	 * corner, or centred.
	 */
	public static int getXPosition(WaterMark mark) {
		int imageWidth = BitmapFactory.decodeFile(mark.overlayPath).getWidth();
		return mark.positionName.endsWith("right") ? mark.width - imageWidth - 10
				: mark.positionName.endsWith("left") ? 10 : (mark.width - imageWidth) / 2;
	}

	/**
	 * The top edge of the saved watermark image in the frame: 10 pixels in from the side of its
	 * corner, or centred.
	 */
	public static int getYPosition(WaterMark mark) {
		int imageHeight = BitmapFactory.decodeFile(mark.overlayPath).getHeight();
		return mark.positionName.startsWith("top") ? 10
				: mark.positionName.startsWith("bottom") ? mark.height - imageHeight - 10 : (mark.height - imageHeight) / 2;
	}

	public static Context getActivityContext(WaterMark mark) {
		return mark.context;
	}

	public static Context getContext(WaterMark mark) {
		return mark.context;
	}

	public static FfmpegAndroid getVideoRenderer(WaterMark mark) {
		return mark.videoRenderer;
	}

	public static String getEncoder(WaterMark mark) {
		return mark.ffmpegPath;
	}

	/**
	 * The x264 crf of the render.
	 */
	public static String getCrf(WaterMark mark) {
		return mark.crf;
	}

	public static String getOutputDirectory(WaterMark mark) {
		return mark.outputDirectory;
	}

	/**
	 * The rendered image, which RenderTextTask deletes when it is done.
	 */
	public static String getTempFilePath(WaterMark mark) {
		return mark.overlayPath;
	}

	public static void setOverlayPath(WaterMark mark, String overlayPath) {
		mark.overlayPath = overlayPath;
	}

	public static int getPositionIndex(WaterMark mark) {
		return mark.positionIndex;
	}

	public static void setPositionIndex(WaterMark mark, int positionIndex) {
		mark.positionIndex = positionIndex;
	}

	public static void setPositionName(WaterMark mark, String positionName) {
		mark.positionName = positionName;
	}

	public static void setFontSize(WaterMark mark, int fontSize) {
		mark.fontSize = fontSize;
	}

	public static String getFontStyle(WaterMark mark) {
		return mark.fontStyle;
	}

	public static Typeface getSelectedTypeface(WaterMark mark) {
		return mark.selectedTypeface;
	}

	public static void setSelectedTypeface(WaterMark mark, Typeface selectedTypeface) {
		mark.selectedTypeface = selectedTypeface;
	}

	public static VideoView getVideoView(WaterMark mark) {
		return mark.videoView;
	}

	public static MediaController getVideoController(WaterMark mark) {
		return mark.videoController;
	}

	public static View getPlayButton(WaterMark mark) {
		return mark.playButton;
	}

	public static EditText getTextInput(WaterMark mark) {
		return mark.textInput;
	}

	public static TextView getTopRightView(WaterMark mark) {
		return mark.topRightView;
	}

	public static TextView getTopLeftView(WaterMark mark) {
		return mark.topLeftView;
	}

	public static TextView getBottomLeftView(WaterMark mark) {
		return mark.bottomLeftView;
	}

	public static TextView getBottomRightView(WaterMark mark) {
		return mark.bottomRightView;
	}

	public static View getCenterView(WaterMark mark) {
		return mark.centerView;
	}

	public static View getEditPanel(WaterMark mark) {
		return mark.editPanel;
	}

	public static View getSizePanel(WaterMark mark) {
		return mark.sizePanel;
	}

	public static Button getApplyButton(WaterMark mark) {
		return mark.applyButton;
	}

	public static View getMainControls(WaterMark mark) {
		return mark.mainControls;
	}

	public static View getTextControls(WaterMark mark) {
		return mark.textControls;
	}

	public static View getTextActions(WaterMark mark) {
		return mark.textActions;
	}

	public static EditText getCaptionField1(WaterMark mark) {
		return mark.captionField1;
	}

	public static EditText getCaptionField2(WaterMark mark) {
		return mark.captionField2;
	}

	public static EditText getCaptionField3(WaterMark mark) {
		return mark.captionField3;
	}

	public static EditText getCaptionField4(WaterMark mark) {
		return mark.captionField4;
	}

	public static EditText getCaptionField5(WaterMark mark) {
		return mark.captionField5;
	}
}
