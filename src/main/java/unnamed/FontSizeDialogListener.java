/*
 * Applies the size picked in the font-size dialog to the WaterMark activity, reached through the
 * owning FontSizeClickListener.
 */
package unnamed;

import aglowdev.video.editor.WaterMark;

import android.content.DialogInterface;

class FontSizeDialogListener implements DialogInterface.OnClickListener {

    /**
     * Only its mark field is read, to reach the WaterMark activity.
     */
    final FontSizeClickListener owner;
    private final CharSequence[] items;

    FontSizeDialogListener(final FontSizeClickListener fontSizeClickListener, final CharSequence[] items) {
        this.owner = fontSizeClickListener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped index into items. For example, index 2 is "20", so setFontSize gets
        // 20, and the current style from getFontStyle is then passed back to updateFontStyle. An
        // item that matches no branch changes nothing.
        if (items[which] == "10") {
            WaterMark.setFontSize(owner.mark, 10);
            WaterMark.updateFontStyle(owner.mark, WaterMark.getFontStyle(owner.mark));
        } else if (items[which] == "15") {
            WaterMark.setFontSize(owner.mark, 15);
            WaterMark.updateFontStyle(owner.mark, WaterMark.getFontStyle(owner.mark));
        } else if (items[which] == "20") {
            WaterMark.setFontSize(owner.mark, 20);
            WaterMark.updateFontStyle(owner.mark, WaterMark.getFontStyle(owner.mark));
        } else if (items[which] == "25") {
            WaterMark.setFontSize(owner.mark, 25);
            WaterMark.updateFontStyle(owner.mark, WaterMark.getFontStyle(owner.mark));
        } else if (items[which] == "30") {
            WaterMark.setFontSize(owner.mark, 30);
            WaterMark.updateFontStyle(owner.mark, WaterMark.getFontStyle(owner.mark));
        }

    }
}
