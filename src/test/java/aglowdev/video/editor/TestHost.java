package aglowdev.video.editor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The host's part of the tests: makes media with ffmpeg, plays the media framework for the files
 * the tests and the app made (Robolectric only shadows it), and stores the ffmpeg path setting.
 */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Mounts external storage, stores the ffmpeg setting and lets MediaPlayer open any media file
     * under external storage.
     */
    public static void install() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ffmpegPath", "ffmpeg").commit();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
            for (File file : allFiles(Environment.getExternalStorageDirectory())) {
                if (DataSource.toDataSource(file.getPath()).equals(dataSource)) {
                    try {
                        return new ShadowMediaPlayer.MediaInfo((int) (duration(file) * 1000), 0);
                    } catch (RuntimeException notMedia) {
                        return null;
                    }
                }
            }
            return null;
        });
    }

    private static List<File> allFiles(File dir) {
        List<File> files = new ArrayList<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) files.addAll(allFiles(child));
                else files.add(child);
            }
        }
        return files;
    }

    /** Makes a test-pattern video, with a tone when withAudio, and tells the media retriever of it. */
    public static File makeVideo(String name, int width, int height, int seconds, boolean withAudio) {
        File out = new File(Environment.getExternalStorageDirectory(), name);
        out.getParentFile().mkdirs();
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi",
                "-i", "testsrc=size=" + width + "x" + height + ":rate=25:duration=" + seconds));
        if (withAudio) {
            args.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=" + seconds, "-c:a", "aac"));
        }
        args.addAll(Arrays.asList("-c:v", "libx264", "-pix_fmt", "yuv420p", out.getPath()));
        exec(args);
        registerVideo(out);
        return out;
    }

    /** Tells the media retriever the size, length and rotation of a video file, and gives it a frame. */
    public static void registerVideo(File video) {
        String path = video.getPath();
        String[] size = probe(video, "v:0", "stream=width,height").split("\n");
        int width = Integer.parseInt(size[0].trim());
        int height = Integer.parseInt(size[1].trim());
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + (long) (duration(video) * 1000));
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaMetadataRetriever.addFrame(path, 1000, Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
    }

    public static double duration(File media) {
        return Double.parseDouble(probe(media, null, "format=duration").trim());
    }

    /** ffprobe's values for the entries, one a line; streams selects the streams, or null for all. */
    public static String probe(File media, String streams, String entries) {
        List<String> args = new ArrayList<>(Arrays.asList("ffprobe", "-v", "error"));
        if (streams != null) args.addAll(Arrays.asList("-select_streams", streams));
        args.addAll(Arrays.asList("-show_entries", entries, "-of", "default=nw=1:nk=1", media.getPath()));
        return exec(args);
    }

    private static String exec(List<String> command) {
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            String output;
            try (InputStream in = process.getInputStream()) {
                output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            if (process.waitFor() != 0) throw new IllegalStateException(command + ": " + output);
            return output;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper while background work goes on, until done holds or a minute passes. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }
}
