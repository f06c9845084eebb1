/*
 * Mirrors the audio range seek bar into AddAudio. Both ends are shown as formatted times and kept
 * as seconds, and the bar is set to the new values. The audio is moved to the new start, both
 * players are paused, and the play button is shown so playback restarts from there.
 */
package unnamed;

import aglowdev.video.editor.utils.RangeSeekBar;

import android.view.View;

import aglowdev.video.editor.AddAudio;

public class AudioRangeListener implements RangeChangeListener<Integer> {
    final AddAudio audioEditor;

    public AudioRangeListener(AddAudio audioEditor) {
        this.audioEditor = audioEditor;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> rangeSeekBar, Integer minTime, Integer maxTime) {
        AddAudio.getStartTimeText(this.audioEditor).setText("" + AddAudio.getTimeFormatter(this.audioEditor).formatTime(minTime.intValue()));
        AddAudio.getEndTimeText(this.audioEditor).setText("" + AddAudio.getTimeFormatter(this.audioEditor).formatTime(maxTime.intValue()));
        // Milliseconds become seconds by integer division, so 15500 ms is stored as 15.
        this.audioEditor.startSec = minTime.intValue() / 1000;
        this.audioEditor.endSec = maxTime.intValue() / 1000;
        AddAudio.getRangeSeekBar(this.audioEditor).setSelectedMinValue(minTime);
        AddAudio.getRangeSeekBar(this.audioEditor).setSelectedMaxValue(maxTime);
        this.audioEditor.audioPlayer.seekTo(minTime.intValue());
        this.audioEditor.videoView.pause();
        this.audioEditor.audioPlayer.pause();
        AddAudio.getPlayButton(this.audioEditor).setVisibility(View.VISIBLE);
    }
}
