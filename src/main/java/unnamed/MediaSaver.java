package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * Adds a written file to the media library so that the gallery shows it.
 */
public class MediaSaver {

    public void save(Context context, String path, int apiLevel) {
        // Before KitKat the scanner is asked by broadcast; from KitKat on it is called directly.
        if (apiLevel >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        } else {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
        }
    }
}
