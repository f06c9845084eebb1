/*
 * Renders caption text onto a video off the main thread and reports the outcome to the WaterMark
 * activity. execute takes the source path, the overlay path and the caption, in that order.
 * renderVideo passes these to the activity's video renderer along with its encoder, crf and text
 * size. onPreExecute shows a progress dialog. handleResult dismisses it, deletes the temp file,
 * and sets the output as a MediaPlayer data source as a check. It then either finishes the
 * activity with the new path or calls handleRenderFailure.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.File;

public class RenderTextTask extends AsyncTask<String, Void, String> {
    private ProgressDialog progress;
    private String overlayPath;
    private String sourcePath;
    private String caption;

    final WaterMark mark;

    public RenderTextTask(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    protected String doInBackground(String... params) {
        return renderVideo(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    /**
     * Any exception, including a non-numeric crf for parseInt or fewer than three params,
     * makes this return null instead of a path.
     */
    protected String renderVideo(String... params) {
        String mergedPath = null;
        try {
            this.sourcePath = params[0];
            this.overlayPath = params[1];
            this.caption = params[2];

            // The file name is the current time in whole seconds; for example, 1234567890 ms gives
            // 1234567.mp4 in the output directory.
            mergedPath = WaterMark.getOutputDirectory(mark) + (System.currentTimeMillis() / 1000) + ".mp4";

            WaterMark.getVideoRenderer(mark).renderText(WaterMark.getActivityContext(mark), WaterMark.getEncoder(mark), sourcePath, overlayPath,
                    mergedPath, Integer.parseInt(WaterMark.getCrf(mark)), mark.textSize, caption);
        } catch (Exception e) {
            mergedPath = null;
        }
        return mergedPath;
    }

    /**
     * Handle result
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        try {
            progress.dismiss();
            progress = null;

            // A missing output file makes this sets an OK result carrying the old videoPath and
            // runs the fallback save, and execution still continues to the gallery refresh. When
            // renderVideo returned null, new File throws, and the catch leaves result null.
            final File outputFile = new File(result);
            if (!outputFile.exists()) {
                Intent responseIntent = new Intent();
                responseIntent.putExtra("videoPath", WaterMark.videoPath);
                mark.setResult(Activity.RESULT_OK, responseIntent);
                new FallbackVideoSaver(WaterMark.getActivityContext(mark)).save();
            }


            new GalleryRefresher().refresh(WaterMark.getActivityContext(mark), result, mark.apiLevel);

        } catch (Exception e) {
            result = null;
            e.printStackTrace();
        }


        // The temp file is deleted whether or not rendering succeeded.
        if (WaterMark.getTempFilePath(mark) != null) {

            File fileToDelete = new File(WaterMark.getTempFilePath(mark));
            try {
                fileToDelete.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Playback is stopped, then a throwaway MediaPlayer takes the output as its data source.
        // If that throws, the output file is deleted and the run is treated as a failure.
        try {

            WaterMark.getVideoView(mark).stopPlayback();
            MediaPlayer p = new MediaPlayer();
            p.setDataSource(result);
            p.release();
        } catch (Exception e) {
            if (result != null) {
                File f = new File(result);
                f.delete();
            }
            result = null;
        }


        // Both outcomes return RESULT_OK. On success, videoPath is replaced by the new file before
        // the activity finishes; on failure, the old path is returned and handleRenderFailure is
        // called instead of finish.
        if (result != null) {

            WaterMark.videoPath = result;

            Intent responseIntent = new Intent();
            responseIntent.putExtra("videoPath", WaterMark.videoPath);
            mark.setResult(Activity.RESULT_OK, responseIntent);
            mark.finish();
        } else {
            Intent responseIntent = new Intent();
            responseIntent.putExtra("videoPath", WaterMark.videoPath);
            mark.setResult(Activity.RESULT_OK, responseIntent);
            WaterMark.handleRenderFailure(mark);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog cannot be cancelled by the user, and handleResult is the only place that
        // dismisses it.
        progress = new ProgressDialog(WaterMark.getActivityContext(mark));
        progress.setTitle("Rendering Video");
        progress.setMessage("Please wait...");
        progress.setCanceledOnTouchOutside(false);
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.show();
    }
}
