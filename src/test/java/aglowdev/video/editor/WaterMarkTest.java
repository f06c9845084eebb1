/*
 * Tests the watermark screen with native graphics so that rendered frames can be compared pixel by
 * pixel with the source. The position button cycles the visible label between the input and the
 * four corners, and a colour dialog recolours every label. Apply or export renders the file, then
 * the screen finishes with the new path. The result helper waits for that and checks the folder,
 * length and unchanged 320x240 size. Other tests cover the caption font and size, pausing playback
 * by a tap, the empty-text toast and the failed-render dialog.
 */
package aglowdev.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkTest {
    private File source;

    @Before
    public void setUp() {
        TestHost.install();
        source = TestHost.makeVideo("in.mp4", 320, 240, 2, true);
    }

    private WaterMark open() {
        return Robolectric.buildActivity(WaterMark.class, new Intent().putExtra("videoPath", source.getPath())).setup().get();
    }

    /**
     * Drains the main looper after the click so that any dialogs or view changes it posts are in
     * place before the next step.
     */
    private void click(WaterMark screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects a row in the most recent list dialog and lets the main looper process the choice.
     */
    private void pick(int item) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The handed-back video, once the screen has closed. */
    private File result(WaterMark screen) {
        // The render runs off the main thread, so the test waits for the screen to finish before
        // reading its result.
        TestHost.await(screen::isFinishing);
        File out = new File(shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
        assertEquals(new File(source.getParentFile(), "VideoEditor/WaterMark"), out.getParentFile());
        assertEquals(2.0, TestHost.duration(out), 0.2);
        // The size must still match the 320x240 source, so the watermark is drawn in without
        // rescaling the picture.
        assertEquals("320\n240\n", TestHost.probe(out, "v:0", "stream=width,height"));
        return out;
    }

    /** Mean difference of the two videos' frames at 1 s over the box from (x0, y0) to (x1, y1). */
    private static double difference(File a, File b, int x0, int y0, int x1, int y1) throws Exception {
        // Both videos are sampled at the same 1 s frame so the same pixel positions can be
        // compared.
        BufferedImage first = Frames.at(a, 1), second = Frames.at(b, 1);
        long sum = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                // Shifts 0, 8 and 16 take blue, green and red in turn and skip alpha; the three
                // absolute differences are summed per pixel.
                for (int shift = 0; shift < 24; shift += 8) {
                    sum += Math.abs((first.getRGB(x, y) >> shift & 255) - (second.getRGB(x, y) >> shift & 255));
                }
            }
        }
        // Dividing by three times the box area gives the mean per-channel difference on a 0 to 255
        // scale; a box in which only red differs by 60 scores 20.
        return sum / (3.0 * (x1 - x0) * (y1 - y0));
    }

    @Test
    public void burnsTheColouredWatermarkInAtTheChosenCorner() throws Exception {
        WaterMark screen = open();
        EditText input = WaterMark.getTextInput(screen);
        input.setText("Hi");
        // The position button moves the label from the input to top right, top left, bottom left,
        // bottom right and back to the input, in this order.
        List<TextView> order = Arrays.asList(WaterMark.getTopRightView(screen), WaterMark.getTopLeftView(screen),
                WaterMark.getBottomLeftView(screen), WaterMark.getBottomRightView(screen), input);
        for (TextView expected : order) {
            click(screen, R.id.positionButton);
            for (TextView view : order) {
                // After each press exactly one of the five views is visible.
                assertEquals(view == expected, view.getVisibility() == View.VISIBLE);
            }
        }
        // The text typed into the input is copied onto the corner labels.
        assertEquals("Hi", order.get(0).getText().toString());

        click(screen, R.id.colourButton);
        // Item 2 turns all five labels red.
        pick(2);
        for (TextView view : order) {
            assertEquals(Color.RED, view.getCurrentTextColor());
        }

        // Starting from the input, four presses reach the bottom-right corner.
        for (int i = 0; i < 4; i++) {
            click(screen, R.id.positionButton);
        }
        click(screen, R.id.applyButton);
        File out = result(screen);
        // bottom right: the 200x50 plate of 320-pixel videos, 10 pixels in from the corner
        assertTrue(difference(source, out, 112, 182, 308, 228) > 40);
        // The opposite corner must be almost untouched.
        assertTrue(difference(source, out, 10, 10, 100, 100) < 5);
    }

    @Test
    public void setsTheCaptionsFontAndSizeAndExportsIt() throws Exception {
        WaterMark screen = open();
        EditText caption = WaterMark.getCaptionField1(screen);
        // The text button shows the caption field and hides the main controls.
        click(screen, R.id.textButton);
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals(View.GONE, WaterMark.getMainControls(screen).getVisibility());

        click(screen, R.id.fontStyleButton);
        pick(3);
        assertEquals(WaterMark.getSelectedTypeface(screen), caption.getTypeface());
        // Equal widths for "iiii" and "MMMM" show that font item 3 is monospaced.
        assertEquals(caption.getPaint().measureText("iiii"), caption.getPaint().measureText("MMMM"), 0.01);
        click(screen, R.id.fontSizeButton);
        pick(4);
        // Size item 4 is 30 sp, so the field's pixel size is 30 times the scaled density.
        assertEquals(30 * screen.getResources().getDisplayMetrics().scaledDensity, caption.getTextSize(), 0.01);

        caption.setText("Hello");
        // Drains the looper so that work queued by the text change runs before export.
        shadowOf(Looper.getMainLooper()).idle();
        click(screen, R.id.exportButton);
        File out = result(screen);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // A box in the middle of the frame must change once the caption is burned in.
        assertTrue(difference(source, out, 100, 100, 220, 140) > 5);
    }

    @Test
    public void aTapOnThePlayingVideoPausesIt() {
        WaterMark screen = open();
        WaterMark.getPlayButton(screen).performClick();
        assertTrue(WaterMark.getVideoView(screen).isPlaying());
        // A tap on the playing video pauses it and brings back the play button.
        WaterMark.getVideoView(screen).performClick();
        assertFalse(WaterMark.getVideoView(screen).isPlaying());
        assertEquals(View.VISIBLE, WaterMark.getPlayButton(screen).getVisibility());
    }

    @Test
    public void refusesAnEmptyWatermarkAndClosesOnAFailedRender() throws Exception {
        WaterMark screen = open();
        // With no watermark text, apply only shows a toast and does not render.
        click(screen, R.id.applyButton);
        assertEquals("please add watermark..", ShadowToast.getTextOfLatestToast());

        // From here the source is not a video, so each render fails.
        Files.write(source.toPath(), "not a video".getBytes());
        for (boolean cancel : new boolean[] {false, true}) {
            screen = open();
            // Each new screen needs text again to get past the empty-text check.
            WaterMark.getTextInput(screen).setText("Hi");
            click(screen, R.id.applyButton);
            TestHost.await(() -> ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.watermarkFailedButton) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (cancel) {
                dialog.cancel();
            } else {
                dialog.findViewById(R.id.watermarkFailedButton).performClick();
            }
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.isFinishing());
            assertFalse(dialog.isShowing());
        }
    }
}
