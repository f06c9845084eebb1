/*
 * Mirrors the trim range bar onto the trim screen: formats both ends as time text, stores them as
 * whole seconds and seeks the player to the left end.
 */
package unnamed;

import aglowdev.video.editor.TrimVideo;
import aglowdev.video.editor.utils.RangeSeekBar;

public class TrimRangeChangeListener implements RangeChangeListener<Integer> {
    final TrimVideo video;

    public TrimRangeChangeListener(final TrimVideo video) {
        this.video = video;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> rangeSeekBar, Integer leftValue, Integer rightValue) {
        TrimVideo.getStartTimeText(video).setText("" + TrimVideo.getTimeFormatter(video).formatTime(leftValue));
        TrimVideo.getEndTimeText(video).setText("" + TrimVideo.getTimeFormatter(video).formatTime(rightValue));
        // Milliseconds are truncated by integer division, e.g. 65400 gives 65 seconds.
        TrimVideo.setStartSeconds(video, leftValue / 1000);
        TrimVideo.setEndSeconds(video, rightValue / 1000);
        // The bar's selected values are set back to the same numbers it reported.
        TrimVideo.getRangeSeekBar(video).setSelectedMinValue(leftValue);
        TrimVideo.getRangeSeekBar(video).setSelectedMaxValue(rightValue);
        TrimVideo.getVideoView(video).seekTo(leftValue);
    }
}
