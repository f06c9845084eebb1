/*
 * Robolectric tests for the launcher: it stores the default ffmpeg path when none is set, and its
 * buttons start the three main screens. A click before a second of looper time has passed starts
 * nothing, and after that pause each button starts its screen once, with a repeat click at once
 * starting nothing. A path already stored is left as it is.
 */
package aglowdev.video.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.evnonex.videomerge.ShowVideoInGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Returns the class name of the screen the click started, or null when it started none.
     */
    private static String opens(LaunchActivity launcher, int button) {
        launcher.findViewById(button).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensItsScreenOnceWhilePending() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // No setting was stored before launch, so the launcher itself writes the default "ffmpeg".
        assertEquals("ffmpeg", preferences.getString("ffmpegPath", null));
        // The buttons wait while the interstitial loads.
        assertNull(opens(launcher, R.id.editButton));
        int[] buttons = {R.id.editButton, R.id.effectsButton, R.id.mergeVideosButton};
        Class<?>[] screens = {EditScreen.class, Effects.class, ShowVideoInGrid.class};
        for (int i = 0; i < buttons.length; i++) {
            // A second of looper time before each button lets it open its screen again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(screens[i].getName(), opens(launcher, buttons[i]));
            assertNull(opens(launcher, buttons[i]));
        }
    }

    @Test
    public void keepsAStoredFfmpegPath() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        preferences.edit().putString("ffmpegPath", "/opt/ffmpeg/bin/ffmpeg").commit();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertEquals("/opt/ffmpeg/bin/ffmpeg", preferences.getString("ffmpegPath", null));
    }
}
