package aglowdev.video.editor;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.evnonex.videomerge.ShowVideoInGrid;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import unnamed.AdLoadedListener;
import unnamed.DelayedAdRunnable;
import unnamed.LoadAdRunnable;
import unnamed.RetryAdRunnable;
import unnamed.ScheduleAdRunnable;
import unnamed.ShowInterstitialRunnable;

/**
 * The app's start: loads an interstitial and opens the screen of the tapped button. A tap sets
 * pending, and taps are ignored until the posted runnable clears it.
 */
public class LaunchActivity extends Activity {
	private static final long PENDING_MILLIS = 1000L;
	private InterstitialAd interstitialAd;
	private boolean pending;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		// The ffmpeg executable is found on the PATH unless a path is stored already.
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (!sharedPreferences.contains("ffmpegPath")) {
			sharedPreferences.edit().putString("ffmpegPath", "ffmpeg").apply();
		}
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		interstitialAd.setAdListener(new AdLoadedListener(this));
		loadAd(new LoadAdRunnable(this));
		findViewById(R.id.editButton).setOnClickListener(new ScreenClick(EditScreen.class, new DelayedAdRunnable(this)));
		findViewById(R.id.effectsButton).setOnClickListener(new ScreenClick(Effects.class, new ScheduleAdRunnable(this)));
		findViewById(R.id.mergeVideosButton).setOnClickListener(new ScreenClick(ShowVideoInGrid.class, new ShowInterstitialRunnable(this)));
	}

	/**
	 * Coming back to the launcher loads the next interstitial.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadAd(new RetryAdRunnable(this));
	}

	/**
	 * The buttons stay locked for a moment while the interstitial loads, so that it does not show
	 * over a screen that is just opening.
	 */
	private void loadAd(Runnable clearPending) {
		lock(clearPending);
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	private void lock(Runnable clearPending) {
		pending = true;
		getWindow().getDecorView().postDelayed(clearPending, PENDING_MILLIS);
	}

	private class ScreenClick implements View.OnClickListener {
		private final Class<? extends Activity> screen;
		private final Runnable clearPending;

		ScreenClick(Class<? extends Activity> screen, Runnable clearPending) {
			this.screen = screen;
			this.clearPending = clearPending;
		}

		@Override
		public void onClick(View view) {
			if (pending) return;
			lock(clearPending);
			startActivity(new Intent(LaunchActivity.this, screen));
		}
	}

	public static InterstitialAd getInterstitialAd(LaunchActivity launchActivity) {
		return launchActivity.interstitialAd;
	}

	public static void setPending(LaunchActivity launchActivity, boolean pending) {
		launchActivity.pending = pending;
	}
}
