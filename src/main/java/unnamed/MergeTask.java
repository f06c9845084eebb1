/*
 * Runs ffmpeg's concat off the UI thread. onPreExecute shows a blocking progress dialog,
 * doInBackground passes the list path to concatVideos and writes into the work folder, and
 * onPostExecute closes the dialog and reports the new path or a failure toast.
 */
package unnamed;

import com.evnonex.videomerge.ShowVideoInGrid;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

/**
 * Concatenates the videos of the list written by writeConcatFile into one file in the VideoMerge
 * folder; the result is its path, or null on failure.
 */
public class MergeTask extends AsyncTask<String, Void, String> {
    final ShowVideoInGrid showVideoInGrid;
    private ProgressDialog progressDialog;

    public MergeTask(ShowVideoInGrid showVideoInGrid) {
        this.showVideoInGrid = showVideoInGrid;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(ShowVideoInGrid.getAppContext(showVideoInGrid));
        progressDialog.setTitle("Merging Videos");
        progressDialog.setMessage("Please wait...");
        progressDialog.setCanceledOnTouchOutside(false);
        // Neither an outside touch nor back closes the dialog, so it stays until onPostExecute
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        // Named after epoch time in whole seconds, e.g. 1700000000.mp4.
        String outputPath = ShowVideoInGrid.getWorkDir(showVideoInGrid) + "/" + System.currentTimeMillis() / 1000 + ".mp4";
        try {
            // getOutputPath is passed as concatVideos' listPath, the input; the local outputPath
            // is the file ffmpeg writes.
            ShowVideoInGrid.getFfmpeg(showVideoInGrid).concatVideos(ShowVideoInGrid.getAppContext(showVideoInGrid),
                    ShowVideoInGrid.getFfmpegPath(showVideoInGrid), ShowVideoInGrid.getOutputPath(showVideoInGrid), outputPath);
        } catch (Exception e) {
            // A failed run may leave a partial file, so it is removed, and null makes
            // onPostExecute show the failure toast.
            new File(outputPath).delete();
            return null;
        }
        return outputPath;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        progressDialog.dismiss();
        if (result == null) {
            Toast.makeText(ShowVideoInGrid.getAppContext(showVideoInGrid), "Merging failed..", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(ShowVideoInGrid.getAppContext(showVideoInGrid), "Video saved to " + result, Toast.LENGTH_LONG).show();
        // The ad is shown only after a successful merge, and only when one exists and has finished
        // loading.
        if (ShowVideoInGrid.getInterstitialAd(showVideoInGrid) != null && ShowVideoInGrid.getInterstitialAd(showVideoInGrid).isLoaded()) {
            ShowVideoInGrid.getInterstitialAd(showVideoInGrid).show();
        }
    }
}
