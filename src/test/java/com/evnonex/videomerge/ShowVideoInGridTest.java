/*
 * Tests the merge screen, which lives in its own package but uses the editor's R and TestHost.
 * Starting the screen shows a tip dialog, and the choose button starts a picker for a result. The
 * pick helper answers it with a file Uri, which adds the file to videoPaths and the grid. The
 * merge button opens an options dialog whose bgview_layout starts mergeTask. The test waits for
 * that task to finish, then reads the list file at getOutputPath and the merged mp4 saved under
 * VideoMerge on external storage.
 */
package com.evnonex.videomerge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aglowdev.video.editor.R;
import aglowdev.video.editor.TestHost;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShowVideoInGridTest {
    private ShowVideoInGrid screen;

    @Before
    public void setUp() {
        TestHost.install();
        // Each test gets a new screen, so the tip dialog and the picked list start fresh.
        screen = Robolectric.buildActivity(ShowVideoInGrid.class).setup().get();
    }

    private void pick(File file) {
        screen.findViewById(R.id.chooseButton).performClick();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Feeds the file back as if the picker had returned it, going through the screen's own
        // result handling.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void mergesTwoPickedVideosIntoOne() throws Exception {
        // The tip dialog is shown during setup, before any click.
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("*Tip", shadowOf(tip).getTitle().toString());
        tip.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());

        screen.findViewById(R.id.chooseButton).performClick();
        // The picker is launched for a result with request code 100.
        assertEquals(100, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        File first = TestHost.makeVideo("a.mp4", 160, 120, 2, true);
        File second = TestHost.makeVideo("b.mp4", 160, 120, 3, true);
        pick(first);
        pick(second);
        // Each accepted pick adds one cell to the grid.
        assertEquals(2, ((GridView) screen.findViewById(R.id.layout_main_gridview)).getAdapter().getCount());

        screen.findViewById(R.id.mergeButton).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.bgview_layout).performClick();
        // The merge runs as an AsyncTask, so the test waits until its status is FINISHED.
        TestHost.await(() -> screen.mergeTask.getStatus() == AsyncTask.Status.FINISHED);

        String list = new String(Files.readAllBytes(new File(ShowVideoInGrid.getOutputPath(screen)).toPath()));
        // The list file holds a leading newline, then one file '<path>' line per video in pick
        // order.
        assertEquals("\nfile '" + first + "'\nfile '" + second + "'\n", list);
        // Only .mp4 files are counted, so anything else in the folder is ignored.
        File[] merged = new File(Environment.getExternalStorageDirectory(), "VideoMerge").listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, merged.length);
        // The 2 s and 3 s inputs join to 5 s, within 0.3 s.
        assertEquals(5.0, TestHost.duration(merged[0]), 0.3);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Video saved to"));
    }

    @Test
    public void refusesOtherFilesAndMergesOfFewerThanTwo() throws Exception {
        File text = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(text.toPath(), "not a video".getBytes());
        // A .txt file is turned away at pick time with a toast.
        pick(text);
        assertEquals("Supports only mp4,3gp formats..", ShadowToast.getTextOfLatestToast());

        pick(TestHost.makeVideo("only.mp4", 160, 120, 1, false));
        Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.mergeButton).performClick();
        // With one video, merge opens no options dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("Please choose at least two videos..", ShadowToast.getTextOfLatestToast());
        // No merge task is ever created.
        assertNull(screen.mergeTask);
    }

    @Test
    public void reportsAFailedMerge() throws Exception {
        File first = TestHost.makeVideo("c.mp4", 160, 120, 1, false);
        File fake = new File(Environment.getExternalStorageDirectory(), "fake.mp4");
        Files.write(fake.toPath(), "not a video".getBytes());
        pick(first);
        TestHost.registerVideo(first);
        pick(first);
        // The second entry is swapped for the text file after picking, so the merge gets one real
        // input and one broken one.
        screen.videoPaths.set(1, fake.getPath());
        screen.findViewById(R.id.mergeButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.bgview_layout).performClick();
        TestHost.await(() -> screen.mergeTask.getStatus() == AsyncTask.Status.FINISHED);

        assertEquals("Merging failed..", ShadowToast.getTextOfLatestToast());
        // The list file path is still set even though the merge failed.
        assertNotNull(ShowVideoInGrid.getOutputPath(screen));
        // A failed merge leaves no mp4 in VideoMerge.
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "VideoMerge").listFiles((dir, name) -> name.endsWith(".mp4")).length);
    }
}
