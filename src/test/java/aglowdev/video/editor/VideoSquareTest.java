/*
 * Tests the squaring screen with native graphics so that output frames can be read as
 * BufferedImage pixels. A colour is picked from a list dialog and the square button is pressed.
 * The test waits for the screen to finish, then checks the result's folder, side, length and audio
 * codec. It also compares mean pixel colours of the padding and the video area. Other tests cover
 * an already-square input, one the device player rejects, and the save-error dialog shown when no
 * colour was picked.
 */
package aglowdev.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoSquareTest {

    @Before
    public void setUp() {
        TestHost.install();
    }

    /**
     * Presses square straight after opening, without choosing a colour.
     */
    private VideoSquare square(File video) {
        VideoSquare screen = Robolectric.buildActivity(VideoSquare.class, new Intent().putExtra("videoPath", video.getPath())).setup().get();
        screen.findViewById(R.id.squareButton).performClick();
        return screen;
    }

    /** The mean red, green and blue of the box from (x0, y0) to (x1, y1). */
    private static int[] mean(BufferedImage image, int x0, int y0, int x1, int y1) {
        // Each channel is averaged on its own: for c = 0, 1 and 2 the shift is 16, 8 and 0, giving
        // red, green and blue from the ARGB int.
        int[] mean = new int[3];
        for (int c = 0; c < 3; c++) {
            long sum = 0;
            for (int x = x0; x < x1; x++) {
                for (int y = y0; y < y1; y++) {
                    // The shift binds tighter than the mask, so this is (rgb >> shift) & 255 and
                    // the alpha byte is dropped.
                    sum += image.getRGB(x, y) >> (16 - 8 * c) & 255;
                }
            }
            // Integer mean over the box area; the box must be non-empty or this divides by zero.
            mean[c] = (int) (sum / ((x1 - x0) * (y1 - y0)));
        }
        return mean;
    }

    private static void assertClose(int[] expected, int[] actual) {
        for (int c = 0; c < 3; c++) {
            // A 12-level tolerance per channel absorbs colour shifts from video compression.
            assertEquals(expected[c], actual[c], 12);
        }
    }

    @Test
    public void putsLandscapeAndPortraitVideosInASquareOfThePickedColour() throws Exception {
        // width, height, side of the square, where the video lies in it, a strip of background
        int[][] cases = {{160, 120, 120, 0, 15, 120, 105, 0, 0, 120, 13}, {120, 160, 160, 20, 0, 140, 160, 0, 0, 18, 160}};
        // Each case is {width, height, side, video box x0 y0 x1 y1, background box x0 y0 x1 y1}.
        // For 160x120, the side is 120, so the video is scaled to 120x90 and centred from y 15 to
        // 105, with background above it. For 120x160, the side is 160 and the video sits from x 20
        // to 140.
        for (int[] c : cases) {
            File source = TestHost.makeVideo(c[0] + "x" + c[1] + ".mp4", c[0], c[1], 2, true);
            VideoSquare screen = Robolectric.buildActivity(VideoSquare.class, new Intent().putExtra("videoPath", source.getPath())).setup().get();
            screen.findViewById(R.id.squareColourButton).performClick();
            // Item 2 is the colour the background check below expects to be pure red.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.squareButton).performClick();
            TestHost.await(screen::isFinishing);

            File out = new File(shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
            // The result is written to VideoEditor/VideoSquare beside the source file.
            assertEquals(new File(source.getParentFile(), "VideoEditor/VideoSquare"), out.getParentFile());
            // The first video stream's width and height print one per line and must both equal the
            // side.
            assertEquals(c[2] + "\n" + c[2] + "\n", TestHost.probe(out, "v:0", "stream=width,height"));
            assertEquals(2.0, TestHost.duration(out), 0.2);
            assertEquals("aac\n", TestHost.probe(out, "a:0", "stream=codec_name"));
            BufferedImage frame = Frames.at(out, 1);
            assertClose(new int[] {255, 0, 0}, mean(frame, c[7], c[8], c[9], c[10]));
            // The mean of the whole source frame should match the mean of the area the video
            // occupies in the square, so the content survives scaling.
            assertClose(mean(Frames.at(source, 1), 0, 0, c[0], c[1]), mean(frame, c[3], c[4], c[5], c[6]));
        }
    }

    @Test
    public void keepsAVideoThatIsAlreadySquare() {
        // A 120x120 input needs no padding.
        File source = TestHost.makeVideo("square.mp4", 120, 120, 1, false);
        VideoSquare screen = square(source);
        TestHost.await(screen::isFinishing);
        // The toast text is matched exactly, including both dots.
        assertEquals("The video is already square..", ShadowToast.getTextOfLatestToast());
        assertEquals(source.getPath(), shadowOf(screen).getResultIntent().getStringExtra("videoPath"));

        // one that the device's player cannot open ends in the save error, and stays
        ShadowMediaPlayer.addException(DataSource.toDataSource(source.getPath()), new IOException("unplayable"));
        // The same file is opened again after the player was made to fail on it.
        square(source);
        TestHost.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.squareFailedButton) != null);
        // The failure leaves the input file in place.
        assertTrue(source.exists());
    }

    @Test
    public void closesOnTheSaveErrorWhenNoColourWasPicked() {
        File source = TestHost.makeVideo("wide.mp4", 160, 120, 1, false);
        // The same save-error dialog is closed once with its button and once by cancelling.
        for (boolean cancel : new boolean[] {false, true}) {
            VideoSquare screen = square(source);
            TestHost.await(() -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.squareFailedButton) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The screen stays open while the error dialog is up; only closing the dialog finishes
            // it.
            assertFalse(screen.isFinishing());
            if (cancel) {
                dialog.cancel();
            } else {
                dialog.findViewById(R.id.squareFailedButton).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            assertFalse(dialog.isShowing());
        }
    }
}
