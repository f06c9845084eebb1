/*
 * Robolectric tests for the ExtractImages screen, which writes the frames of a chosen time range
 * as PNG files. Each test opens the screen on a 3 s, 25 fps silent video and uses
 * TrimVideoTest.drag to move the range thumbs before pressing extract. Frames go into a new folder
 * named with the current epoch seconds inside the screen's output directory. A failed run shows a
 * dialog, and closing it either way finishes the screen.
 */
package aglowdev.video.editor;

import static aglowdev.video.editor.TrimVideoTest.drag;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ExtractImagesTest {
    /**
     * A fresh video is made for every test, and the failure test overwrites it with text.
     */
    private File video;

    @Before
    public void setUp() {
        TestHost.install();
        video = TestHost.makeVideo("in.mp4", 160, 120, 3, false);
    }

    private ExtractImages open() {
        return Robolectric.buildActivity(ExtractImages.class, new Intent().putExtra("videoPath", video.getPath())).setup().get();
    }

    @Test
    public void extractsTheFramesOfTheRangeIntoANewFolder() throws Exception {
        ExtractImages screen = open();
        // 1.5 s and 2.55 s: the stored seconds are truncated to 1 and 2
        drag(ExtractImages.getRangeSeekBar(screen), 0, 0.5);
        drag(ExtractImages.getRangeSeekBar(screen), 1, 0.85);
        assertEquals("00:01", ((TextView) screen.findViewById(R.id.extractStartText)).getText().toString());
        assertEquals("00:02", ((TextView) screen.findViewById(R.id.extractEndText)).getText().toString());
        // Taken in seconds just before the click, so the folder's name can differ from it by at
        // most one.
        long before = System.currentTimeMillis() / 1000;
        screen.findViewById(R.id.extractButton).performClick();
        TestHost.await(screen::isFinishing);

        assertEquals(video.getPath(), shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
        File[] folders = new File(ExtractImages.getOutputDir(screen)).listFiles();
        assertEquals(1, folders.length);
        assertEquals(before, Long.parseLong(folders[0].getName()), 1);
        // one second of a 25 frames a second video
        assertEquals(25, folders[0].list().length, 1);
        // Frame files are numbered from 1.
        File first = new File(folders[0], "1.png");
        assertEquals("png\n160\n120\n", TestHost.probe(first, null, "stream=codec_name,width,height"));
    }

    @Test
    public void aFailedExtractionShowsTheFailureThatClosesTheScreen() throws Exception {
        // Only the content is replaced; the metadata that setUp registered for the path stays, so
        // the screen still opens on it.
        Files.write(video.toPath(), "not a video".getBytes());
        // Pass 0 presses the error button and pass 1 cancels the dialog.
        for (int button = 0; button < 2; button++) {
            ExtractImages screen = open();
            screen.findViewById(R.id.extractButton).performClick();
            TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.extractErrorButton) != null);
            Dialog failure = ShadowDialog.getLatestDialog();
            if (button == 0) failure.findViewById(R.id.extractErrorButton).performClick();
            else failure.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(failure.isShowing());
            assertTrue(screen.isFinishing());
            // After a failure the result still holds the source path.
            assertEquals(video.getPath(), shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
        }
    }
}
