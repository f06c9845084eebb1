/*
 * Robolectric tests for the Effects screen. A video is picked and confirmed with the apply button;
 * then an effect is chosen by its list index, with a duration in seconds typed first. The test
 * waits for the progress dialog to close and reads which file the video view now shows. Effects
 * are checked on the first frame's pixels through Frames and on length and streams through
 * ffprobe.
 */
package aglowdev.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    private Effects screen;

    @Before
    public void setUp() {
        TestHost.install();
        screen = Robolectric.buildActivity(Effects.class).setup().get();
    }

    private void pick(File video) {
        screen.findViewById(R.id.effectsChooseButton).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The picked video is applied through the button of the dialog that follows the pick.
        ShadowDialog.getLatestDialog().findViewById(R.id.effectsApplyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Renders the effect at index effect of the list and returns the video that the screen shows. */
    private String render(int effect, String seconds) {
        ((EditText) screen.findViewById(R.id.effectsDuration)).setText(seconds);
        ((ListView) screen.findViewById(R.id.effectsList)).performItemClick(null, effect, effect);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Captures the dialog shown right after the click, which must be the progress dialog, and
        // treats its closing as the end of the render.
        TestHost.await(() -> !progress.isShowing());
        return shadowOf((VideoView) screen.findViewById(R.id.effectsVideoView)).getVideoPath();
    }

    /** The red, green and blue of a pixel of the video's first frame. */
    private static int[] pixel(String video, int x, int y) throws Exception {
        int rgb = Frames.at(new File(video), 0).getRGB(x, y);
        // Unpacks the packed ARGB int: bits 16 to 23 are red, 8 to 15 green and 0 to 7 blue, so
        // 0xFF336699 gives 51, 102, 153.
        return new int[]{rgb >> 16 & 255, rgb >> 8 & 255, rgb & 255};
    }

    @Test
    public void showsTheChosenEffectInPlaceOfTheSource() throws Exception {
        File source = TestHost.makeVideo("source.mp4", 160, 120, 3, true);
        pick(source);
        assertEquals(source.getPath(), shadowOf((VideoView) screen.findViewById(R.id.effectsVideoView)).getVideoPath());
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());
        // Index 0 applies no effect: the source stays in the view.
        assertEquals(source.getPath(), render(0, ""));

        // Index 1 with "1" gives a 1 s file in outputDir that keeps both the picture and the
        // sound.
        File gray = new File(render(1, "1"));
        assertEquals(new File(screen.outputDir), gray.getParentFile());
        assertEquals(1.0, TestHost.duration(gray), 0.1);
        assertEquals("video\naudio\n", TestHost.probe(gray, null, "stream=codec_type"));
        int[] before = pixel(source.getPath(), 40, 20);
        int[] after = pixel(gray.getPath(), 40, 20);
        // The test pattern's pixel has red unlike blue, so equal channels in the output show the
        // effect made it gray, within 3 levels.
        assertNotEquals(before[0], before[2]);
        assertEquals(after[0], after[1], 3);
        assertEquals(after[1], after[2], 3);

        // not a number: the whole 3 s video, as it is shorter than the 15 s fallback
        File negative = new File(render(2, "abc"));
        assertEquals(3.0, TestHost.duration(negative), 0.1);
        after = pixel(negative.getPath(), 40, 20);
        // Index 2 inverts the picture: each channel is near 255 minus the source's, within 16
        // levels for compression loss.
        for (int i = 0; i < 3; i++) assertEquals(255 - before[i], after[i], 16);
    }

    @Test
    public void reportsAFailedRender() throws Exception {
        File fake = new File(Environment.getExternalStorageDirectory(), "fake.mp4");
        Files.write(fake.toPath(), "not a video".getBytes());
        pick(fake);
        // The failed render leaves the fake source in the view, shows a toast and writes nothing
        // to outputDir.
        assertEquals(fake.getPath(), render(1, ""));
        assertEquals("Rendering failed..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new File(screen.outputDir).list().length);

        // no effect on a video that the device's player cannot open: the source stays
        File source = TestHost.makeVideo("source.mp4", 160, 120, 1, false);
        // The player throws on the source, and the screen must still leave the file in place.
        ShadowMediaPlayer.addException(DataSource.toDataSource(source.getPath()), new IOException("unplayable"));
        pick(source);
        render(0, "");
        assertTrue(source.exists());
    }
}
