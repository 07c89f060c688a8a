/*
 * Robolectric tests of navigation and the action bar. The launcher must resolve to HomeActivity,
 * Home's buttons must start the right screens, More apps must list apps and open their store
 * pages, two screens' bars must lead home, and settings must send one screen view.
 */
package com.zendenex.lovequote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	@Test
	public void launcherOpensHomeWhoseControlsOpenBothScreens() {
		// Limiting the launcher query to this package leaves the manifest's launcher activity as
		// the only candidate.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		assertEquals(HomeActivity.class.getName(), info.activityInfo.name);

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// getNextStartedActivity removes and returns the oldest started intent, so each click is
		// checked against its own intent, in order.
		home.findViewById(R.id.btnMoreApps).performClick();
		assertEquals(MoreAppsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.btnSetting).performClick();
		Intent setting = shadowOf(home).getNextStartedActivity();
		assertEquals(NotificationActivity.class.getName(), setting.getComponent().getClassName());
		assertEquals("setting", setting.getStringExtra("activity"));
	}

	@Test
	public void moreAppsListsAppsAndOpensTheirStorePages() {
		MoreAppsActivity activity = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
		assertEquals("QUOTE COLLECTION", ((TextView) activity.findViewById(R.id.apptxtQuotes)).getText().toString());
		assertEquals("Do you like donut ?", ((TextView) activity.findViewById(R.id.apptxtDonutBridgeDes)).getText().toString());
		assertEquals("FLOW BRIDGE SAGA", ((TextView) activity.findViewById(R.id.apptxtFlowBridge)).getText().toString());

		activity.findViewById(R.id.appBtnFact).performClick();
		Intent fact = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, fact.getAction());
		assertEquals("market://details?id=com.exampledev.fact", fact.getDataString());
		activity.findViewById(R.id.appBtnFlowBridge).performClick();
		assertEquals("market://details?id=com.exampledev.flowsagabridgefree",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// checkActivities(true) makes startActivity throw when nothing resolves the intent, as on
		// a device with no store app. The test then expects the toast rather than a crash.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.appBtnDonut).performClick();
		assertEquals("No app store found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void actionBarShowsTitleAndBackAndLogoGoHome() {
		// Each pass builds fresh activities, because a home click finishes the activity it was
		// made on.
		for (int button : new int[] { R.id.btnBack, R.id.imgLogoActionBar }) {
			checkActionBar(Robolectric.buildActivity(MoreAppsActivity.class).setup().get(), "More apps", button);
			// Screens.open registers NotifyService for binding before it builds
			// NotificationActivity.
			checkActionBar(Screens.open("widget"), "Settings", button);
		}
	}

	private void checkActionBar(BaseActivity activity, String title, int button) {
		View bar = activity.getSupportActionBar().getCustomView();
		assertEquals(title, ((TextView) bar.findViewById(R.id.title_text)).getText().toString());
		bar.findViewById(button).performClick();
		assertEquals(HomeActivity.class.getName(), shadowOf((Activity) activity).getNextStartedActivity().getComponent().getClassName());
		// The click must both start Home and finish the current screen, so back does not return to
		// it.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsScreenSendsItsScreenView() {
		Screens.open("widget");
		// The tracker logs each hit as tracker name, hit type and screen name; get(0) requires the
		// screen view to be the test's first Analytics log.
		assertEquals("APP_TRACKER: screenview Setting Activity", ShadowLog.getLogsForTag("Analytics").get(0).msg);
	}
}
