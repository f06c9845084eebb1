/*
 * Maps a picked duration list item to seconds on the edit screen, calling onLongDurationSelected
 * first for the longer choices.
 */
package unnamed;

import aglowdev.video.editor.EditScreen;

import android.content.DialogInterface;

public class DurationChoiceListener implements DialogInterface.OnClickListener {
    final EditScreen editScreen;

    public DurationChoiceListener(EditScreen editScreen) {
        this.editScreen = editScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // choice is the array element itself, so the == tests below match by reference; e.g. i = 4
        // reaches the 120-second branch.
        String choice = editScreen.durationOptions[i];
        if (choice == editScreen.durationOptions[0]) editScreen.selectedDuration = 15;
        if (choice == editScreen.durationOptions[1]) editScreen.selectedDuration = 30;
        if (choice == editScreen.durationOptions[2]) {
            // onLongDurationSelected runs before the new value is stored, so it still sees the
            // previous selectedDuration.
            editScreen.onLongDurationSelected();
            editScreen.selectedDuration = 45;
        }
        if (choice == editScreen.durationOptions[3]) {
            editScreen.onLongDurationSelected();
            editScreen.selectedDuration = 60;
        }
        if (choice == editScreen.durationOptions[4]) {
            editScreen.onLongDurationSelected();
            editScreen.selectedDuration = 120;
        }
        if (choice == editScreen.durationOptions[5]) {
            editScreen.onLongDurationSelected();
            editScreen.selectedDuration = 180;
        }
        if (choice == editScreen.durationOptions[6]) {
            // The last item uses the whole video: a 25-second video just sets 25, while a
            // 40-second one first calls onLongDurationSelected.
            if (editScreen.videoDuration != 0 && editScreen.videoDuration > 30) {
                editScreen.onLongDurationSelected();
            }
            editScreen.selectedDuration = editScreen.videoDuration;
        }
    }
}
