/*
 * Covers what TimerActivity does by itself: the screen built at launch, settings handed to
 * TimerController on every resume, the About dialog and the Back key. Each test begins with
 * Host.prepare so controller statics from earlier tests do not leak in.
 */
package com.velvovik.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@Test
	public void launchShowsTimerViewWithThreeBars() {
		TimerActivity activity = Host.launch().get();
		assertTrue(activity.getApplication() instanceof TimerApplication);
		FrameLayout frame = activity.findViewById(R.id.FrameLayout);
		TimerView view = (TimerView) frame.getChildAt(0);
		assertEquals(3, view.bars.getBarCount());
		assertTrue(view.getWidth() > 0);
		// No time has been set, so every part of the header reads zero.
		assertEquals("00 : 00 : 00", Host.header(view));
	}

	@Test
	public void resumeAppliesTheStoredSettingsToTheController() {
		ActivityController<TimerActivity> controller = Host.launch();
		TimerController timer = controller.get().controller;
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(controller.get());
		String[] values = { "1", "2", "3", "4" };
		// Values "1" to "4" give 1, 3 and 5 minutes and then no limit, where the duration still
		// reads 1 minute; hence isTimeLimitEnabled is true only for i < 3.
		long[] minutes = { 1, 3, 5, 1 };
		for (int i = 0; i < values.length; i++) {
			// Sound and vibration alternate, so each flag is seen both on and off; commit writes
			// before the pause and resume re-read them.
			prefs.edit().putString("listPref_SignalTime", values[i]).putBoolean("checkboxPref_Sound", i % 2 == 0)
					.putBoolean("checkboxPref_Vibr", i % 2 == 1).commit();
			controller.pause().resume();
			assertEquals(minutes[i] * 60 * 1000, timer.getDurationMillis());
			assertEquals(i < 3, timer.isTimeLimitEnabled());
			assertEquals(i % 2 == 0, timer.isSoundEnabled());
			assertEquals(i % 2 == 1, timer.isVibrationEnabled());
		}
	}

	@Test
	public void menuItemFourShowsAboutWithTheVersionNameAndLink() {
		TimerActivity activity = Host.launch().get();
		shadowOf(activity).clickMenuItem(4);
		AboutDialog about = (AboutDialog) ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		TextView head = about.findViewById(R.id.AboutMessageHead);
		// The head ends with the version name "1.0" and a newline.
		assertEquals(activity.getString(R.string.about_head) + "1.0\n", head.getText().toString());
		TextView link = about.findViewById(R.id.AboutMessageLink);
		assertTrue(link.getText().toString().contains("http://www.tools-site.example/app/ht"));
	}

	@Test
	public void backKeyMovesTheTaskToTheBackground() {
		TimerActivity activity = Host.launch().get();
		// true means the activity consumed Back, and it moves the task back instead of finishing.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(shadowOf(activity).isTaskMovedToBack());
		assertFalse(activity.isFinishing());
	}
}
