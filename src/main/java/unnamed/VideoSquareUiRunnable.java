package unnamed;

import android.widget.Toast;

/**
 * Tells the user, on the UI thread, that the video is already square and is kept as it is.
 */
public class VideoSquareUiRunnable implements Runnable {
    final VideoSquareTask task;

    public VideoSquareUiRunnable(VideoSquareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.videoSquare.getApplicationContext(), "The video is already square..", Toast.LENGTH_SHORT).show();
    }
}
