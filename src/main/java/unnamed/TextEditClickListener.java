/*
 * Enters text-editing mode on the WaterMark activity, the reverse of TextDoneClickListener. The
 * main controls are removed from the layout, the text controls and actions are shown, playback is
 * paused, and the caption fields are sized and enabled.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.view.View;
import android.widget.Toast;

/**
 * Listener to add text
 *
 */
public class TextEditClickListener implements View.OnClickListener {

    final WaterMark mark;

    public TextEditClickListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public void onClick(View v) {
        // Editing needs a video path; when videoPath is null, only a short toast is shown and no
        // view changes.
        if (WaterMark.videoPath != null) {
            WaterMark.getMainControls(mark).setVisibility(View.GONE);
            WaterMark.getTextControls(mark).setVisibility(View.VISIBLE);
            WaterMark.getTextActions(mark).setVisibility(View.VISIBLE);
            WaterMark.getVideoView(mark).pause();
            WaterMark.getCaptionField1(mark).setVisibility(View.VISIBLE);
            WaterMark.getPlayButton(mark).setVisibility(View.INVISIBLE);

            // Each field's width is half the video view's current width in pixels; for example, a
            // 1080-pixel view gives 540. If the view has not been laid out yet, its width is 0, so
            // each field gets 0.
            WaterMark.getCaptionField1(mark).setWidth(WaterMark.getVideoView(mark).getWidth() / 2);
            WaterMark.getCaptionField2(mark).setWidth(WaterMark.getVideoView(mark).getWidth() / 2);
            WaterMark.getCaptionField3(mark).setWidth(WaterMark.getVideoView(mark).getWidth() / 2);
            WaterMark.getCaptionField4(mark).setWidth(WaterMark.getVideoView(mark).getWidth() / 2);
            WaterMark.getCaptionField5(mark).setWidth(WaterMark.getVideoView(mark).getWidth() / 2);

            WaterMark.getCaptionField1(mark).setEnabled(true);
            WaterMark.getCaptionField2(mark).setEnabled(true);
            WaterMark.getCaptionField3(mark).setEnabled(true);
            WaterMark.getCaptionField4(mark).setEnabled(true);
            WaterMark.getCaptionField5(mark).setEnabled(true);
            // All five fields are enabled, but only the first is visible; fields 2 to 5 start out
            // hidden.
            WaterMark.getCaptionField2(mark).setVisibility(View.INVISIBLE);
            WaterMark.getCaptionField3(mark).setVisibility(View.INVISIBLE);
            WaterMark.getCaptionField4(mark).setVisibility(View.INVISIBLE);
            WaterMark.getCaptionField5(mark).setVisibility(View.INVISIBLE);
            // The video view stays disabled while editing, and TextDoneClickListener enables it
            // again.
            WaterMark.getVideoView(mark).setEnabled(false);

        } else
            Toast.makeText(mark, "Please select a video before adding text.",
                    Toast.LENGTH_SHORT).show();
    }
}
