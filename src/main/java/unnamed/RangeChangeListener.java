package unnamed;

import aglowdev.video.editor.utils.RangeSeekBar;

/**
 * Listener notified when the selected range of a {@link RangeSeekBar} changes.
 *
 * @param <T> the value type of the range
 */
public interface RangeChangeListener<T> {

    /**
     * On range changed.
     *
     * @param rangeDisplay  - the seek bar
     * @param minValue      - the minValue
     * @param maxValue      - the maxValue
     */
    void onRangeChanged(RangeSeekBar<?> rangeDisplay, T minValue, T maxValue);
}
