/*
 * Leaves text-editing mode. The main controls come back, the text controls and actions are hidden,
 * and all five caption fields lose focus and are disabled and hidden. Finally the video view is
 * enabled again.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.view.View;

/**
 * Text done listener for editing
 *
 */
public class TextDoneClickListener implements View.OnClickListener {
    final WaterMark mark;

    public TextDoneClickListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public void onClick(View v) {
        WaterMark.getMainControls(mark).setVisibility(View.VISIBLE);
        WaterMark.getTextControls(mark).setVisibility(View.INVISIBLE);
        WaterMark.getTextActions(mark).setVisibility(View.INVISIBLE);
        WaterMark.getCaptionField1(mark).clearFocus();
        // Only the first caption field has its text cleared; fields 2 to 5 keep their text while
        // hidden.
        WaterMark.getCaptionField1(mark).getText().clear();
        WaterMark.getCaptionField1(mark).setEnabled(false);
        WaterMark.getCaptionField1(mark).setVisibility(View.INVISIBLE);
        WaterMark.getCaptionField2(mark).clearFocus();
        WaterMark.getCaptionField2(mark).setEnabled(false);
        WaterMark.getCaptionField2(mark).setVisibility(View.INVISIBLE);
        WaterMark.getCaptionField3(mark).clearFocus();
        WaterMark.getCaptionField3(mark).setEnabled(false);
        WaterMark.getCaptionField3(mark).setVisibility(View.INVISIBLE);
        WaterMark.getCaptionField4(mark).clearFocus();
        WaterMark.getCaptionField4(mark).setEnabled(false);
        WaterMark.getCaptionField4(mark).setVisibility(View.INVISIBLE);
        WaterMark.getCaptionField5(mark).clearFocus();
        WaterMark.getCaptionField5(mark).setEnabled(false);
        WaterMark.getCaptionField5(mark).setVisibility(View.INVISIBLE);
        // This undoes the setEnabled(false) that TextEditClickListener applies when editing
        // begins.
        WaterMark.getVideoView(mark).setEnabled(true);
    }
}
