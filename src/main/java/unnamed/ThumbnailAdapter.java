/*
 * Fills the merge grid: a cell is inflated from layoutId only when no recycled view is offered,
 * and each call sets that position's bitmap.
 */
package unnamed;

import aglowdev.video.editor.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows each ThumbnailItem in a row_grid cell.
 */
public class ThumbnailAdapter extends ArrayAdapter<ThumbnailItem> {
    private final int layoutId;

    public ThumbnailAdapter(Context context, int layoutId, ArrayList<ThumbnailItem> items) {
        super(context, layoutId, items);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the grid attaches the row itself; parent only supplies
            // layout params.
            row = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        ((ImageView) row.findViewById(R.id.image)).setImageBitmap(getItem(position).image);
        return row;
    }
}
