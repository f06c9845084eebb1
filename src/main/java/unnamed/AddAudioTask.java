/*
 * Runs the add-audio job off the main thread for the AddAudio screen. onPreExecute shows a
 * progress dialog that can't be cancelled, and doInBackground hands off to mixAudio. mixAudio
 * mixes the audio through AudioMixer and then has ffmpeg put it on the video. onPostExecute passes
 * the result path to onMergeFinished, which closes the dialog, checks the output and calls
 * onAudioTaskDone. It then either finishes the screen with the new path or reports failure.
 */
package unnamed;

import aglowdev.video.editor.AddAudio;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;

import java.io.File;

public class AddAudioTask extends AsyncTask<String, Integer, String> {
    final AddAudio addAudio;
    private ProgressDialog progressDialog;
    private String audioPath;
    private int endSec;
    private String inputPath;
    private String resultPath = null;
    private int startSec;

    public AddAudioTask(AddAudio addAudio, Context context, int startSec, int endSec, String inputPath, String audioPath) {
        this.addAudio = addAudio;
        try {
            this.startSec = startSec;
            this.endSec = endSec;
            this.inputPath = inputPath;
            this.audioPath = audioPath;
        } catch (Exception e) {
            this.startSec = 0;
            this.endSec = 15;
        }
    }

    protected String mixAudio(String... params) {
        try {
            // The output is named after audioPath in AddAudio's output folder: a folder /out and
            // an audioPath song give /out/song.mp4.
            this.resultPath = AddAudio.getOutputDir(this.addAudio) + "/" + this.audioPath + ".mp4";
            // 15 is used when the duration text is not a whole number.
            int videoDuration = 15;
            try {
                videoDuration = Integer.parseInt(AddAudio.getDuration(this.addAudio));
            } catch (Exception e) {
            }
            try {
                AudioMixer audioMixer = new AudioMixer();
                String audioPaths = audioMixer.mix(AddAudio.getAppContext(this.addAudio), AddAudio.getFfmpeg(this.addAudio), AddAudio.getFfmpegPath(this.addAudio), AddAudio.videoPath, AddAudio.getSdkVersion(this.addAudio));
                AddAudio.setMixedAudioPath(this.addAudio, audioPaths);
            } catch (Exception e2) {
                // If mixing fails, the mixed audio path becomes an empty string, and the ffmpeg
                // step below still runs with it.
                AddAudio.setMixedAudioPath(this.addAudio, "");
            }
            AddAudio.getFfmpeg(this.addAudio).addAudioToVideo(AddAudio.getAppContext(this.addAudio), AddAudio.getFfmpegPath(this.addAudio), this.inputPath, videoDuration, this.startSec, this.endSec, AddAudio.videoPath, AddAudio.getMixedAudioPath(this.addAudio), this.resultPath);
        } catch (Exception e3) {
            // Any exception while building the path or in the ffmpeg step makes the task return
            // null.
            this.resultPath = null;
        }
        return this.resultPath;
    }

    @Override
    protected void onPostExecute(String result) {
        onMergeFinished(result);
    }

    protected void onMergeFinished(String result) {
        super.onPostExecute(result);
        // A null result makes new File throw, so control goes straight to the catch with nothing
        // to delete.
        try {
            this.progressDialog.dismiss();
            this.progressDialog = null;
            // A missing output file still reports RESULT_OK (-1) with the old path and runs
            // FallbackVideoSaver, then carries on.
            if (!new File(result).exists()) {
                Intent intent = new Intent();
                intent.putExtra("videoPath", AddAudio.videoPath);
                this.addAudio.setResult(-1, intent);
                new FallbackVideoSaver(this.addAudio.getApplicationContext()).save();
            }
            new GalleryRefresher().refresh(AddAudio.getAppContext(this.addAudio), result, AddAudio.getSdkVersion(this.addAudio));
            this.addAudio.videoView.stopPlayback();
            // Opening the output in a throwaway MediaPlayer checks that it can be read; any
            // failure here deletes the file and clears result.
            MediaPlayer player = new MediaPlayer();
            player.setDataSource(result);
            player.release();
        } catch (Exception mergeError) {
            if (result != null) {
                new File(result).delete();
                result = null;
            }
        } finally {
            // onAudioTaskDone runs on every path, before the success or failure branch below.
            AddAudio.onAudioTaskDone(this.addAudio);
        }
        if (result != null) {
            AddAudio.videoPath = result;
            Intent intent2 = new Intent();
            intent2.putExtra("videoPath", AddAudio.videoPath);
            this.addAudio.setResult(-1, intent2);
            this.addAudio.finish();
        } else {
            // On failure the screen is not finished: the old path is returned as RESULT_OK and
            // onAudioTaskFailed is called.
            Intent intent3 = new Intent();
            intent3.putExtra("videoPath", AddAudio.videoPath);
            this.addAudio.setResult(-1, intent3);
            AddAudio.onAudioTaskFailed(this.addAudio);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(AddAudio.getAppContext(this.addAudio));
        this.progressDialog.setTitle("Adding Audio");
        this.progressDialog.setMessage("Please wait...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        return mixAudio(params);
    }
}
