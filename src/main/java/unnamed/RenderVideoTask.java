/*
 * Runs one of four edit-screen jobs off the UI thread, chosen by mode: rotate, convert, compress
 * or audio extract. processVideo creates a per-mode folder under external storage, names the
 * output by the current second, clamps selectedDuration to the video length and calls the matching
 * processor method. showResult then loads the result into the player or reports failure. The
 * outputPath field carries the result out of the branches.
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

public class RenderVideoTask extends AsyncTask {
    final EditScreen screen;
    ProgressDialog progressDialog;
    /**
     * outputPath starts null, so a mode that matches no branch returns null and showResult takes
     * the failure path.
     */
    String inputPath, suffix, mode, outputPath = null;

    public RenderVideoTask(EditScreen screen, String inputPath, String suffix, String mode) {
        this.screen = screen;
        this.inputPath = inputPath;
        this.suffix = suffix;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(screen.context);
        progressDialog.setTitle("Rendering Video");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // Shown non-cancelable so it stays until showResult dismisses it.
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast relies on execute receiving a String[], as ConfirmRenderClickListener passes
        // new String[0].
        return processVideo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    protected String processVideo(String... params) {
        // Modes are compared by reference, so mode must be the very object the EditScreen getter
        // returns.
        if (mode == EditScreen.getRotateMode()) {
            try {
                String baseDir = Environment.getExternalStorageDirectory()
                        + "/VideoEditor/VideoRotate";
                File folder = new File(baseDir);
                if (!folder.exists()) folder.mkdirs();
                // The prepared audio path goes to rotateVideo along with suffix, the duration and
                // the output path.
                String audPath = new AudioMixer().prepareAudio(screen.context, screen.processor, EditScreen.getEncoder(screen), inputPath, EditScreen.getApiLevel(screen));
                String timeStamp = "" + System.currentTimeMillis() / 1000;
                // Names the output by seconds: 1234567 ms gives ".../VideoRotate/1234.mp4".
                outputPath = folder + "/" + timeStamp + ".mp4";
                // Uses >= rather than ChangeSpeedTask's >, with the same effect: 60 on a 42-second
                // video becomes 42, and the screen field keeps the clamped value.
                if (screen.selectedDuration >= screen.videoDuration) screen.selectedDuration = screen.videoDuration;
                screen.processor.rotateVideo(screen.context, EditScreen.getEncoder(screen), inputPath, audPath, suffix, screen.selectedDuration, outputPath);
            } catch (Exception lex) {
                outputPath = null;
            }
        } else if (mode == EditScreen.getConvertMode()) {
            try {
                String baseDir = Environment.getExternalStorageDirectory()
                        + "/VideoEditor/VideoConversion";
                File folder = new File(baseDir);
                if (!folder.exists()) folder.mkdirs();
                String timeStamp = "" + System.currentTimeMillis() / 1000;
                // suffix is appended as is with no dot added, so it carries the whole ending, e.g.
                // ".mkv" gives "1234.mkv".
                outputPath = folder + "/" + timeStamp + suffix;
                String audPath = new AudioMixer().prepareAudio(screen.context, screen.processor, EditScreen.getEncoder(screen), inputPath, EditScreen.getApiLevel(screen));
                if (screen.selectedDuration >= screen.videoDuration) screen.selectedDuration = screen.videoDuration;
                screen.processor.convertVideo(screen.context, EditScreen.getEncoder(screen), inputPath, audPath, screen.selectedDuration, outputPath);
            } catch (Exception lex) {
                outputPath = null;
            }
        } else if (mode == EditScreen.getCompressMode()) {
            try {
                String baseDir = Environment.getExternalStorageDirectory()
                        + "/VideoEditor/VideoCompress";
                File folder = new File(baseDir);
                if (!folder.exists()) folder.mkdirs();
                String timeStamp = "" + System.currentTimeMillis() / 1000;
                // Compression always writes an .mp4 name.
                outputPath = folder + "/" + timeStamp + ".mp4";
                String audPath = new AudioMixer().prepareAudio(screen.context, screen.processor, EditScreen.getEncoder(screen), inputPath, EditScreen.getApiLevel(screen));
                if (screen.selectedDuration >= screen.videoDuration) screen.selectedDuration = screen.videoDuration;
                screen.processor.compressVideo(screen.context, EditScreen.getEncoder(screen), inputPath, audPath, screen.selectedDuration, outputPath);
            } catch (Exception lex) {
                outputPath = null;
            }
        } else if (mode == EditScreen.getAudioExtractMode()) {
            try {
                String baseDir = Environment.getExternalStorageDirectory()
                        + "/VideoEditor/AudioExtract";
                File folder = new File(baseDir);
                if (!folder.exists()) folder.mkdirs();
                String timeStamp = "" + System.currentTimeMillis() / 1000;
                // The audio track goes to a .aac file in AudioExtract.
                outputPath = folder + "/" + timeStamp + ".aac";
                // The clamp still updates screen.selectedDuration even though extractAudio is not
                // given a duration.
                if (screen.selectedDuration >= screen.videoDuration) screen.selectedDuration = screen.videoDuration;
                screen.processor.extractAudio(screen.context, EditScreen.getEncoder(screen), inputPath, outputPath);
            } catch (Exception lex) {
                // Success and failure both return the input path, so showResult reloads the
                // original video either way.
                return inputPath;
            }
            return inputPath;
        }
        // Rotate, convert and compress reach here with outputPath set, or null after an exception.
        return outputPath;
    }

    /**
     * Runs on the UI thread. A missing output file shows ResultNotifier, and the file is then
     * saved to media and opened with MediaPlayer. Any exception deletes the file, unless it is the
     * input, and nulls the result.
     */
    protected void showResult(String result) {
        super.onPostExecute(result);
        try {
            progressDialog.dismiss();
            progressDialog = null;
            // A null result throws NullPointerException here and falls into the catch.
            File mv = new File(result);
            // A missing output only shows the notifier; saving and probing still follow.
            if (!mv.exists()) {
                ResultNotifier rn = new ResultNotifier(screen.context);
                rn.show();
            }
            new MediaSaver().save(screen.context, result, EditScreen.getApiLevel(screen));
            MediaPlayer mp = new MediaPlayer();
            // An output that MediaPlayer cannot open throws here and is deleted by the catch; the
            // input video, which audio extract returns, is kept.
            mp.setDataSource(result);
            mp.release();
        } catch (Exception ex) {
            if (result != null && !result.equals(inputPath)) {
                File f = new File(result);
                f.delete();
            }
            result = null;
        }
        if (result != null) {
            try {
                // screen.videoPath switches to the new file, so PlayVideoClickListener plays it
                // next.
                screen.videoPath = result;
                screen.videoView.setVideoPath(screen.videoPath);
                Bitmap bm = ThumbnailUtils.createVideoThumbnail(screen.videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                Drawable d = new BitmapDrawable(screen.getResources(), bm);
                if (EditScreen.getApiLevel(screen) >= Build.VERSION_CODES.JELLY_BEAN) screen.videoView.setBackground(d);
                else screen.videoView.setBackgroundDrawable(d);
                screen.playButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Errors while loading the result into the player go to the failure handler with
                // the new path already stored.
                EditScreen.handleRenderFailure(screen, screen.videoPath);
            }
        } else {
            // If the failure handler itself throws, the screen is finished instead.
            try {
                EditScreen.handleRenderFailure(screen, screen.videoPath);
            } catch (Exception ex) {
                screen.finish();
            }
        }
    }
}
