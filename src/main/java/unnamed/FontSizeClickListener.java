/*
 * When the font-size control is tapped, opens a dialog listing five sizes. The tapped item goes to
 * a FontSizeDialogListener that holds this listener and the same items array.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listener for show font size dialog option
 *
 */
public class FontSizeClickListener implements View.OnClickListener {

    final WaterMark mark;

    public FontSizeClickListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public void onClick(View v) {

        final CharSequence[] items = {"10", "15", "20", "25", "30"};
        AlertDialog.Builder builder = new AlertDialog.Builder(mark);
        builder.setTitle("Pick a font size");
        builder.setItems(items, new FontSizeDialogListener(this,items));
        builder.show();
    }
}
