package net.dalravik.control;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher does, with Robolectric as its host: takes the manifest's LAUNCHER
 * intent from the PackageManager, runs that activity through its lifecycle and prints the main
 * screen's six labels. Not a test (Surefire's default pattern leaves it out); run it with
 * {@code mvn -q test -Dtest=Launcher}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> screen =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
		String[] names = {"Notification", "Music", "Alarm", "Ringer", "System", "Call voice"};
		int[] labels = MainActivityTest.LABELS;
		System.out.println(activity.getClass().getSimpleName() + " started");
		for (int i = 0; i < labels.length; i++) {
			System.out.println(names[i] + ": " + ((TextView) activity.findViewById(labels[i])).getText());
		}
	}
}
