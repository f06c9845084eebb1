/*
 * Applies the font chosen in the font-style dialog to the caption fields of the WaterMark
 * activity. The tapped index picks a name from the items array that FontStyleClickListener built,
 * and updateFontStyle records that name first. The name is then compared in turn against thirteen
 * names to choose a .ttf file from the assets folder. In whichever branch matches, the loaded
 * typeface is stored with setSelectedTypeface and read back with getSelectedTypeface for each of
 * the five caption fields, so all five end up with the same typeface.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.content.DialogInterface;
import android.graphics.Typeface;

class FontStyleDialogListener implements android.content.DialogInterface.OnClickListener {

    /**
     * Only its mark field is used, to reach the WaterMark activity and its assets.
     */
    final FontStyleClickListener owner;
    /**
     * The same array the dialog's adapter displays, so a dialog index maps directly to a name
     * here.
     */
    private final String[] items;

    FontStyleDialogListener(final FontStyleClickListener fontStyleClickListener, final String[] items) {
        this.owner = fontStyleClickListener;
        this.items = items;
    }

    /**
     * which is the index of the tapped row. With the array from FontStyleClickListener, 0 selects
     * the first name and 12 selects the last.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The style name is recorded before any typeface is loaded, and this call runs even when
        // no branch below matches the name.
        WaterMark.updateFontStyle(owner.mark, items[which]);

        // The branches differ only in the asset path, which is the name with a fonts/ prefix and a
        // .ttf suffix; for example, index 0 gives fonts/GearedSlab.ttf. A name added to the items
        // array needs both a branch here and a matching position in FontListAdapter's getView.
        if (items[which].equals("GearedSlab")) {
            // A typeface is created from the asset file each time a style is picked, and it
            // becomes the activity's selected typeface, which the following lines read back.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/GearedSlab.ttf"));
            // All five caption fields receive the typeface whether or not they are currently
            // visible, so a field made visible later already uses the chosen font.
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which] == "Oswald_Regular") {
            // Index 1 in the dialog list; FontListAdapter draws row 1 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/Oswald_Regular.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("DroidSans")) {
            // Index 2 in the dialog list; FontListAdapter draws row 2 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/DroidSans.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("DroidSansMono")) {
            // Index 3 in the dialog list; FontListAdapter draws row 3 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/DroidSansMono.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));

        } else if (items[which].equals("DroidSans-Bold")) {
            // Index 4 in the dialog list; FontListAdapter draws row 4 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/DroidSans-Bold.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("DroidSerif")) {
            // Index 5 in the dialog list; FontListAdapter draws row 5 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/DroidSerif.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("DroidSerif-Bold")) {
            // Index 6 in the dialog list; FontListAdapter draws row 6 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/DroidSerif-Bold.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("DroidSerif-Italic")) {
            // Index 7 in the dialog list; FontListAdapter draws row 7 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/DroidSerif-Italic.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("DroidSerif-BoldItalic")) {
            // Index 8 in the dialog list; FontListAdapter draws row 8 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/DroidSerif-BoldItalic.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("Titania")) {
            // Index 9 in the dialog list; FontListAdapter draws row 9 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/Titania.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("Shardee")) {
            // Index 10 in the dialog list; FontListAdapter draws row 10 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/Shardee.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("RitzFLF")) {
            // Index 11 in the dialog list; FontListAdapter draws row 11 with this same file.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/RitzFLF.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        } else if (items[which].equals("MoulinRougeFLF")) {
            // Index 12, the last entry in the dialog list; FontListAdapter draws row 12 with this
            // same file, and no later position is handled in either class.
            WaterMark.setSelectedTypeface(owner.mark, Typeface.createFromAsset(owner.mark.getAssets(),
                    "fonts/MoulinRougeFLF.ttf"));
            WaterMark.getCaptionField1(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField2(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField3(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField4(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
            WaterMark.getCaptionField5(owner.mark).setTypeface(WaterMark.getSelectedTypeface(owner.mark));
        }

    }
}
