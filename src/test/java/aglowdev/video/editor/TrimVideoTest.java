/*
 * Drives the trim screen under Robolectric with a generated 160x120 video whose length gives the
 * 00:04 end label checked below. Each test opens the activity with the file in the "videoPath"
 * extra. It then moves the range bar's thumbs with synthetic touch events and checks the start and
 * end labels. It also checks the saved file's folder, length and codecs, and the error dialog that
 * replaces a save when the input is not a video.
 */
package aglowdev.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aglowdev.video.editor.utils.RangeSeekBar;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
public class TrimVideoTest {
    private File video;

    @Before
    public void setUp() {
        TestHost.install();
        // The 4 here is what the end label later reads as 00:04.
        video = TestHost.makeVideo("in.mp4", 160, 120, 4, true);
    }

    private TrimVideo open() {
        // setup() takes the activity through create, start and resume, so the bar and labels exist
        // before any test touches them.
        return Robolectric.buildActivity(TrimVideo.class, new Intent().putExtra("videoPath", video.getPath())).setup().get();
    }

    /** Drags with real touch events from one fraction of the bar to another. */
    static void drag(RangeSeekBar<Integer> bar, double from, double to) {
        // The drag assumes the thumbs' track starts 24 px in from each edge, so fraction f lands
        // at x = 24 + f * (width - 48); with a 448 px bar, f = 0.4 gives 24 + 160 = 184.
        float y = bar.getHeight() / 2f, width = bar.getWidth() - 48;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // DOWN goes at the start fraction, then MOVE and UP both at the end fraction, so each call
        // is one complete press, drag and release.
        for (int i = 0; i < 3; i++) {
            double at = i == 0 ? from : to;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), actions[i], (float) (24 + at * width), y, 0));
        }
    }

    private static String text(TrimVideo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheChosenRange() throws Exception {
        TrimVideo screen = open();
        RangeSeekBar<Integer> bar = TrimVideo.getRangeSeekBar(screen);
        // The bar is built in code and must be placed inside trimRangeLayout.
        assertEquals(screen.findViewById(R.id.trimRangeLayout), bar.getParent());
        assertEquals("00:00", text(screen, R.id.trimStartText));
        assertEquals("00:04", text(screen, R.id.trimEndText));

        // 1.6 s and 3.6 s: the stored seconds are truncated to 1 and 3
        drag(bar, 0, 0.4);
        // This drag starts at fraction 1, where the max thumb rests, so it moves that thumb to 3.6
        // s and leaves the min at 1.6 s.
        drag(bar, 1, 0.9);
        assertEquals("00:01", text(screen, R.id.trimStartText));
        assertEquals("00:03", text(screen, R.id.trimEndText));
        screen.findViewById(R.id.trimSaveButton).performClick();
        // The save runs off the main thread, so the test waits until the screen finishes before
        // reading its result.
        TestHost.await(screen::isFinishing);

        String out = shadowOf(screen).getResultIntent().getStringExtra("videoPath");
        assertEquals(new File(TrimVideo.getOutputDir(screen)), new File(out).getParentFile());
        // The labels read 1 and 3, so the cut spans 3 - 1 = 2 s; the 0.2 s tolerance allows for
        // where the file's frames fall.
        assertEquals(2.0, TestHost.duration(new File(out)), 0.2);
        // With no stream selector, the probe lists every stream's codec on its own line, video
        // first and then audio.
        assertEquals("h264\naac\n", TestHost.probe(new File(out), null, "stream=codec_name"));
    }

    @Test
    public void thumbsNeverCrossAndCanBePartedAtTheStart() {
        TrimVideo screen = open();
        RangeSeekBar<Integer> bar = TrimVideo.getRangeSeekBar(screen);
        drag(bar, 1, 0);
        assertEquals(0, (int) bar.getSelectedMaxValue());
        assertEquals("00:00", text(screen, R.id.trimEndText));
        // Both thumbs now sit at 0, and this drag moves the max one out to half of the 4000 ms
        // range, so the values are milliseconds.
        drag(bar, 0, 0.5);
        assertEquals(0, (int) bar.getSelectedMinValue());
        assertEquals(2000, bar.getSelectedMaxValue(), 50);
        // This drag now picks the min thumb and aims it past the max at 0.5; the min stops at the
        // max instead of crossing it.
        drag(bar, 0, 0.75);
        assertEquals(bar.getSelectedMaxValue(), bar.getSelectedMinValue());
    }

    @Test
    public void aFailedTrimShowsTheErrorThatClosesTheScreen() throws Exception {
        // Overwriting the file with text makes every save attempt below fail.
        Files.write(video.toPath(), "not a video".getBytes());
        // Pass 0 closes the error dialog with its button and pass 1 cancels it; both must finish
        // the screen.
        for (int button = 0; button < 2; button++) {
            TrimVideo screen = open();
            screen.findViewById(R.id.trimSaveButton).performClick();
            TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.trimErrorButton) != null);
            Dialog error = ShadowDialog.getLatestDialog();
            if (button == 0) error.findViewById(R.id.trimErrorButton).performClick();
            else error.cancel();
            // Dismissal and finish run as posted messages, so the main looper is drained before
            // checking.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(error.isShowing());
            assertTrue(screen.isFinishing());
            // On failure the screen hands back the untouched input path.
            assertEquals(video.getPath(), shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
        }
    }
}
