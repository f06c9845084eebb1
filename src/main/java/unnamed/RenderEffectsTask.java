/*
 * Applies the selected effect to the effects screen's source video off the UI thread, then shows
 * the result or falls back to the source. renderVideo builds a timestamped output name, parses the
 * duration text and calls applyEffect unless the first effect is chosen. showResult saves and
 * probes the file and, on success, loads it into the player with its thumbnail. Each failure path
 * passes the source path to handleRenderFailure.
 */
package unnamed;

import aglowdev.video.editor.Effects;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

public class RenderEffectsTask extends AsyncTask {
    final Effects effects;
    ProgressDialog progressDialog;

    public RenderEffectsTask(final Effects effects) {
        this.effects = effects;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Non-cancelable, so the user waits until showResult dismisses it.
        progressDialog = new ProgressDialog(effects.context);
        progressDialog.setTitle("Rendering Video");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return renderVideo((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    protected String renderVideo(String... params) {
        String outputPath;
        try {
            // No separator is added, so outputDir must end with one: "/out/" and 1234567 ms give
            // "/out/1234.mp4".
            outputPath = effects.outputDir + System.currentTimeMillis() / 1000 + ".mp4";
            int duration = 15;
            try {
                // Text that is not a whole number, such as "abc", keeps the 15-second default;
                // "30" gives 30.
                duration = Integer.parseInt(effects.durationText);
            } catch (Exception e) {
            }
            // the first effect leaves the source video unchanged
            if (effects.selectedEffect == effects.effectNames[0]) outputPath = Effects.sourcePath;
            else
                effects.processor.applyEffect(effects.context, Effects.getEncoder(effects), Effects.sourcePath, effects.selectedEffect, duration, Effects.getEffectOption(effects), outputPath);
        } catch (Exception ex) {
            // Any exception, including one from applyEffect, makes the result null.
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
            // A missing file sets the result intent to the source path and shows the notifier, but
            // the steps below still run.
            if (!mv.exists()) {
                Intent outIntent = new Intent();
                outIntent.putExtra("videoPath", Effects.sourcePath);
                effects.setResult(Activity.RESULT_OK, outIntent);
                ResultNotifier rn = new ResultNotifier(effects.context);
                rn.show();
            }
            new MediaSaver().save(effects.context, result, Effects.getApiLevel(effects));
            // Playback of the current video is stopped before the output is opened.
            effects.videoView.stopPlayback();
            MediaPlayer mp = new MediaPlayer();
            // A file that cannot be opened throws into the catch, which deletes it unless it is the
            // source.
            mp.setDataSource(result);
            mp.release();
        } catch (Exception ex) {
            if (result != null && !result.equals(Effects.sourcePath)) {
                File f = new File(result);
                f.delete();
            }
            result = null;
        }
        if (result != null) {
            try {
                // videoPath now points to the rendered file, while sourcePath is left as it was.
                effects.videoPath = result;
                effects.videoView.setVideoPath(effects.videoPath);
                Bitmap bm = ThumbnailUtils.createVideoThumbnail(effects.videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
                Drawable d = new BitmapDrawable(effects.getResources(), bm);
                if (Effects.getApiLevel(effects) >= Build.VERSION_CODES.JELLY_BEAN) effects.videoView.setBackground(d);
                else effects.videoView.setBackgroundDrawable(d);
                effects.playButton.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                // Both failure paths fall back to the source video.
                Effects.handleRenderFailure(effects, Effects.sourcePath);
            }
        } else {
            Effects.handleRenderFailure(effects, Effects.sourcePath);
        }
    }
}
