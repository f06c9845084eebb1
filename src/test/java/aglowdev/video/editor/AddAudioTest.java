/*
 * Robolectric tests for the AddAudio screen, driven the way a user would drive it. Each test opens
 * the screen on a generated 3 s video, hands back a file from the audio picker, taps the range bar
 * to choose a part of the tone, and presses add. The output is then checked with ffprobe through
 * TestHost. setUp makes the 4 s tone before any test runs, and open must be called before pick,
 * tap or text, since they all use the screen that open builds.
 */
package aglowdev.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aglowdev.video.editor.utils.RangeSeekBar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AddAudioTest {
    /**
     * video is set by open, and audio by setUp for every test.
     */
    private File video, audio;
    private AddAudio screen;

    @Before
    public void setUp() throws Exception {
        // install runs first because it mounts external storage and stores the ffmpeg setting, and
        // the tone is written into that storage.
        TestHost.install();
        audio = new File(Environment.getExternalStorageDirectory(), "tone.mp3");
        // waitFor blocks until ffmpeg exits, so the tone file is complete before any test picks
        // it.
        new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=880:duration=4",
                audio.getPath()).inheritIO().start().waitFor();
    }

    private void open(boolean withSound) {
        video = TestHost.makeVideo("v.mp4", 160, 120, 3, withSound);
        // The videoPath extra is the only input the screen is given here, and setup takes the
        // activity through create, start and resume.
        screen = Robolectric.buildActivity(AddAudio.class, new Intent().putExtra("videoPath", video.getPath())).setup().get();
    }

    private void pick(File file) {
        screen.findViewById(R.id.chooseAudioButton).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", picker.getType());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Taps the bar at a fraction of its track; the nearer thumb moves there. */
    private void tap(RangeSeekBar<Integer> bar, double fraction) {
        // Treats 24 px at each end of the bar as outside the track; with a 200 px bar, 0.3 gives
        // 24 + 0.3 × 152 = 69.6 px.
        float x = (float) (24 + fraction * (bar.getWidth() - 48));
        // Only an ACTION_DOWN is sent, which is enough for the bar to move its nearer thumb.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, x, 10, 0));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the audio, keeps its 1 s to 3 s part and adds it; gives the result video. */
    private File addPartOfAudio() {
        pick(audio);
        RangeSeekBar<Integer> bar = AddAudio.getRangeSeekBar(screen);
        // Runs pending main-thread work before tap reads the bar's width.
        shadowOf(Looper.getMainLooper()).idle();
        // On the 4 s tone these taps land at about 1.2 s and 3.2 s, which the screen stores as
        // whole seconds 1 and 3.
        tap(bar, 0.3);
        tap(bar, 0.8);
        assertEquals(1, screen.startSec);
        assertEquals(3, screen.endSec);
        screen.findViewById(R.id.addAudioButton).performClick();
        // Polls the looper until the background run has finished the screen.
        TestHost.await(screen::isFinishing);
        return new File(shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
    }

    @Test
    public void givesASilentVideoThePartOfTheAudioChosenOnTheBar() {
        open(false);
        pick(audio);
        RangeSeekBar<Integer> bar = AddAudio.getRangeSeekBar(screen);
        assertEquals(bar.getParent(), screen.findViewById(R.id.rangeContainer));
        // The bar's upper value equals the tone's length in milliseconds, so the bar works in ms
        // and its default range is the whole audio.
        assertEquals((int) (TestHost.duration(audio) * 1000), (int) bar.getSelectedMaxValue());
        assertEquals("00:04", text(R.id.endTimeText));
        // Five seconds of looper time pass before the preview player is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(screen.audioPlayer.isPlaying());

        File result = addPartOfAudio();
        assertEquals("00:01", text(R.id.startTimeText));
        assertEquals("00:03", text(R.id.endTimeText));
        assertEquals(new File(AddAudio.getOutputDir(screen)), result.getParentFile());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The video keeps its 3 s length, while the silent video gains an audio stream as long as
        // the chosen 1 to 3 s part.
        assertEquals(3.0, TestHost.duration(result), 0.1);
        assertEquals(2.0, Double.parseDouble(TestHost.probe(result, "a:0", "stream=duration").trim()), 0.1);
    }

    @Test
    public void mixesThePartWithTheVideosOwnSound() {
        open(true);
        File result = addPartOfAudio();
        assertEquals(3.0, TestHost.duration(result), 0.1);
        // the video's 3 s sound outlasts the 2 s part in the mix
        assertEquals(3.0, Double.parseDouble(TestHost.probe(result, "a:0", "stream=duration").trim()), 0.1);
        // Exactly one video stream and one audio stream, so the part is mixed into the existing
        // sound rather than added as a second track.
        assertEquals("video\naudio\n", TestHost.probe(result, null, "stream=codec_type"));
    }

    @Test
    public void refusesNonAudioAndClosesOnAFailedRun() throws Exception {
        open(false);
        File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(text.toPath(), "not audio".getBytes());
        pick(text);
        assertEquals("unsupported media file..", ShadowToast.getTextOfLatestToast());
        // After the text file is refused, the add button stays disabled.
        assertFalse(screen.findViewById(R.id.addAudioButton).isEnabled());

        // Overrides the setting that install stored; the later calls to open do not reset it, so
        // every run in the loop fails.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("ffmpegPath", "/missing/ffmpeg").commit();
        // The first pass closes the failure dialog with its OK button and the second cancels it,
        // and both must finish the screen.
        for (boolean viaButton : new boolean[]{true, false}) {
            open(false);
            pick(audio);
            screen.findViewById(R.id.addAudioButton).performClick();
            // Waits until the failure dialog with its OK button is the latest dialog shown.
            TestHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.failedOkButton) != null);
            Dialog failed = ShadowDialog.getLatestDialog();
            // Before the dialog closes, the result already holds the untouched source path and the
            // screen is still open.
            assertEquals(video.getPath(), shadowOf(screen).getResultIntent().getStringExtra("videoPath"));
            assertFalse(screen.isFinishing());
            if (viaButton) failed.findViewById(R.id.failedOkButton).performClick();
            else failed.cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(failed.isShowing());
            assertTrue(screen.isFinishing());
        }
    }
}
