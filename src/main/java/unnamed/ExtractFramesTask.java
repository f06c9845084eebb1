/*
 * Extracts frames from a time range of the video into a fresh timestamped folder off the UI
 * thread, then returns control to the calling activity. extractFrames calls the processor and
 * reports the input path on success or null on failure. showResult saves and reads that path,
 * publishes it in ExtractImages.videoPath and finishes with RESULT_OK, or hands over to
 * handleExtractFailure.
 */
package unnamed;

import aglowdev.video.editor.ExtractImages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;

public class ExtractFramesTask extends AsyncTask {
    final ExtractImages extractImages;
    private int startTime, endTime;
    private String inputPath;
    private ProgressDialog progressDialog;

    public ExtractFramesTask(ExtractImages extractImages, Context context, int startTime, int endTime, String path) {
        this.extractImages = extractImages;
        this.startTime = startTime;
        this.endTime = endTime;
        inputPath = path;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Built on the activity context from ExtractImages, not the context passed to the
        // constructor.
        progressDialog = new ProgressDialog(ExtractImages.getActivityContext(extractImages));
        progressDialog.setTitle("Extracting Frames");
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return extractFrames((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String) result);
    }

    protected String extractFrames(String... params) {
        String outputPath;
        try {
            String timeStamp = "" + System.currentTimeMillis() / 1000;
            // Each run gets its own folder under the output directory, e.g. 1234567 ms gives
            // ".../1234/".
            String mPath = ExtractImages.getOutputDir(extractImages) + "/" + timeStamp + "/";
            File folder = new File(mPath);
            if (!folder.exists()) folder.mkdirs();
            ExtractImages.getProcessor(extractImages).extractFrames(ExtractImages.getActivityContext(extractImages), ExtractImages.getEncoder(extractImages), inputPath, startTime, endTime,
                    mPath + "%0d.png");
            // Success returns the source video path, not the frames folder, so showResult checks
            // and saves the input video.
            outputPath = inputPath;
        } catch (Exception ex) {
            outputPath = null;
        }
        return outputPath;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);
        String outputPath = result;
        try {
            progressDialog.dismiss();
            progressDialog = null;
            // A null result throws NullPointerException here and ends in the catch.
            File mv = new File(outputPath);
            // A missing file sets RESULT_OK with the current videoPath and shows the notifier, but
            // the steps below still run.
            if (!mv.exists()) {
                Intent outIntent = new Intent();
                outIntent.putExtra("videoPath", ExtractImages.videoPath);
                extractImages.setResult(Activity.RESULT_OK, outIntent);
                ResultNotifier rn = new ResultNotifier(ExtractImages.getActivityContext(extractImages));
                rn.show();
            }
            new MediaSaver().save(ExtractImages.getActivityContext(extractImages), outputPath, ExtractImages.getApiLevel(extractImages));
            ExtractImages.getVideoView(extractImages).stopPlayback();
            // A failure in any step here, reading the metadata included, sends control to the
            // failure branch.
            VideoMetadata.read(outputPath);
        } catch (Exception ex) {
            outputPath = null;
        }
        if (outputPath != null) {
            // The static videoPath is shared with ExtractImages and travels back to the caller in
            // the result intent.
            ExtractImages.videoPath = outputPath;
            Intent outIntent = new Intent();
            outIntent.putExtra("videoPath", ExtractImages.videoPath);
            extractImages.setResult(Activity.RESULT_OK, outIntent);
            extractImages.finish();
        } else {
            // Failure still returns RESULT_OK, carrying the unchanged videoPath, before
            // handleExtractFailure runs.
            Intent outIntent = new Intent();
            outIntent.putExtra("videoPath", ExtractImages.videoPath);
            extractImages.setResult(Activity.RESULT_OK, outIntent);
            ExtractImages.handleExtractFailure(extractImages);
        }
    }
}
