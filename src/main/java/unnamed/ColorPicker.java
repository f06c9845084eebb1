/*
 * show hands NAMES to an AlertDialog item list with the picker itself as click listener, so the
 * row index that comes back picks the matching entry of COLORS, which goes to the listener's
 * onColorSelected.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

/**
 * A dialog that lists a few colours by name; picking one tells the listener its colour.
 */
public class ColorPicker implements DialogInterface.OnClickListener {
    /**
     * NAMES and COLORS are parallel arrays, so both must keep the same length and order.
     */
    private static final String[] NAMES = {"White", "Black", "Red", "Green", "Blue", "Yellow"};
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
    private final Context context;
    private final ColorPickerListener listener;

    public ColorPicker(Context context, ColorPickerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context).setTitle("Pick a colour").setItems(NAMES, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index, e.g. 2 gives "Red" and Color.RED; an item tap also
        // closes the dialog.
        listener.onColorSelected(this, COLORS[which]);
    }
}
