package unnamed;

/**
 * Told by a ColorPicker of the colour that the user picks.
 */
public interface ColorPickerListener {

    void onColorPreview(ColorPicker picker);

    void onColorSelected(ColorPicker picker, int color);
}
