package unnamed;

import aglowdev.video.editor.utils.RangeSeekBar;

import android.view.View;

import com.evnonex.category.AudioEditor;

/**
 * Range values are milliseconds. The handler shows them, stores whole seconds, and moves the audio
 * to the new start.
 */
public class AudioRangeListener implements RangeChangeListener<Integer> {
    final AudioEditor audioEditor;

    public AudioRangeListener(AudioEditor audioEditor) {
        this.audioEditor = audioEditor;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> rangeSeekBar, Integer minTime, Integer maxTime) {
        AudioEditor.getStartTimeText(this.audioEditor).setText("" + AudioEditor.getTimeFormatter(this.audioEditor).formatTime(minTime.intValue()));
        AudioEditor.getEndTimeText(this.audioEditor).setText("" + AudioEditor.getTimeFormatter(this.audioEditor).formatTime(maxTime.intValue()));
        // Integer division truncates: 12,900 ms becomes 12 s.
        this.audioEditor.startSec = minTime.intValue() / 1000;
        this.audioEditor.endSec = maxTime.intValue() / 1000;
        AudioEditor.getRangeSeekBar(this.audioEditor).setSelectedMinValue(minTime);
        AudioEditor.getRangeSeekBar(this.audioEditor).setSelectedMaxValue(maxTime);
        this.audioEditor.audioPlayer.seekTo(minTime.intValue());
        // Both players are paused after the seek, so playback resumes only through the play
        // button, which is shown again here.
        this.audioEditor.videoView.pause();
        this.audioEditor.audioPlayer.pause();
        AudioEditor.getPlayButton(this.audioEditor).setVisibility(View.VISIBLE);
    }
}
