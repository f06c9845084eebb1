/*
 * Robolectric tests for EditScreen, the screen that loads one video and applies edits to it. Each
 * test picks a generated video through the picker and the load button of the dialog that follows,
 * then chooses entries from the options list by label. It waits for the background task and
 * inspects the file that screen.videoPath then names with ffprobe. Failed renders, unreadable
 * picks and edits handed back by the other editing screens are checked as well.
 */
package aglowdev.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.facebook.android.Videosharekit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class EditScreenTest {
    private EditScreen screen;

    @Before
    public void setUp() {
        TestHost.install();
        // install runs before the activity is built, so storage is mounted and the ffmpeg setting
        // is stored by then.
        screen = Robolectric.buildActivity(EditScreen.class).setup().get();
    }

    private void pick(File video) {
        // Advances the main looper a second before pressing the choose button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.editChooseButton).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        // The picked file is only loaded once the load button in the dialog shown after the pick
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.pickedLoadButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the edit options and picks the entry; returns the dialog it opens. */
    private Dialog option(String entry) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.editOptionsButton).performClick();
        AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
        // The item is found by its label, so callers name entries by text and not by position.
        shadowOf(options).clickOnItem(Arrays.asList(shadowOf(options).getItems()).indexOf(entry));
        shadowOf(Looper.getMainLooper()).idle();
        // This is the dialog that the entry opened, but only when it opened one; for entries that
        // start a screen or a render it is whatever dialog was shown last.
        return ShadowDialog.getLatestDialog();
    }

    private void confirm(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File render() {
        // renderTask must already have been started by the chosen entry, otherwise getStatus fails
        // on null.
        TestHost.await(() -> screen.renderTask.getStatus() == AsyncTask.Status.FINISHED);
        // videoPath names the output after a successful render, and it keeps the previous path
        // after a failed one, as aFailedRenderLeavesTheEditorUsable shows.
        return new File(screen.videoPath);
    }

    @Test
    public void picksPlaysRotatesAndShares() {
        File video = TestHost.makeVideo("in.mp4", 160, 120, 2, true);
        pick(video);
        assertEquals(video.getPath(), shadowOf(screen.videoView).getVideoPath());
        screen.playButton.performClick();
        assertTrue(screen.videoView.isPlaying());
        assertEquals(View.INVISIBLE, screen.playButton.getVisibility());

        // Confirming Rotate without choosing an angle only shows a toast and renders nothing.
        confirm(option("Rotate"));
        assertEquals("Please select required angle..", ShadowToast.getTextOfLatestToast());
        Dialog angles = option("Rotate");
        // Angle item 0 turns the 160×120 video into 120×160, a quarter turn, and the sound comes
        // out as AAC.
        shadowOf((AlertDialog) angles).clickOnItem(0);
        confirm(angles);
        File rotated = render();
        assertEquals("120\n160", TestHost.probe(rotated, "v:0", "stream=width,height").trim());
        assertEquals("aac", TestHost.probe(rotated, "a:0", "stream=codec_name").trim());
        assertEquals(View.VISIBLE, screen.playButton.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.editShareButton).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        // Sharing starts Videosharekit with the current video's path in the filepath extra.
        assertEquals(Videosharekit.class.getName(), share.getComponent().getClassName());
        assertEquals(rotated.getPath(), share.getStringExtra("filepath"));
    }

    @Test
    public void durationChoicesLimitTheConvertedVideo() {
        // A 17 s video, so the duration choices below can exceed its length or cut it.
        pick(TestHost.makeVideo("long.mp4", 64, 48, 17, false));
        AlertDialog durations = (AlertDialog) option("Duration");
        // Item 2 is 45 s and warns about render time, while item 6 is the video's own 17 s.
        shadowOf(durations).clickOnItem(2);
        assertEquals(45, screen.selectedDuration);
        assertEquals("Longer videos take more time to render..", ShadowToast.getTextOfLatestToast());
        shadowOf(durations).clickOnItem(6);
        assertEquals(17, screen.selectedDuration);
        // Cancelling the dialog puts the choice back to 15 s, and the later convert uses that
        // value.
        durations.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, screen.selectedDuration);

        AlertDialog formats = (AlertDialog) option("Convert");
        // Format item 1 gives a Matroska file with the .mkv extension.
        shadowOf(formats).clickOnItem(1);
        confirm(formats);
        File converted = render();
        assertTrue(converted.getName().endsWith(".mkv"));
        assertEquals("matroska,webm", TestHost.probe(converted, null, "format=format_name").trim());
        // The 17 s source is cut to the 15 s duration that the cancel left in place.
        assertEquals(15.0, TestHost.duration(converted), 0.3);
    }

    @Test
    public void compressesAndExtractsTheAudio() {
        File video = TestHost.makeVideo("big.mp4", 320, 240, 3, true);
        pick(video);
        // Compress starts rendering at once; the dialog that option returns is not used.
        option("Compress");
        File compressed = render();
        assertTrue(compressed.length() < video.length());
        assertEquals(3.0, TestHost.duration(compressed), 0.3);

        // a video that the device's player cannot open is still kept
        ShadowMediaPlayer.addException(DataSource.toDataSource(compressed.getPath()), new IOException("unplayable"));
        // Extract audio is confirmed inside its own dialog, and the awaited render is the one it
        // starts.
        option("Extract audio").findViewById(R.id.extractConfirmButton).performClick();
        render();
        assertTrue(compressed.exists());
        // Exactly one .aac file is written to VideoEditor/AudioExtract, and the current video
        // stays the compressed one.
        File[] audio = new File(Environment.getExternalStorageDirectory(), "VideoEditor/AudioExtract").listFiles();
        assertEquals(1, audio.length);
        assertTrue(audio[0].getName().endsWith(".aac"));
        assertEquals("audio", TestHost.probe(audio[0], null, "stream=codec_type").trim());
        assertEquals(compressed.getPath(), screen.videoPath);
    }

    @Test
    public void changesTheSpeedOnlyOnceTheBarMoved() {
        pick(TestHost.makeVideo("speed.mp4", 160, 120, 2, true));
        // Confirming before the bar has moved only shows a toast.
        option("Speed").findViewById(R.id.speedConfirmButton).performClick();
        assertEquals("Please change video speed..", ShadowToast.getTextOfLatestToast());

        Dialog speed = option("Speed");
        ((SeekBar) speed.findViewById(R.id.speedSeekBar)).setProgress(0);
        speed.findViewById(R.id.speedConfirmButton).performClick();
        // Speed changes run on speedTask and not on renderTask, so that is the task awaited here.
        TestHost.await(() -> screen.speedTask.getStatus() == AsyncTask.Status.FINISHED);
        File slower = new File(screen.videoPath);
        assertTrue(slower.getPath().contains("VideoEditor/VideoSpeed/"));
        // level 1: picture at setpts=2.0*PTS, sound at atempo=0.75
        assertEquals(4.0, Double.parseDouble(TestHost.probe(slower, "v:0", "stream=duration")), 0.2);
        assertEquals(2.67, Double.parseDouble(TestHost.probe(slower, "a:0", "stream=duration")), 0.2);
    }

    @Test
    public void aFailedRenderLeavesTheEditorUsable() throws Exception {
        File fake = new File(Environment.getExternalStorageDirectory(), "fake.mp4");
        Files.write(fake.toPath(), "not a video".getBytes());
        // The fake duration lets the screen accept a file that ffmpeg then cannot render.
        ShadowMediaMetadataRetriever.addMetadata(fake.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        pick(fake);
        option("Compress");
        render();

        AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rendering failed", shadowOf(failure).getTitle().toString());
        confirm(failure);
        assertEquals(fake.getPath(), screen.videoPath);
        // A failed compress leaves no partial file behind in VideoEditor/VideoCompress.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "VideoEditor/VideoCompress").list().length);
        // The options menu still opens dialogs after the failure has been dismissed.
        assertTrue(option("Rotate").isShowing());
    }

    @Test
    public void opensEachEditingScreenTakesTheVideoItHandsBackAndRefusesUnreadablePicks() throws Exception {
        File video = TestHost.makeVideo("a.mp4", 160, 120, 1, false);
        pick(video);
        String[] entries = {"Trim", "Extract images", "Add audio", "Watermark", "Square video"};
        // Parallel arrays: entries[i] must start screens[i] and pass it the current path as
        // videoPath.
        Class<?>[] screens = {TrimVideo.class, ExtractImages.class, AddAudio.class, WaterMark.class, VideoSquare.class};
        Intent opened = null;
        for (int i = 0; i < entries.length; i++) {
            option(entries[i]);
            opened = shadowOf(screen).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            assertEquals(video.getPath(), opened.getStringExtra("videoPath"));
        }
        File edited = TestHost.makeVideo("b.mp4", 160, 120, 3, false);
        // The intent of the last screen started is answered with a new path, the way an editing
        // screen hands back its output.
        shadowOf(screen).receiveResult(opened, Activity.RESULT_OK, new Intent().putExtra("videoPath", edited.getPath()));
        assertEquals(edited.getPath(), screen.videoPath);
        assertEquals(edited.getPath(), shadowOf(screen.videoView).getVideoPath());
        // The new duration, 3 s, comes from the metadata that makeVideo registered for b.mp4.
        assertEquals(3, screen.videoDuration);

        File text = new File(Environment.getExternalStorageDirectory(), "notes.mp4");
        // The .mp4 name does not help, because this text has no metadata registered with the
        // retriever, so the pick is refused and the current video is kept.
        Files.write(text.toPath(), "not a video".getBytes());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.editChooseButton).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(text)));
        assertEquals("unsupported media file..", ShadowToast.getTextOfLatestToast());
        assertEquals(edited.getPath(), screen.videoPath);
    }
}
