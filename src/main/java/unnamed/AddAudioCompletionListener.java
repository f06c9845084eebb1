/*
 * Restarts the MediaPlayer each time it reaches the end, so playback loops; the stored AddAudio
 * reference is not used here.
 */
package unnamed;

import aglowdev.video.editor.AddAudio;

import android.media.MediaPlayer;

public class AddAudioCompletionListener implements MediaPlayer.OnCompletionListener {
    final AddAudio addAudio;

    public AddAudioCompletionListener(AddAudio addAudio) {
        this.addAudio = addAudio;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
