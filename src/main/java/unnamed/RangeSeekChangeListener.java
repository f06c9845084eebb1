/*
 * Keeps the frame-extraction screen in step with its range bar: shows both ends as formatted
 * times, stores them as seconds and seeks the player to the start.
 */
package unnamed;

import aglowdev.video.editor.ExtractImages;
import aglowdev.video.editor.utils.RangeSeekBar;

public class RangeSeekChangeListener implements RangeChangeListener<Integer> {
    final ExtractImages extractImages;

    public RangeSeekChangeListener(ExtractImages extractImages) {
        this.extractImages = extractImages;
    }

    @Override
    public void onRangeChanged(RangeSeekBar<?> rangeSeekBar, Integer leftValue, Integer rightValue) {
        ExtractImages.getStartTimeText(extractImages).setText("" + ExtractImages.getTimeFormatter(extractImages).formatTime(leftValue));
        ExtractImages.getEndTimeText(extractImages).setText("" + ExtractImages.getTimeFormatter(extractImages).formatTime(rightValue));
        // Values arrive in milliseconds and integer division truncates, so 12999 gives 12 seconds.
        ExtractImages.setStartSeconds(extractImages, leftValue / 1000);
        ExtractImages.setEndSeconds(extractImages, rightValue / 1000);
        ExtractImages.getRangeSeekBar(extractImages).setSelectedMinValue(leftValue);
        ExtractImages.getRangeSeekBar(extractImages).setSelectedMaxValue(rightValue);
        // seekTo takes milliseconds, so the raw left value is used.
        ExtractImages.getVideoView(extractImages).seekTo(leftValue);
    }
}
