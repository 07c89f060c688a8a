/*
 * Runs the app's start as a JUnit test. The launch activity is found through the package manager
 * and loaded by class name, so it follows the manifest. The intent from its Settings click then
 * goes to Screens.open, which registers NotifyService first. The output is the time display, then
 * the five quote rows.
 */
package com.zendenex.lovequote;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

/** The README's start: opens the launcher's activity in Robolectric, then its settings screen, and prints them. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws ClassNotFoundException {
		String packageName = RuntimeEnvironment.getApplication().getPackageName();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
		// asSubclass throws ClassCastException if the launcher names a class that is not an
		// Activity.
		Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(type, launcher).setup().get();
		System.out.println("Started " + type.getSimpleName());

		home.findViewById(R.id.btnSetting).performClick();
		// Tasks now run inline, so the screen's quote fetch ends before its rows are printed.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		NotificationActivity settings = Screens.open(shadowOf(home).getNextStartedActivity());
		for (int id : new int[] { R.id.dateDisplay, R.id.lblMessageContent, R.id.lblMessageContent2,
				R.id.lblMessageContent3, R.id.lblMessageContent4, R.id.lblMessageContent5 }) {
			System.out.println(((TextView) settings.findViewById(id)).getText());
		}
	}
}
