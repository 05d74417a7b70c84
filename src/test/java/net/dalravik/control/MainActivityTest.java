/*
 * Drives the main screen under Robolectric and checks the results in the shadowed AudioManager,
 * default SharedPreferences, NotificationManager, dialogs and started intents. Each test builds
 * MainActivity, sometimes after presetting volumes or the "notify" preference, then taps or slides
 * its views. STREAMS, BARS and LABELS are index-aligned, so position i names one stream, its seek
 * bar and its "volume/max" label. setVolumes and every loop here rely on that order, and Launcher
 * and SettingTest reuse open, LABELS and assertViews. The boost tests wait for the boost to finish
 * by sleeping and idling the main looper against a wall-clock deadline.
 */
package net.dalravik.control;

import static android.media.AudioManager.STREAM_ALARM;
import static android.media.AudioManager.STREAM_MUSIC;
import static android.media.AudioManager.STREAM_NOTIFICATION;
import static android.media.AudioManager.STREAM_RING;
import static android.media.AudioManager.STREAM_SYSTEM;
import static android.media.AudioManager.STREAM_VOICE_CALL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The order here is shared with BARS, LABELS, the arguments of setVolumes and the preference
	 * keys in the boost test, so reordering one means reordering all.
	 */
	static final int[] STREAMS = {STREAM_NOTIFICATION, STREAM_MUSIC, STREAM_ALARM, STREAM_RING,
			STREAM_SYSTEM, STREAM_VOICE_CALL};
	static final int[] BARS = {R.id.notificatseekBar, R.id.musicseekBar, R.id.alarmseekBar,
			R.id.ringerseekBar, R.id.systemseekBar, R.id.voiceseekBar};
	static final int[] LABELS = {R.id.textView12, R.id.textView13, R.id.textView14, R.id.textView15,
			R.id.textView16, R.id.textView17};

	/**
	 * These are per-test fields, because JUnit makes a new instance for each test and Robolectric
	 * gives each test a fresh application.
	 */
	final Application app = RuntimeEnvironment.getApplication();
	final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

	/**
	 * setup() takes the activity through create, start and resume, so its views, listeners and
	 * banner load are all in place on return.
	 */
	static MainActivity open() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * This gives the resource id the drawable was inflated from, so icons and thumbs can be
	 * compared with R.drawable ids.
	 */
	static int drawableOf(android.graphics.drawable.Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Values are taken in STREAMS order and must number at least six, or the loop indexes past the
	 * array. Flag 0 shows no system volume UI.
	 */
	void setVolumes(int... volumes) {
		for (int i = 0; i < STREAMS.length; i++) {
			audio.setStreamVolume(STREAMS[i], volumes[i], 0);
		}
	}

	@Test
	public void opensWithEachStreamsVolumeAndMaxWithoutWritingBack() {
		// These are set before open so that onCreate reads them. Ringer 0 is also what the
		// vibration-icon check below expects at start.
		setVolumes(5, 3, 2, 0, 4, 1);
		MainActivity activity = open();
		for (int i = 0; i < STREAMS.length; i++) {
			SeekBar bar = (SeekBar) activity.findViewById(BARS[i]);
			int max = audio.getStreamMaxVolume(STREAMS[i]);
			assertEquals(max, bar.getMax());
			assertEquals(audio.getStreamVolume(STREAMS[i]), bar.getProgress());
			assertEquals(bar.getProgress() + "/" + max, text(activity.getWindow().getDecorView(), LABELS[i]));
		}
		// notification at 5 would lift a silent ringer had a listener run
		assertEquals(0, audio.getStreamVolume(STREAM_RING));
		assertEquals(R.drawable.vibration, drawableOf(activity.findViewById(R.id.imageView5).getBackground()));
	}

	@Test
	public void movingASliderSetsItsStreamAndLabel() {
		MainActivity activity = open();
		SeekBar music = (SeekBar) activity.findViewById(R.id.musicseekBar);
		// setProgress from code reports fromUser false, yet the stream still changes, so the
		// listener writes the volume whatever the source.
		music.setProgress(6);
		assertEquals(6, audio.getStreamVolume(STREAM_MUSIC));
		assertEquals("6/" + music.getMax(), text(activity.getWindow().getDecorView(), R.id.textView13));
	}

	@Test
	public void pressingASliderSwapsInTheLargeThumbUntilRelease() {
		SeekBar alarm = (SeekBar) open().findViewById(R.id.alarmseekBar);
		// The arguments are downTime, eventTime, action, x, y and metaState. The touch lands
		// inside the bar so the press handler runs.
		alarm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(R.drawable.seek_thumb, drawableOf(alarm.getThumb()));
		alarm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(R.drawable.seek_small_thumb, drawableOf(alarm.getThumb()));
	}

	@Test
	public void onlyNotificationAndSystemLiftASilentRingerToOne() {
		// The ringer slider itself is skipped. For example, notification set to 3 with everything
		// silent lifts the ringer to 1 and its bar to 1, but music set to 3 leaves both at 0.
		for (int i = 0; i < STREAMS.length; i++) {
			if (STREAMS[i] == STREAM_RING) continue;
			// The volumes are reset on every pass because the previous pass may have left the
			// ringer at 1.
			setVolumes(0, 0, 0, 0, 0, 0);
			MainActivity activity = open();
			((SeekBar) activity.findViewById(BARS[i])).setProgress(3);
			int lifted = STREAMS[i] == STREAM_NOTIFICATION || STREAMS[i] == STREAM_SYSTEM ? 1 : 0;
			assertEquals(lifted, audio.getStreamVolume(STREAM_RING));
			assertEquals(lifted, ((SeekBar) activity.findViewById(R.id.ringerseekBar)).getProgress());
		}
	}

	@Test
	public void ringerIconIsVibrationAtZeroAndSoundAbove() {
		// The ringer starts at 2 so that setProgress(0) is a real change, since a bar already at 0
		// would not call its listener.
		audio.setStreamVolume(STREAM_RING, 2, 0);
		MainActivity activity = open();
		SeekBar ringer = (SeekBar) activity.findViewById(R.id.ringerseekBar);
		View icon = activity.findViewById(R.id.imageView5);
		ringer.setProgress(0);
		assertEquals(R.drawable.vibration, drawableOf(icon.getBackground()));
		assertEquals(0, audio.getStreamVolume(STREAM_RING));
		ringer.setProgress(1);
		assertEquals(R.drawable.sound, drawableOf(icon.getBackground()));
	}

	@Test
	public void boostStepsThroughEachStreamThenSavesLevelsAndRaisesAllToMax() throws Exception {
		setVolumes(5, 3, 2, 1, 4, 1);
		MainActivity activity = open();
		activity.findViewById(R.id.boost).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog cannot be cancelled, so back cannot dismiss it mid-boost.
		assertFalse(shadowOf(loading).isCancelable());
		List<String> texts = new ArrayList<>();
		((TextView) loading.findViewById(R.id.textView2)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				texts.add(s.toString());
			}
		});
		// The loop stops once the loading dialog closes or after 15 seconds. Each pass lets real
		// time pass and then runs what the main looper has queued.
		for (long end = System.currentTimeMillis() + 15000; loading.isShowing() && System.currentTimeMillis() < end; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList("Increasing notification volume...", "Increasing music volume...",
				"Increasing alarm volume...", "Increasing ringer volume...", "Increasing system volume...",
				"Increasing call voice volume...", "All volumes boosted!"), texts);
		String[] keys = {"notification", "music", "alarm", "ringer", "system", "voice"};
		// The saved levels must equal the volumes before the boost, keyed in STREAMS order. The
		// default of -1 makes a missing key fail rather than match 0.
		int[] before = {5, 3, 2, 1, 4, 1};
		for (int i = 0; i < STREAMS.length; i++) {
			assertEquals(before[i], PreferenceManager.getDefaultSharedPreferences(app).getInt(keys[i], -1));
			assertEquals(audio.getStreamMaxVolume(STREAMS[i]), audio.getStreamVolume(STREAMS[i]));
			SeekBar bar = (SeekBar) activity.findViewById(BARS[i]);
			assertEquals(bar.getMax(), bar.getProgress());
		}
		// The result appears in a second dialog, shown after the loading one closes.
		Dialog done = ShadowDialog.getLatestDialog();
		assertNotSame(loading, done);
		assertTrue(done.isShowing());
		assertEquals("Volumes boosted", text(done.getWindow().getDecorView(), R.id.textView3));
	}

	@Test
	public void boostCutShortByTheScreenClosingLeavesNoDialog() throws Exception {
		// The controller is kept so the test can drive the lifecycle after the click.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.boost).performClick();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Destroying mid-boost must dismiss the loading dialog.
		controller.pause().stop().destroy();
		assertFalse(loading.isShowing());
		// After 6 seconds of idling the latest dialog is still the loading one, which shows that
		// no "done" dialog appeared after destroy.
		for (long end = System.currentTimeMillis() + 6000; System.currentTimeMillis() < end; ) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(loading, ShadowDialog.getLatestDialog());
	}

	@Test
	public void doneDialogRatesShowsFreeAppsAndCloses() {
		MainActivity activity = open();
		// doneDialog is called directly, skipping the boost, to test only its three rows.
		activity.doneDialog();
		Dialog done = ShadowDialog.getLatestDialog();
		done.findViewById(R.id.ratelay).performClick();
		assertViews(activity, "https://play.google.com/store/apps/details?id=net.dalravik.control");
		done.findViewById(R.id.freeapplay).performClick();
		assertViews(activity, "https://play.google.com/store/apps/developer?id=ExampleApps&hl=en_GB");
		done.findViewById(R.id.notnowlay).performClick();
		assertFalse(done.isShowing());
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so consecutive calls check consecutive
	 * launches. With nothing started it returns null and the getAction call throws.
	 */
	static void assertViews(android.app.Activity activity, String url) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	/**
	 * Back opens the exit dialog instead of finishing, and the first assertion in the next test
	 * checks that.
	 */
	static Dialog exitDialog(MainActivity activity) {
		activity.onBackPressed();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void backOpensExitDialogWhoseExitFinishesAndMoreAppsOpensPage() {
		MainActivity activity = open();
		Dialog exit = exitDialog(activity);
		assertFalse(activity.isFinishing());
		View root = exit.getWindow().getDecorView();
		// The exit dialog reuses the layout ids of the done dialog: ratelay is "Exit", freeapplay
		// is "More apps" and notnowlay is "Minimize".
		assertEquals(Arrays.asList("Exit", "Exit", "More apps", "Minimize", app.getString(R.string.exitbody)),
				Arrays.asList(text(root, R.id.textView3), text(root, R.id.textView6), text(root, R.id.textView5),
						text(root, R.id.textView7), text(root, R.id.textView4)));
		exit.findViewById(R.id.freeapplay).performClick();
		assertViews(activity, "https://play.google.com/store/apps/developer?id=ExampleStudio&hl=en_GB");
		exit.findViewById(R.id.ratelay).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void minimizePostsNotificationThatReopensTheScreen() throws Exception {
		MainActivity activity = open();
		// Minimize finishes the screen, stores notify as 1 and posts ongoing notification 3.
		exitDialog(activity).findViewById(R.id.notnowlay).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("notify", 0));
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		assertEquals("Sounds volumes are boosted", shadowOf(notification).getContentTitle().toString());
		assertEquals("Tap to restore volumes", shadowOf(notification).getContentText().toString());
		// Sending the content PendingIntent starts an activity from the application, so the
		// started intent is read from the app's shadow, not the activity's.
		notification.contentIntent.send();
		assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void minimizeIsHiddenOnlyWhenNotifyIsTwo() {
		// Only 2 hides Minimize. 0, which also stands for unset, and 1 leave it visible, and
		// INVISIBLE keeps its space in the layout.
		for (int notify = 0; notify <= 2; notify++) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("notify", notify).commit();
			int visibility = exitDialog(open()).findViewById(R.id.notnowlay).getVisibility();
			assertEquals(notify == 2 ? View.INVISIBLE : View.VISIBLE, visibility);
		}
	}

	@Test
	public void bannerShowsOnceItsAdLoads() {
		// The AdView here calls its listener inside loadAd, so the banner is already visible right
		// after setup.
		assertEquals(View.VISIBLE, open().findViewById(R.id.banner_ad).getVisibility());
	}
}
