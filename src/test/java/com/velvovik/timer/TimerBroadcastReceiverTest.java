/*
 * Follows the alarm path taken when the countdown ends: launchAndStart starts a countdown, which
 * schedules a repeating alarm, and fireAlarm moves the main looper's clock and sends that alarm's
 * PendingIntent. Tests then check TimerController's static state, the wake lock, the restarted
 * activity, sound, vibration and toast, for the signal-time limit, signals turned off, and an
 * alarm arriving after the statics were reset.
 */
package com.velvovik.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerBroadcastReceiverTest {

	Application app = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@Before
	public void setUp() throws Exception {
		Host.prepare();
	}

	/** Launches the app and starts a 10 s countdown from its view. */
	private ActivityController<TimerActivity> launchAndStart() {
		ActivityController<TimerActivity> controller = Host.launch();
		TimerView view = Host.timerView(controller.get());
		view.bars.setBarValue(2, 10);
		view.toggleTimer();
		return controller;
	}

	/** Fires the alarm that TimerController scheduled, as AlarmManager would. */
	private void fireAlarm(long minutesLater) throws Exception {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutesLater));
		// peek leaves the alarm scheduled, so the same alarm can be fired again; idle then runs
		// whatever the receiver posted.
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void alarmSignalsUntilTheSignalTimeHasPassed() throws Exception {
		launchAndStart().pause();
		fireAlarm(0);

		assertEquals(TimerState.PLAYED, TimerController.state);
		PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(wakeLock.isHeld());
		assertEquals(TimerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, shadowOf(TimerController.soundPool).getResourcePlaybacks(R.raw.ontime).size());
		// One playback and a 2000 ms vibration, matching the duration given to the sound in
		// Host.prepare.
		assertEquals(2000, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		// A minute on passes the default one-minute signal time, so this firing stops the timer,
		// releases the wake lock and cancels the alarm; the playback count stays at 1.
		fireAlarm(1);
		assertEquals(TimerState.STOPPED, TimerController.state);
		assertFalse(wakeLock.isHeld());
		assertEquals("Timer stopped", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		assertEquals(1, shadowOf(TimerController.soundPool).getResourcePlaybacks(R.raw.ontime).size());
	}

	@Test
	public void withNoLimitAndSignalsOffItKeepsGoingSilently() throws Exception {
		// "4" is the no-limit signal time, so ten minutes later the timer is still PLAYED and
		// keeps its alarm, but plays, vibrates and starts nothing.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("listPref_SignalTime", "4")
				.putBoolean("checkboxPref_Sound", false).putBoolean("checkboxPref_Vibr", false).commit();
		launchAndStart();
		fireAlarm(0);
		fireAlarm(10);

		assertEquals(TimerState.PLAYED, TimerController.state);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertFalse(alarms.getScheduledAlarms().isEmpty());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(shadowOf(TimerController.soundPool).wasResourcePlayed(R.raw.ontime));
		assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
	}

	@Test
	public void anAlarmLeftByAKilledProcessIsEndedWithoutAWakeLock() throws Exception {
		launchAndStart().pause();
		// Resetting statics after starting leaves the alarm scheduled but the controller without
		// its instance or wake lock, as after the process died; the receiver must still stop it.
		Host.prepare();
		fireAlarm(1);

		assertEquals(TimerState.STOPPED, TimerController.state);
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}
}
