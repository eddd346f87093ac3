/*
 * Walks the settings flow end to end: the timer's menu opens Preferences, each summary follows its
 * preference's value, and the values left there reach TimerController when the timer activity
 * resumes.
 */
package com.velvovik.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	@Test
	public void menuItemTwoOpensSettingsWhoseSummariesFollowTheirValues() {
		ActivityController<TimerActivity> main = Host.launch();
		shadowOf(main.get()).clickMenuItem(2);
		// The started intent is read from the shadow instead of being run, then used to build the
		// settings activity.
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
		// Pausing main before building settings, and resuming it at the end, mirrors one activity
		// covering the other.
		main.pause();

		ActivityController<Preferences> settings = Robolectric.buildActivity(Preferences.class, intent).setup();
		Preferences screen = settings.get();
		CheckBoxPreference sound = (CheckBoxPreference) screen.findPreference("checkboxPref_Sound");
		CheckBoxPreference vibration = (CheckBoxPreference) screen.findPreference("checkboxPref_Vibr");
		ListPreference signalTime = (ListPreference) screen.findPreference("listPref_SignalTime");
		assertEquals("Sound is on", sound.getSummary());
		assertEquals("Vibration is on", vibration.getSummary());
		assertEquals("Signal for 1 minute", signalTime.getSummary());

		sound.setChecked(false);
		vibration.setChecked(false);
		assertEquals("Sound is off", sound.getSummary());
		assertEquals("Vibration is off", vibration.getSummary());
		String[] summaries = { "Signal for 1 minute", "Signal for 3 minutes", "Signal for 5 minutes", "Signal until stopped" };
		// Counting down from "4" to "1" ends on one minute, the value stored when main resumes;
		// value i+1 has summaries[i], e.g. "3" is five minutes.
		for (int i = 3; i >= 0; i--) {
			signalTime.setValue(String.valueOf(i + 1));
			assertEquals(summaries[i], signalTime.getSummary());
		}
		vibration.setChecked(true);
		assertEquals("Vibration is on", vibration.getSummary());

		settings.pause();
		main.resume();
		TimerController timer = main.get().controller;
		// Sound stays off while vibration is back on, so each checkbox is stored by itself.
		assertFalse(timer.isSoundEnabled());
		assertTrue(timer.isVibrationEnabled());
		assertEquals(60 * 1000, timer.getDurationMillis());
	}
}
