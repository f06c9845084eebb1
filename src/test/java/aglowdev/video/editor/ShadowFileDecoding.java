package aglowdev.video.editor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNativeBitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Host part: BitmapFactory.decodeFile as Android does it, through a stream, since Robolectric's own
 * path through the file descriptor needs java.io opened to it on Java 17.
 */
@Implements(value = BitmapFactory.class, isInAndroidSdk = false, callNativeMethodsByDefault = true)
public class ShadowFileDecoding extends ShadowNativeBitmapFactory {
    @Implementation
    protected static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
