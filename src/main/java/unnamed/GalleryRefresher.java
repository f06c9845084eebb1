package unnamed;

import android.content.Context;

/**
 * Refreshes the gallery for a written file; MediaSaver does the work.
 */
public class GalleryRefresher {

    public void refresh(Context context, String path, int apiLevel) {
        new MediaSaver().save(context, path, apiLevel);
    }
}
