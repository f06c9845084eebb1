/*
 * Keeps AddAudio in step with its range seek bar. On each change it shows both ends as formatted
 * times, stores them as whole seconds, and pins the bar to the new values. It then seeks the audio
 * to the start and pauses both players, showing the play button.
 */
package unnamed;

import aglowdev.video.editor.AddAudio;
import aglowdev.video.editor.utils.RangeSeekBar;

import android.view.View;

public class AddAudioRangeListener implements RangeChangeListener<Integer> {
    final AddAudio addAudio;

    public AddAudioRangeListener(AddAudio addAudio) {
        this.addAudio = addAudio;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> rangeSeekBar, Integer minTime, Integer maxTime) {
        AddAudio.getStartTimeText(this.addAudio).setText("" + AddAudio.getTimeFormatter(this.addAudio).formatTime(minTime.intValue()));
        AddAudio.getEndTimeText(this.addAudio).setText("" + AddAudio.getTimeFormatter(this.addAudio).formatTime(maxTime.intValue()));
        // Integer division truncates milliseconds to seconds: 2999 ms becomes 2.
        this.addAudio.startSec = minTime.intValue() / 1000;
        this.addAudio.endSec = maxTime.intValue() / 1000;
        AddAudio.getRangeSeekBar(this.addAudio).setSelectedMinValue(minTime);
        AddAudio.getRangeSeekBar(this.addAudio).setSelectedMaxValue(maxTime);
        this.addAudio.audioPlayer.seekTo(minTime.intValue());
        this.addAudio.videoView.pause();
        this.addAudio.audioPlayer.pause();
        AddAudio.getPlayButton(this.addAudio).setVisibility(View.VISIBLE);
    }
}
