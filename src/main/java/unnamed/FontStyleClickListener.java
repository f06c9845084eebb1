/*
 * Opens the font-style dialog. It builds the font name list, wraps it in a FontListAdapter so each
 * entry is drawn in its own font, and uses a FontStyleDialogListener on the same array to handle
 * the tap.
 */
package unnamed;

import aglowdev.video.editor.R;
import aglowdev.video.editor.WaterMark;

import android.app.AlertDialog;
import android.view.View;

/**
 * Listener to show Font style option dialog
 *
 */
public class FontStyleClickListener implements View.OnClickListener {

    final WaterMark mark;

    public FontStyleClickListener(WaterMark waterMark) {
        this.mark = waterMark;
    }

    @Override
    public void onClick(View v) {
        String[] items = {"GearedSlab","Oswald_Regular","DroidSans","DroidSansMono", "DroidSans-Bold", "DroidSerif", "DroidSerif-Bold",
                "DroidSerif-Italic", "DroidSerif-BoldItalic", "Titania", "Shardee", "RitzFLF", "MoulinRougeFLF"};

        // The WaterMark activity is passed twice: as the asset source and as the Context used to
        // inflate rows.
        final FontListAdapter adapter = new FontListAdapter(mark,mark,
                R.layout.fontchooser_listitem,items);


        AlertDialog.Builder builder = new AlertDialog.Builder(mark);
        builder.setTitle("Pick a font style");
        builder.setAdapter(adapter, new FontStyleDialogListener(this,items));
        builder.show();

    }
}
