/*
 * Tests the settings screen, reached the way the user reaches it: the main screen's settingLay is
 * clicked and the intent it started is launched. The "notify" preference, the checkbox and
 * notification 3 must stay in step, where unset or 1 means on and 2 means off. The notification
 * row toggles between those two states, posting or cancelling the notification each time. Other
 * rows open the store page, show the about dialog or finish the screen.
 */
package net.dalravik.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	final Application app = RuntimeEnvironment.getApplication();

	/** Opens the settings screen as the user does: a tap on the main screen's settings area. */
	static Setting open() {
		// The main screen is built first so its onCreate runs before Setting, unlike the restore
		// test below.
		MainActivity main = MainActivityTest.open();
		main.findViewById(R.id.settingLay).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The captured intent is passed on so Setting starts with whatever extras the main screen
		// put on it.
		return Robolectric.buildActivity(Setting.class, intent).setup().get();
	}

	/**
	 * The default 0 matches what the app treats as unset.
	 */
	int storedNotify() {
		return PreferenceManager.getDefaultSharedPreferences(app).getInt("notify", 0);
	}

	@Test
	public void checkboxShowsNotifyWithUnsetAsOn() {
		for (int notify = 0; notify <= 2; notify++) {
			PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("notify", notify).commit();
			// Only 2 unchecks the box, for example 0 gives checked, 1 gives checked and 2 gives
			// unchecked.
			assertEquals(notify != 2, ((CheckBox) open().findViewById(R.id.checkBox)).isChecked());
		}
	}

	@Test
	public void notificationRowTogglesFromUnsetToOffThenOn() {
		Setting setting = open();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification is posted first so the first click has one to cancel.
		MainActivity.displayNotificationOne(setting);
		CheckBox box = (CheckBox) setting.findViewById(R.id.checkBox);
		View row = setting.findViewById(R.id.notifilay);
		// The first click goes from unset to off: the notification is gone and 2 is stored.
		row.performClick();
		assertNull(shadowOf(manager).getNotification(3));
		assertFalse(box.isChecked());
		assertEquals(2, storedNotify());
		// The second click goes back on: the notification is posted again and 1 is stored.
		row.performClick();
		assertNotNull(shadowOf(manager).getNotification(3));
		assertTrue(box.isChecked());
		assertEquals(1, storedNotify());
	}

	@Test
	public void notificationRowTurnsOffWhenAndroidRestoresTheScreenAlone() {
		// A new process reopening the settings screen has not run the main screen's onCreate.
		MainActivity.myNotificationManager = null;
		// The activity is built with no intent and no main screen, with myNotificationManager
		// cleared above, and the click must still switch to off.
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		setting.findViewById(R.id.notifilay).performClick();
		assertFalse(((CheckBox) setting.findViewById(R.id.checkBox)).isChecked());
		assertEquals(2, storedNotify());
	}

	@Test
	public void rowsRateAboutAndBack() {
		Setting setting = open();
		setting.findViewById(R.id.RateUslay).performClick();
		MainActivityTest.assertViews(setting, "https://play.google.com/store/apps/details?id=net.dalravik.control");
		setting.findViewById(R.id.aboutuslay).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// dialogButton closes only the about dialog, and the screen stays open.
		about.findViewById(R.id.dialogButton).performClick();
		assertFalse(about.isShowing());
		assertFalse(setting.isFinishing());
		setting.findViewById(R.id.backlay).performClick();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void systemBackFinishes() {
		Setting setting = open();
		setting.onBackPressed();
		assertTrue(setting.isFinishing());
	}

	@Test
	public void bannerShowsOnceItsAdLoads() {
		// Setting's banner is shown for the same reason as the main screen's, since loadAd reports
		// a load at once.
		assertEquals(View.VISIBLE, open().findViewById(R.id.banner_ad).getVisibility());
	}
}
