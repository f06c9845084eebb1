/*
 * Records the speed seek bar's position on EditScreen. Any change marks selectionMade and stores
 * the progress as the speed level, with 0 stored as 1, so positions 0 and 1 give the same speeds.
 * Changes are recorded whether or not the user made them.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.widget.SeekBar;

public class SpeedSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final EditScreen editScreen;

    public SpeedSeekBarListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        this.editScreen.selectionMade = true;
        if (progress == 0) {
            EditScreen.setSpeedLevel(this.editScreen, 1);
        } else {
            EditScreen.setSpeedLevel(this.editScreen, progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
