package com.velvovik.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ToolsDialogTest {

	/**
	 * BUTTONS and TOOLS are parallel: button i must open a page whose id ends with TOOLS[i].
	 */
	static final int[] BUTTONS = { R.id.btnMillimeterPro, R.id.btnLDM, R.id.btnSolarMeter, R.id.btnPlanimeter,
			R.id.btnMapTrack, R.id.btnTelemeter, R.id.btnPartometer, R.id.btnDistance2Meter, R.id.btnColormeter,
			R.id.btnDiskometer, R.id.btnPartometer3d };
	static final String[] TOOLS = { "millimeterpro", "laserdistancemeter", "solarmeter", "planimeter", "maptrack",
			"telemeter", "partometer", "distancometer", "colormeter", "diskometer", "partometer3d" };

	Application app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 is private; the same "tools" file holds the counters the app keeps, so tests can seed
	 * and read them.
	 */
	SharedPreferences tools = app.getSharedPreferences("tools", 0);

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	/** Clicks each tool button and checks that the page of that tool is opened, by its prefix. */
	private void assertEachButtonOpensItsTool(Dialog dialog, String prefix) {
		for (int i = 0; i < BUTTONS.length; i++) {
			dialog.findViewById(BUTTONS[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click's intent is read
			// in turn.
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			String page = intent.getDataString();
			assertTrue(page, page.startsWith(prefix + "details?id=") && page.endsWith("." + TOOLS[i]));
		}
	}

	@Test
	public void menuItemThreeOpensEachToolsStorePage() {
		TimerActivity activity = Host.launch().get();
		shadowOf(activity).clickMenuItem(3);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEachButtonOpensItsTool(dialog, "market://");
	}

	@Test
	public void withoutAStoreAppEachToolOpensItsWebPage() {
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
		ShadowPackageManager packages = shadowOf(app.getPackageManager());
		packages.addActivityIfNotPresent(browser);
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		packages.addIntentFilterForActivity(browser, web);
		// With activity checks on, only intents that some registered activity handles can start,
		// so the tools open the R.string.market pages this browser accepts.
		shadowOf(app).checkActivities(true);

		TimerActivity activity = Host.launch().get();
		shadowOf(activity).clickMenuItem(3);
		assertEachButtonOpensItsTool(ShadowDialog.getLatestDialog(), app.getString(R.string.market));
		// A later clock and a count of 13 let the next launch show the prompt, whose buttons must
		// take the same pages.
		ShadowSystemClock.advanceBy(Duration.ofDays(3));
		tools.edit().putLong("launch_count", 13).commit();
		Host.launch();
		assertEachButtonOpensItsTool(ShadowDialog.getLatestDialog(), app.getString(R.string.market));
	}

	/** Stores the first launch this far before now, as seen by the app's clock. */
	private void firstLaunchAgo(Duration ago) {
		tools.edit().putLong("date_firstlaunch", ShadowSystem.currentTimeMillis() - ago.toMillis()).commit();
	}

	@Test
	public void promptWaitsFor14LaunchesAnd3Days() {
		ShadowSystemClock.advanceBy(Duration.ofDays(4));
		tools.edit().putLong("launch_count", 12).commit();
		// From 12, launch 13 is over 3 days but short of 14 launches and launch 14 is under 3
		// days, so neither prompts; launch 15, over 3 days again, does.
		firstLaunchAgo(Duration.ofDays(3).plusMinutes(1));
		Host.launch();
		firstLaunchAgo(Duration.ofDays(3).minusMinutes(1));
		Host.launch();
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		assertEquals(14, tools.getLong("launch_count", 0));

		firstLaunchAgo(Duration.ofDays(3).plusMinutes(1));
		Host.launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void laterShowsThePromptAgainAndDontShowAgainEndsIt() {
		ShadowSystemClock.advanceBy(Duration.ofDays(4));
		// A first launch at 1 ms is long past, so only the count decides; 13 becomes 14 on this
		// launch, enough to prompt.
		tools.edit().putLong("launch_count", 13).putLong("date_firstlaunch", 1).commit();
		Host.launch();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("Recommended tools", shadowOf(prompt).getTitle());
		// Opening a tool keeps the prompt showing.
		assertEachButtonOpensItsTool(prompt, "market://");
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.btnLater).performClick();
		assertFalse(prompt.isShowing());

		Host.launch();
		prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		prompt.findViewById(R.id.btnDontShow).performClick();
		assertFalse(prompt.isShowing());
		assertTrue(tools.getBoolean("dontshowagain", false));

		Host.launch();
		// Only the two prompts above: once dontshowagain is stored, launch 15 still counts but
		// shows nothing.
		assertEquals(2, ShadowDialog.getShownDialogs().size());
		assertEquals(15, tools.getLong("launch_count", 0));
	}

	@Test
	public void belowTheLevelsTheToolsNeedTheyToastOrOpenTheWebPage() {
		ShadowSystemClock.advanceBy(Duration.ofDays(4));
		tools.edit().putLong("launch_count", 13).putLong("date_firstlaunch", 1).commit();
		TimerActivity activity = Host.launch().get();
		Dialog prompt = ShadowDialog.getLatestDialog();
		String sdk = Build.VERSION.SDK;
		// SDK is the level as a string; setting it to "6" is undone in finally so it cannot carry
		// into later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "6");
		try {
			// From the prompt, ColorMeter toasts its minimum, LaserDistanceMeter starts nothing,
			// and MapTrack opens its R.string.market page.
			prompt.findViewById(R.id.btnColormeter).performClick();
			assertEquals("ColorMeter requires Android 2.0 and up.", ShadowToast.getTextOfLatestToast());
			prompt.findViewById(R.id.btnLDM).performClick();
			assertNull(shadowOf(app).getNextStartedActivity());
			prompt.findViewById(R.id.btnMapTrack).performClick();
			assertEquals(app.getString(R.string.market) + "details?id=com.velvovik.maptrack",
					shadowOf(app).getNextStartedActivity().getDataString());

			// From the menu dialog all three tools toast their minimum and none starts an
			// activity.
			shadowOf(activity).clickMenuItem(3);
			Dialog menuDialog = ShadowDialog.getLatestDialog();
			menuDialog.findViewById(R.id.btnLDM).performClick();
			assertEquals("LaserDistanceMeter requires Android 2.2 and up.", ShadowToast.getTextOfLatestToast());
			menuDialog.findViewById(R.id.btnMapTrack).performClick();
			assertEquals("MapTrack requires Android 2.2 and up.", ShadowToast.getTextOfLatestToast());
			menuDialog.findViewById(R.id.btnColormeter).performClick();
			assertEquals("ColorMeter requires Android 2.0 and up.", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(app).getNextStartedActivity());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
	}
}
