package unnamed;

import android.widget.TextView;

/**
 * One row of the font list: FontListAdapter keeps it as the row's tag so that the label is looked
 * up once.
 */
public class FontViewHolder {
    final FontListAdapter adapter;
    TextView label;

    public FontViewHolder(FontListAdapter adapter) {
        this.adapter = adapter;
    }
}
