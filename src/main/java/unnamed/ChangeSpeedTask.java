/*
 * Runs a speed change off the UI thread behind a blocking progress dialog, then shows the result
 * on the edit screen. processVideo prepares audio, builds a timestamped output path, clamps the
 * selected duration to the video length and calls changeSpeed. showResult saves and probes the
 * output, then either loads it into the player or reports failure. Both steps read and write the
 * screen's selectedDuration and videoPath.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Changes video speed in the background. videoFactor and audioFactor go unchanged to the
 * processor's changeSpeed, and output is written under VideoEditor/VideoSpeed.
 */
public class ChangeSpeedTask extends AsyncTask {
    final EditScreen screen;
    String inputPath, videoFactor, audioFactor;
    ProgressDialog progressDialog;

    public ChangeSpeedTask(EditScreen screen, String inputPath, String videoFactor, String audioFactor) {
        this.screen = screen;
        this.inputPath = inputPath;
        this.videoFactor = videoFactor;
        this.audioFactor = audioFactor;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Non-cancelable and not touch-dismissable, so the dialog stays until showResult dismisses
        // it.
        progressDialog = new ProgressDialog(screen.context);
        progressDialog.setTitle("Rendering Video");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds only when execute is called with String arguments; any other array type
        // throws ClassCastException.
        return processVideo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    protected String processVideo(String... params) {
        String outputPath;
        try {
            String baseDir = Environment.getExternalStorageDirectory()
                    + "/VideoEditor/VideoSpeed";
            File folder = new File(baseDir);
            if (!folder.exists()) folder.mkdirs();
            // A path shorter than three characters throws here, so the task returns null.
            String inputFileExtension = inputPath.substring(inputPath.length() - 3, inputPath.length());
            String audPath = new AudioMixer().prepareAudio(screen.context, screen.processor, EditScreen.getEncoder(screen), inputPath, EditScreen.getApiLevel(screen));
            // Whole seconds name the file: 1234567 ms gives 1234 and "1234.mp4", so two runs in
            // the same second produce the same name.
            String timeStamp = "" + System.currentTimeMillis() / 1000;
            outputPath = folder + "/" + timeStamp + ".mp4";
            // Caps the request at the video length, e.g. 60 on a 42-second video becomes 42; the
            // screen field itself keeps the capped value.
            if (screen.selectedDuration > screen.videoDuration) screen.selectedDuration = screen.videoDuration;
            screen.processor.changeSpeed(screen.context, EditScreen.getEncoder(screen), inputPath, videoFactor, audioFactor, screen.selectedDuration, audPath, outputPath);
        } catch (Exception lex) {
            outputPath = null;
        }
        return outputPath;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
            progressDialog = null;
            // A null result throws NullPointerException here and falls into the catch.
            File mv = new File(result);
            // A missing file only shows the notifier; the steps below still run on it.
            if (!mv.exists()) {
                ResultNotifier rn = new ResultNotifier(screen.context);
                rn.show();
            }
            new MediaSaver().save(screen.context, result, EditScreen.getApiLevel(screen));
            // Opening the file in MediaPlayer checks it is readable; an exception deletes it and
            // nulls the result.
            MediaPlayer mp = new MediaPlayer();
            mp.setDataSource(result);
            mp.release();
        } catch (Exception ex) {
            if (result != null) {
                File f = new File(result);
                f.delete();
            }
            result = null;
        }
        if (result != null) {
            try {
                screen.videoPath = result;
                screen.videoView.setVideoPath(screen.videoPath);
                Bitmap bm = ThumbnailUtils.createVideoThumbnail(screen.videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                Drawable d = new BitmapDrawable(screen.getResources(), bm);
                if (EditScreen.getApiLevel(screen) >= Build.VERSION_CODES.JELLY_BEAN) screen.videoView.setBackground(d);
                else screen.videoView.setBackgroundDrawable(d);
                screen.playButton.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                EditScreen.handleRenderFailure(screen, screen.videoPath);
            }
        } else {
            // videoPath still holds the video from before this render, so the failure handler gets
            // that one.
            EditScreen.handleRenderFailure(screen, screen.videoPath);
        }
    }
}
