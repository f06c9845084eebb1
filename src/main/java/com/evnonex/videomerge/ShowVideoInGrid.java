/*
 * Lets the user pick mp4 or 3gp videos one at a time and collects them for merging. Each pick
 * comes back through onActivityResult, which turns the returned URI into a file path and reads one
 * frame to prove the file opens. Only then are a thumbnail and the path appended together to
 * thumbnails and videoPaths. writeConcatFile later turns videoPaths, in pick order, into an ffmpeg
 * concat list whose path getOutputPath returns. The listener and task classes work on this
 * activity only through the static accessors at the end, which read its private fields directly.
 */
package com.evnonex.videomerge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evnonex.ffmpegvideoedit.FfmpegAndroid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.net.URLDecoder;
import java.util.ArrayList;

import unnamed.ThumbnailAdapter;
import unnamed.ThumbnailItem;
import unnamed.ChooseVideoListener;
import unnamed.MergeClickListener;
import unnamed.TipDismissListener;
import unnamed.OptionsCancelListener;
import unnamed.OptionsClickListener;
import unnamed.MergeTask;

public class ShowVideoInGrid extends Activity {
	private Button chooseButton, mergeButton;
	private GridView gridView;
	private Bitmap thumbnail;
	/**
	 * Index i of thumbnails is the grid picture for index i of videoPaths; both are appended only
	 * together, after a pick passes every check.
	 */
	ArrayList<ThumbnailItem> thumbnails = new ArrayList<ThumbnailItem>();
	ArrayList<String> videoPaths = new ArrayList<String>();
	private String selectedPath = null;
	/**
	 * onActivityResult accepts only results carrying requestCode 100, which others read through
	 * getRequestCode; videoCount rises once per accepted pick, so it stays equal to
	 * videoPaths.size().
	 */
	private int sdkVersion, videoCount = 0, requestCode = 100;
	private Context appContext;
	private FfmpegAndroid ffmpeg;
	/**
	 * filePath holds the concat list written by writeConcatFile, or null after a failed write;
	 * ffmpegPath comes from the default preferences.
	 */
	private String filePath, ffmpegPath;
	ThumbnailAdapter thumbAdapter;
	private InterstitialAd interstitialAd;
	private File workDir;
	public AdRequest adRequest;
	public MergeTask mergeTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title and fullscreen settings go before setContentView, since Android rejects
		// requestWindowFeature once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);

		// This is the same VideoMerge folder that writeConcatFile writes into; mkdir creates only
		// that last level, and its result is not checked.
		workDir = new File(Environment.getExternalStorageDirectory() + "/VideoMerge/");
		if (!workDir.exists()) {
			workDir.mkdir();
		}
		showTipDialog();
		sdkVersion = Build.VERSION.SDK_INT;
		appContext = this;
		ffmpeg = new FfmpegAndroid();
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// An empty string is read when the key "ffmpegPath" was never stored.
		ffmpegPath = sharedPreferences.getString("ffmpegPath", "");
		chooseButton = (Button) findViewById(R.id.chooseButton);
		mergeButton = (Button) findViewById(R.id.mergeButton);
		gridView = (GridView) findViewById(R.id.layout_main_gridview);
		chooseButton.setOnClickListener(new ChooseVideoListener(this));
		mergeButton.setOnClickListener(new MergeClickListener(this));
		// Any failure while setting up the ad is swallowed so the screen still opens, leaving
		// interstitialAd or adRequest null.
		try {
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adRequest = new AdRequest.Builder().build();
		} catch (Exception e) {
		}
	}

	/**
	 * The dialog is not cancelable, so back and outside taps don't close it; Proceed is handled by
	 * TipDismissListener.
	 */
	private void showTipDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setIcon(R.drawable.info);
		dialog.setTitle("*Tip");
		dialog.setMessage("Use only camera captured videos with same frame size,same frame rates and same audio rates.");
		dialog.setCancelable(false);
		dialog.setNeutralButton("Proceed", new TipDismissListener(this));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of other requests and cancelled pickers are ignored without a message.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {

			if (null != data) {

				Uri selectedImageUri = data.getData();
				String selectedVideoUri = selectedImageUri.toString();

				// A URI whose text already ends in a video extension has its path cut out of the
				// string; any other URI is looked up through the media store.
				if (selectedVideoUri.endsWith(".mp4") || selectedVideoUri.endsWith(".3gp")
						|| selectedVideoUri.endsWith(".MP4") || selectedVideoUri.endsWith(".3GP")) {

					selectedVideoUri = URLDecoder.decode(selectedImageUri.toString());
					try {
						String[] processVideoUri = selectedVideoUri.split("//");
						String firstPart = processVideoUri[0];
						String videoUri = processVideoUri[1];
						if (videoUri.startsWith("com.android.externalstorage.documents")) {
							String[] filePathParts = videoUri.split(":");
							selectedPath = Environment.getExternalStorageDirectory() + "/" + filePathParts[1];
						} else {
							int filePathIndex = videoUri.indexOf("/");
							videoUri = videoUri.substring(filePathIndex + 1);
							selectedPath = "/" + videoUri;
						}
					} catch (Exception e) {
						// A URI without "//" has no index 1; that and any other parse error end as
						// a null path.
						selectedPath = null;
					}

				} else {
					try {
						selectedPath = getPathFromUri(selectedImageUri);
					} catch (Exception e) {
						selectedPath = null;
					}
				}

				// The extension is checked again on the resolved path, and a null path from either
				// branch also ends in the format message.
				if (null != selectedPath && (selectedPath.endsWith(".mp4") || selectedPath.endsWith(".3gp")
						|| selectedPath.endsWith(".MP4") || selectedPath.endsWith(".3GP"))) {
					Bitmap selectedImage = null;
					try {
						MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
						mediaMetadataRetriever.setDataSource(selectedPath);
						// getFrameAtTime takes microseconds, so 1 * 1000 asks for the frame at 1
						// ms; the frame only proves the file decodes, and a failure or a null
						// frame rejects the pick.
						selectedImage = mediaMetadataRetriever.getFrameAtTime(1 * 1000);
						mediaMetadataRetriever.release();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "unsupported media file..", Toast.LENGTH_SHORT).show();
						return;
					}

					if (null != selectedImage) {
						thumbnail = ThumbnailUtils.createVideoThumbnail(selectedPath, MediaStore.Video.Thumbnails.MICRO_KIND);
						thumbnails.add(new ThumbnailItem(thumbnail));
						// A new adapter is built over the whole list on each pick and replaces the
						// old one.
						thumbAdapter = new ThumbnailAdapter(ShowVideoInGrid.this, R.layout.row_grid, thumbnails);
						gridView.setAdapter(thumbAdapter);
						videoPaths.add(selectedPath);
						videoCount++;
					} else {
						Toast.makeText(getApplicationContext(), "unsupported media file..", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(getApplicationContext(), "Supports only mp4,3gp formats..", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(getApplicationContext(), "unsupported media file", Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Outside classes reach this through showOptions; cancelling goes to OptionsCancelListener,
	 * and a tap on the dialog's layout goes to OptionsClickListener, which is handed the dialog.
	 */
	private void showOptionsDialog() {
		final Dialog optionsDialog = new Dialog(appContext);
		optionsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		optionsDialog.setContentView(R.layout.bg_options_view);
		optionsDialog.setCancelable(true);
		optionsDialog.setOnCancelListener(new OptionsCancelListener(this));
		LinearLayout settings = (LinearLayout) optionsDialog.findViewById(R.id.bgview_layout);
		optionsDialog.show();
		settings.setOnClickListener(new OptionsClickListener(this, optionsDialog));
	}

	/**
	 * Reads the file path from the DATA column of the first row; a null cursor, a missing column
	 * or no rows makes this throw, which onActivityResult turns into a null path.
	 */
	private String getPathFromUri(Uri uri) {
		String[] projection = {MediaStore.Video.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		cursor.moveToFirst();
		String path = cursor.getString(column_index);
		cursor.close();
		return path;
	}

	/**
	 * Writes one "file '<path>'" line per picked video, in pick order and after a leading blank
	 * line, as an ffmpeg concat list. It stores the file's path in filePath (getOutputPath), or
	 * null when the list could not be written. Two picks give "\nfile '/a.mp4'\nfile '/b.mp4'\n".
	 */
	public void writeConcatFile(Context context, String concatFile) {
		boolean readable = false;
		try {
			readable = isStorageReadable();
			// When storage is not readable nothing is written, and filePath keeps whatever it held
			// before.
			if (readable) {
				String path = Environment.getExternalStorageDirectory().getAbsolutePath();

				// File collapses the repeated separator, so the list lands in the same folder as
				// workDir.
				File myFile = new File(path + File.separator + "/VideoMerge/" + concatFile);
				// filePath is set before the file is opened, so a failed open or write is what the
				// catch turns into null.
				filePath = myFile.toString();
				FileOutputStream fos = null;
				OutputStreamWriter myOutWriter = null;
				fos = new FileOutputStream(myFile);
				myOutWriter = new OutputStreamWriter(fos);
				try {
					myOutWriter.append('\n');
					// A quote in a path is written as '\'' so that the list reads it back.
					for (int i = 0; i < videoPaths.size(); i++) {
						myOutWriter.append("file '" + videoPaths.get(i).replace("'", "'\\''") + "'");
						myOutWriter.append('\n');
					}
				} finally {
					// The writer and the stream are closed in this order even when a write throws;
					// a close failure also reaches the outer catch.
					myOutWriter.close();
					fos.close();
				}
			}
		} catch (Exception e) {
			// A list that could not be written is not merged.
			filePath = null;
			e.printStackTrace();
		}
	}

	/**
	 * Mounted and mounted-read-only states count as readable; every other state, or an exception,
	 * gives false. A read-only card therefore passes, the later FileOutputStream fails, and
	 * filePath becomes null.
	 */
	public boolean isStorageReadable() {
		boolean readable = true;
		try {
			String state = Environment.getExternalStorageState();

			if (Environment.MEDIA_MOUNTED.equals(state)) {
				readable = true;
				Log.i("isSdReadable", "External storage card is readable.");
			} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				readable = true;
				Log.i("isSdReadable", "External storage card is readable.");
			} else {
				readable = false;
			}
		} catch (Exception e) {
			readable = false;
			e.printStackTrace();
		}
		return readable;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A running merge is cancelled with interruption; any exception from the check, including
		// one when mergeTask was never set, is printed and ignored.
		try {
			if (mergeTask.getStatus() == AsyncTask.Status.RUNNING) {
				mergeTask.cancel(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * These static accessors read private fields directly, handing the listener and task classes
	 * in other packages the activity's current values.
	 */
	public static int getSdkVersion(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.sdkVersion;
	}

	public static Context getAppContext(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.appContext;
	}

	public static FfmpegAndroid getFfmpeg(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.ffmpeg;
	}

	public static String getSelectedPath(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.selectedPath;
	}

	public static String getOutputPath(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.filePath;
	}

	public static int getVideoCount(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.videoCount;
	}

	public static int getRequestCode(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.requestCode;
	}

	public static File getWorkDir(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.workDir;
	}

	public static InterstitialAd getInterstitialAd(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.interstitialAd;
	}

	public static String getFfmpegPath(ShowVideoInGrid showVideoInGrid) {
		return showVideoInGrid.ffmpegPath;
	}

	/**
	 * Lets outside classes open the private options dialog.
	 */
	public static void showOptions(ShowVideoInGrid showVideoInGrid) {
		showVideoInGrid.showOptionsDialog();
	}

}
