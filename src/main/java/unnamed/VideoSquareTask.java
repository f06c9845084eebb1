/*
 * Background task that renders a square version of the current video by laying an overlay image
 * over the source through the processor. The usual pipeline scales the overlay image, turns it
 * into a video, optionally scales the source, then overlays the two with a transpose filter
 * string. The branch taken depends on whether the video is portrait, landscape or square, on an
 * API level below JELLY_BEAN_MR1, on whether a decoded frame matches the reported size, and on the
 * rotation metadata. The chosen filter is written into the shared VideoSquare.transposeFilter
 * field. onPreExecute shows a blocking dialog, squareVideo runs on a worker thread, and
 * handleResult gets its result on the UI thread.
 */
package unnamed;

import aglowdev.video.editor.VideoSquare;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;

public class VideoSquareTask extends AsyncTask<String, Object, String> {
	final VideoSquare videoSquare;
	/**
	 * Created in onPreExecute and dismissed and cleared in handleResult; both run on the UI
	 * thread.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Final file of a rendering run, set by squareVideo before any branch and reset to null when
	 * the run fails.
	 */
	String outputPath = null;

	@Override
	protected String doInBackground(String... videoPaths) {
		return squareVideo(videoPaths);
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	public VideoSquareTask(
			VideoSquare videoSquare) {
		this.videoSquare = videoSquare;
	}

	@Override
	protected void onPreExecute() {
		String title = "Rendering Video";
		String message = "Please be patient!! We are squaring your video...";
		// ProgressDialog.show already displays the dialog; it is then made non-cancelable so
		// neither a touch outside nor back dismisses it while rendering runs.
		progressDialog = ProgressDialog.show(videoSquare.context, title,
				message);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		super.onPreExecute();
	}

	protected String squareVideo(String... arg0) {
		// The four intermediate files have fixed names in the work directory, so each run reuses
		// them; overlay.png is only ever passed as the source of scaleImage and is never written
		// by this task.
		String path, overlayPath = null, imageVideoPath = null, scalingVideoPath = null, scaledImagePath = null;
		int crf;
		try {
			scaledImagePath = VideoSquare.getWorkDir(videoSquare) + "/scaledImage.png";
			imageVideoPath = VideoSquare.getWorkDir(videoSquare) + "/imageVideo.mp4";
			scalingVideoPath = VideoSquare.getWorkDir(videoSquare) + "/scalingVideo.mp4";
			overlayPath = VideoSquare.getWorkDir(videoSquare) + "/overlay.png";
			crf = 15;
			// CRF stays 15 when getCrf's value does not parse; the error is ignored so rendering
			// continues.
			try {
				crf = Integer.parseInt(VideoSquare.getCrf(videoSquare));
			} catch (Exception e) {
			}
			String name = System.currentTimeMillis() / 1000 + ".mp4";
			// No separator is added here, so the seconds-based name such as "12345.mp4" is
			// appended directly to whatever getOutputDir returns.
			outputPath = VideoSquare.getOutputDir(videoSquare) + name;
			// Portrait input, e.g. 720x1280, where the overlay image is scaled with the video
			// height.
			if (videoSquare.videoHeight > videoSquare.videoWidth) {
				// Below API 17 the rotation metadata is not read; orientation is judged by
				// comparing a decoded frame with the reported width and height.
				if (VideoSquare.getApiLevel(videoSquare) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					try {
						// The frame is written to the external storage root and decoded only to
						// measure it; if decoding yields null, getWidth throws and the catch below
						// takes over.
						String videoFrame = Environment
								.getExternalStorageDirectory() + "/videoFrame.png";
						videoSquare.processor.extractFrame(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								VideoSquare.videoPath, videoFrame);
						Bitmap videoFrameBitmap = BitmapFactory.decodeFile(
								videoFrame);
						int videoFrameWidth = videoFrameBitmap.getWidth();
						int videoFrameHeight = videoFrameBitmap.getHeight();
						// When the decoded frame is as wide as the reported width, the source is
						// overlaid as is: there is no scaleVideo call and the filter string is
						// empty.
						if (videoSquare.videoWidth == videoFrameWidth) {
							videoSquare.processor.scaleImage(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									overlayPath,videoSquare.videoHeight,
									scaledImagePath);

							videoSquare.processor.imageToVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									scaledImagePath,
									crf, imageVideoPath);
							videoSquare.processor.overlayVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									VideoSquare.videoPath,"",imageVideoPath,
									crf, outputPath);
						} else {
							// Widths differ but heights match: transpose=1 is stored on the
							// screen, the source is scaled to the frame height, and the scaled
							// copy is overlaid with that filter.
							if (VideoSquare.getVideoHeight(videoSquare) == videoFrameHeight) {
								videoSquare.transposeFilter = "transpose=1";
								videoSquare.processor.scaleImage(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										overlayPath,
										VideoSquare.getVideoHeight(videoSquare),
										scaledImagePath);
								videoSquare.processor.imageToVideo(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										scaledImagePath, crf,
										imageVideoPath);
								videoSquare.processor.scaleVideo(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										VideoSquare.videoPath, videoFrameHeight,
										crf, scalingVideoPath);
								videoSquare.processor.overlayVideo(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										scalingVideoPath, videoSquare.transposeFilter,
										imageVideoPath, crf, outputPath);
							} else {
								// Neither dimension matches the frame: same pipeline, but the
								// source is scaled with videoSquare.videoHeight instead of the
								// frame height.
								videoSquare.transposeFilter = "transpose=1";
								videoSquare.processor.scaleImage(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										overlayPath,
										VideoSquare.getVideoHeight(videoSquare),
										scaledImagePath);
										videoSquare.processor.imageToVideo(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										scaledImagePath, crf,
										imageVideoPath);
										videoSquare.processor.scaleVideo(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										VideoSquare.videoPath, videoSquare.videoHeight,
										crf, scalingVideoPath);
										videoSquare.processor.overlayVideo(videoSquare.context,
										VideoSquare.getEncoder(videoSquare),
										scalingVideoPath, videoSquare.transposeFilter,
										imageVideoPath, crf, outputPath);
							}
						}
					} catch (Exception error) {
						// Any failure in the frame path, such as a missing or undecodable frame,
						// reruns the full pipeline with transpose=1; only an overlay failure
						// returns null here, while errors from the first three calls propagate to
						// the outer catch, which also yields null.
						videoSquare.transposeFilter = "transpose=1";
						videoSquare.processor.scaleImage(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								overlayPath,
								VideoSquare.getVideoHeight(videoSquare),
								scaledImagePath);
						videoSquare.processor.imageToVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scaledImagePath, crf,
								imageVideoPath);
						videoSquare.processor.scaleVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								VideoSquare.videoPath,
								VideoSquare.getVideoHeight(videoSquare), crf,
								scalingVideoPath);
						try {
							videoSquare.processor.overlayVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									scalingVideoPath,
									videoSquare.transposeFilter, imageVideoPath, crf,
									outputPath);
						} catch (Exception e1) {
							return null;
						}
					}
				} else {
					try {
						String videoFrame;
						// From API 17 the rotation string is read first, but it is only used when
						// the frame width differs from the reported width.
						String rotation = VideoSquare.getRotation(videoSquare,VideoSquare.videoPath);
						videoFrame = Environment.getExternalStorageDirectory()
								+ "/videoFrame.png";
						// As in the older branch, a null decode makes getWidth throw into the
						// catch below.
						videoSquare.processor.extractFrame(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								VideoSquare.videoPath, videoFrame);
						Bitmap videoFrameBitmap = BitmapFactory.decodeFile(
								videoFrame);
						int width = videoFrameBitmap.getWidth();
						// Matching width: the source is overlaid directly with an empty filter, as
						// below API 17.
						if (videoSquare.videoWidth == width) {
							videoSquare.processor.scaleImage(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									overlayPath, videoSquare.videoHeight,scaledImagePath);
							videoSquare.processor.imageToVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									scaledImagePath,
									crf, imageVideoPath);
							videoSquare.processor.overlayVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									VideoSquare.videoPath, "", imageVideoPath, crf,
									outputPath);
						} else {
	                        // The rotation picks the filter: "90" gives transpose=1, "180" two
	                        // transpose=2 steps, "270" three transpose=1 steps, "0" none. A null
	                        // or non-numeric value throws into the catch, and any other number
	                        // keeps whatever transposeFilter already held.
	                        if (Integer.parseInt(rotation) == 90) {
								videoSquare.transposeFilter = "transpose=1";
							}
							else if (Integer.parseInt(rotation) == 180) {
								videoSquare.transposeFilter = "transpose=2,transpose=2";
							}
							else if (Integer.parseInt(rotation) == 270) {
								videoSquare.transposeFilter = "transpose=1,transpose=1,transpose=1";
							}
							else if (Integer.parseInt(rotation) == 0) {
								videoSquare.transposeFilter = "";
							}

							// The source is then scaled with getVideoHeight and overlaid using the
							// chosen filter.
							videoSquare.processor.scaleImage(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									overlayPath,
									VideoSquare.getVideoHeight(videoSquare),
									scaledImagePath);
									videoSquare.processor.imageToVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									scaledImagePath, crf,
									imageVideoPath);
									videoSquare.processor.scaleVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									VideoSquare.videoPath,
									VideoSquare.getVideoHeight(videoSquare), crf,
									scalingVideoPath);
									videoSquare.processor.overlayVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									scalingVideoPath, videoSquare.transposeFilter,
									imageVideoPath, crf, outputPath);
						}
					} catch (Exception error) {
						// Fallback as in the branch below API 17: transpose=1 and the full
						// pipeline, returning null only if the overlay itself fails.
						videoSquare.transposeFilter = "transpose=1";
						videoSquare.processor.scaleImage(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								overlayPath,
								VideoSquare.getVideoHeight(videoSquare),
								scaledImagePath);
								videoSquare.processor.imageToVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scaledImagePath, crf,
								imageVideoPath);
								videoSquare.processor.scaleVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								VideoSquare.videoPath,
								VideoSquare.getVideoHeight(videoSquare), crf,
								scalingVideoPath);
						try {
							videoSquare.processor.overlayVideo(videoSquare.context,
									VideoSquare.getEncoder(videoSquare),
									scalingVideoPath,
									videoSquare.transposeFilter, imageVideoPath, crf,
									outputPath);
						} catch (Exception e1) {
							return null;
						}
					}
				}
			} else if (videoSquare.videoWidth > videoSquare.videoHeight) {
				videoSquare.processor.scaleImage(videoSquare.context,
						VideoSquare.getEncoder(videoSquare), overlayPath,
						VideoSquare.getVideoHeight(videoSquare),
						scaledImagePath);
				try {
					// A scaled image that cannot be decoded gives a null bitmap, so getWidth
					// throws and the task returns null at once.
					Bitmap bitmap = BitmapFactory
							.decodeFile(scaledImagePath);
					VideoSquare.setOverlayWidth(videoSquare,bitmap.getWidth());
				} catch (Exception error) {
					return null;
				}
				// An overlay wider than the video, e.g. 1400 against 1280, is rescaled with the
				// video width and laid directly over the unscaled source with no filter.
				if (videoSquare.videoWidth < VideoSquare.getOverlayWidth(videoSquare)) {
					videoSquare.processor.scaleImage(videoSquare.context,
							VideoSquare.getEncoder(videoSquare), overlayPath,
							videoSquare.videoWidth, scaledImagePath);

							videoSquare.processor.imageToVideo(videoSquare.context,
							VideoSquare.getEncoder(videoSquare),
							scaledImagePath, crf,
							imageVideoPath);
							videoSquare.processor.overlayVideo(videoSquare.context,
							VideoSquare.getEncoder(videoSquare),
							VideoSquare.videoPath, "", imageVideoPath, crf,
							outputPath);
				} else {
					// Otherwise the source is scaled with the measured overlay width before
					// overlaying; below API 17 the filter string is empty.
					if (VideoSquare.getApiLevel(videoSquare) < Build.VERSION_CODES.JELLY_BEAN_MR1) {
						videoSquare.processor.imageToVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scaledImagePath,crf,
								imageVideoPath);
						videoSquare.processor.scaleVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								VideoSquare.videoPath,
								VideoSquare.getOverlayWidth(videoSquare), crf,
								scalingVideoPath);
						videoSquare.processor.overlayVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scalingVideoPath, "", imageVideoPath, crf,
								outputPath);
					} else {
						try {
							// Here the rotation is stored on the screen as well; the same mapping
							// as in the portrait branch chooses the filter, and a null rotation
							// means an empty filter.
							videoSquare.rotation = VideoSquare.getRotation(videoSquare,VideoSquare.videoPath);
                            if (videoSquare.rotation != null) {
                            	if (Integer.parseInt(videoSquare.rotation) == 90) {
									videoSquare.transposeFilter = "transpose=1";
								}
								else if (Integer.parseInt(videoSquare.rotation) == 180) {
									videoSquare.transposeFilter = "transpose=2,transpose=2";
								}
								else if (Integer.parseInt(videoSquare.rotation) == 270) {
									videoSquare.transposeFilter = "transpose=1,transpose=1,transpose=1";
								}
								else if (Integer.parseInt(videoSquare.rotation) == 0) {
									videoSquare.transposeFilter = "";
								}

								videoSquare.processor.imageToVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scaledImagePath,crf,
								imageVideoPath);
								videoSquare.processor.scaleVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								VideoSquare.videoPath,
								VideoSquare.getOverlayWidth(videoSquare), crf,
								scalingVideoPath);
								videoSquare.processor.overlayVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scalingVideoPath, videoSquare.transposeFilter,
								imageVideoPath, crf, outputPath);
							} else {
								videoSquare.transposeFilter = "";
								videoSquare.processor.imageToVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scaledImagePath,crf,
								imageVideoPath);
								videoSquare.processor.scaleVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								VideoSquare.videoPath,
								VideoSquare.getOverlayWidth(videoSquare), crf,
								scalingVideoPath);
								videoSquare.processor.overlayVideo(videoSquare.context,
								VideoSquare.getEncoder(videoSquare),
								scalingVideoPath, videoSquare.transposeFilter,
								imageVideoPath, crf, outputPath);
							}
						} catch (Exception error) {
							// A non-numeric rotation or a failing step logs the trace and reruns
							// the pipeline with no filter; a second failure propagates to the
							// outer catch and yields null.
							error.printStackTrace();
							videoSquare.transposeFilter = "";
							videoSquare.processor.imageToVideo(videoSquare.context,
							VideoSquare.getEncoder(videoSquare),
							scaledImagePath,crf,
							imageVideoPath);
							videoSquare.processor.scaleVideo(videoSquare.context,
							VideoSquare.getEncoder(videoSquare),
							VideoSquare.videoPath,
							VideoSquare.getOverlayWidth(videoSquare), crf,
							scalingVideoPath);
							videoSquare.processor.overlayVideo(videoSquare.context,
							VideoSquare.getEncoder(videoSquare),
							scalingVideoPath, videoSquare.transposeFilter,
							imageVideoPath, crf, outputPath);
						}
					}
				}
			} else {
				// Already square: keep the original video
				if (videoSquare.videoWidth != 0 && videoSquare.videoHeight != 0) {
					// VideoSquareUiRunnable is posted to the UI thread and the source path itself
					// is returned, so handleResult keeps the original file.
					videoSquare.runOnUiThread(new VideoSquareUiRunnable(this));
					return VideoSquare.videoPath;
				}
			}
			// Reached after any rendering branch, and also when width and height are both 0, in
			// which case outputPath names a file that no step wrote.
			path = outputPath;
		} catch (Exception error) {
			// Any exception that escapes the branches, including one from a fallback pipeline,
			// makes the result null.
			outputPath = null;
			path = null;
		}
		return path;
	}

	/**
	 * Runs on the UI thread. A null path throws at new File(path), so failures reach the catch,
	 * which deletes any output but the source and leads to the error branch.
	 */
	protected void handleResult(String path) {
		super.onPostExecute(path);
		try {
			// progressDialog was set in onPreExecute, which AsyncTask runs before this on the same
			// thread.
			progressDialog.dismiss();
			progressDialog = null;
			boolean existVideo = new File(path).exists();
			// A missing output sets the result with the current path and shows a ResultNotifier,
			// then still goes on to the save step.
			if (!existVideo) {
				Intent intent = new Intent();
				intent.putExtra("videoPath", VideoSquare.videoPath);
				videoSquare.setResult(Activity.RESULT_OK, intent);
				new ResultNotifier(videoSquare.getApplicationContext())
						.show();
			}
			// In the already-square case path is the source, so the source itself is saved and
			// later becomes the result.
			new MediaSaver().save(videoSquare.context,path,
					VideoSquare.getApiLevel(videoSquare));
			// The screen reloads from the work directory and stops playback before the output is
			// opened below.
			videoSquare.loadVideo(VideoSquare.getWorkDir(videoSquare));
			VideoSquare.getVideoView(videoSquare).stopPlayback();
			// setDataSource throws when the path cannot be opened, which sends control to the
			// catch; the player is released immediately.
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(path);
			player.release();
		} catch (Exception error) {
			if (path != null && !path.equals(VideoSquare.videoPath)) {
				new File(path).delete();
			}
			path = null;
		}
		if (path != null) {
			// Success replaces the static VideoSquare.videoPath so later readers see the squared
			// file, returns it with RESULT_OK and closes the screen.
			VideoSquare.videoPath = path;
			Intent intent = new Intent();
			intent.putExtra("videoPath", VideoSquare.videoPath);
			videoSquare.setResult(Activity.RESULT_OK, intent);
			videoSquare.finish();
		} else {
			// Failure still reports RESULT_OK with the unchanged previous path and calls
			// showSaveError instead of finish.
			Intent intent = new Intent();
			intent.putExtra("videoPath", VideoSquare.videoPath);
			videoSquare.setResult(Activity.RESULT_OK, intent);
			VideoSquare.showSaveError(videoSquare);
		}
	}
}
