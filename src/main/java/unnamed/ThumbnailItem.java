package unnamed;

import android.graphics.Bitmap;

/**
 * One picked video's thumbnail in the merge grid.
 */
public class ThumbnailItem {
    final Bitmap image;

    public ThumbnailItem(Bitmap image) {
        this.image = image;
    }
}
