package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Reads a media file's metadata with a MediaMetadataRetriever, which it releases afterwards.
 */
public class VideoMetadata {

    /**
     * The values of the MediaMetadataRetriever keys, in their order; a file that cannot be opened
     * throws.
     */
    public static String[] read(String path, int... keys) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String[] values = new String[keys.length];
            for (int i = 0; i < keys.length; i++) {
                values[i] = retriever.extractMetadata(keys[i]);
            }
            return values;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing is left to free
            }
        }
    }
}
