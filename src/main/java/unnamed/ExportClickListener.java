/*
 * Passes every click to WaterMark.exportVideo with the WaterMark activity captured at
 * construction; the clicked view itself is not used.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.view.View;

/**
 * Export clicklistener for exporting captioned video
 *
 */
public class ExportClickListener implements View.OnClickListener {

    final WaterMark mark;

    public ExportClickListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public void onClick(View v) {
       WaterMark.exportVideo(mark);
    }
}
