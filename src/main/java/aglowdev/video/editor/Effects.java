package aglowdev.video.editor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.VideoView;

import com.evnonex.ffmpegvideoedit.FfmpegAndroid;

import java.io.File;

import unnamed.ApplyThumbnailClickListener;
import unnamed.DismissOnCancelListener;
import unnamed.RenderEffectsTask;

/**
 * Effects screen: picks a video from the gallery, applies one of effectNames to it with
 * RenderEffectsTask and shows the result in place of the source.
 */
public class Effects extends Activity {
	/** The picked video; every effect is applied to it, not to an earlier result. */
	public static String sourcePath;
	/** The first name keeps the video; RenderEffectsTask compares selectedEffect to it by reference. */
	public String[] effectNames = {"None", "Grayscale", "Negative", "Sepia", "Mirror", "Blur"};
	public String selectedEffect, durationText, videoPath, outputDir;
	public VideoView videoView;
	public Button playButton;
	public Context context;
	public FfmpegAndroid processor;
	private String ffmpegPath;
	/** The x264 preset that the effect's video is encoded with. */
	private String effectOption = "ultrafast";
	private int apiLevel, requestCode = 100;
	private EditText durationEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_effects);
		context = this;
		apiLevel = Build.VERSION.SDK_INT;
		processor = new FfmpegAndroid();
		ffmpegPath = PreferenceManager.getDefaultSharedPreferences(this).getString("ffmpegPath", "");
		// RenderEffectsTask appends the file name with no separator, so the folder ends with "/".
		outputDir = Environment.getExternalStorageDirectory() + "/VideoEditor/Effects/";
		File folder = new File(outputDir);
		if (!folder.exists()) folder.mkdirs();
		videoView = (VideoView) findViewById(R.id.effectsVideoView);
		playButton = (Button) findViewById(R.id.effectsPlayButton);
		durationEdit = (EditText) findViewById(R.id.effectsDuration);
		ListView effectList = (ListView) findViewById(R.id.effectsList);
		effectList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, effectNames));
		findViewById(R.id.effectsChooseButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
				intent.setType("video/*");
				startActivityForResult(intent, requestCode);
			}
		});
		playButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				videoView.setVideoPath(videoPath);
				// Clears the thumbnail background so it no longer covers the playing video.
				videoView.setBackgroundColor(Color.TRANSPARENT);
				videoView.start();
				playButton.setVisibility(View.INVISIBLE);
			}
		});
		effectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectedEffect = effectNames[position];
				durationText = durationEdit.getText().toString();
				new RenderEffectsTask(Effects.this).execute(new String[0]);
			}
		});
	}

	/**
	 * The picked video becomes the source and is offered in a dialog whose button shows it on the
	 * screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != this.requestCode || resultCode != RESULT_OK || data == null) return;
		String path = EditScreen.getPathFromUri(this, data.getData());
		sourcePath = path;
		videoPath = path;
		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_effects_pick);
		((ImageView) dialog.findViewById(R.id.effectsThumbnail)).setImageBitmap(
				ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND));
		dialog.setOnCancelListener(new DismissOnCancelListener(this));
		dialog.findViewById(R.id.effectsApplyButton).setOnClickListener(new ApplyThumbnailClickListener(this, dialog, path));
		dialog.show();
	}

	/**
	 * Tells the user that the effect failed; the screen keeps the video it shows.
	 */
	public static void handleRenderFailure(Effects effects, String path) {
		Toast.makeText(effects.context, "Rendering failed..", Toast.LENGTH_SHORT).show();
	}

	public static int getApiLevel(Effects effects) {
		return effects.apiLevel;
	}

	public static String getEncoder(Effects effects) {
		return effects.ffmpegPath;
	}

	public static String getEffectOption(Effects effects) {
		return effects.effectOption;
	}
}
