/*
 * Tests TimerView's touch handling, its three bars and header, and how starting and stopping from
 * the view or the menu reach TimerController's static countdown and its alarm. touch turns
 * fractions of the view into pixels so the tests do not depend on the screen size, and the last
 * test replaces the countdown's tickCallback with a counter while the main looper's clock moves.
 */
package com.velvovik.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TimerViewTest {

	TimerActivity activity;
	TimerView view;

	@Before
	public void setUp() throws Exception {
		Host.prepare();
		activity = Host.launch().get();
		view = Host.timerView(activity);
	}

	/** Touches the view at a point given in fractions of its size. */
	private void touch(int action, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x * view.getWidth(), y * view.getHeight(), 0));
	}

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	@Test
	public void pressAndDragOnBarsSetTheCountdown() {
		// Bars run from 0.35 (max) to 0.9 (0) of the height.
		touch(MotionEvent.ACTION_DOWN, 0.2f, 0.9f - 0.55f * 12 / 23);
		// The press above sits 12/23 up the track on the first bar, whose maximum is 23, giving 12
		// hours; UP ends that gesture.
		touch(MotionEvent.ACTION_UP, 0.2f, 0.5f);
		touch(MotionEvent.ACTION_DOWN, 0.5f, 0.9f - 0.55f * 30 / 59);
		touch(MotionEvent.ACTION_MOVE, 0.5f, 0.9f - 0.55f * 45 / 59);
		// Moving on to x 0.78 sets the third bar to 7 while minutes keep 45, so a drag sets
		// whichever bar is under the finger.
		touch(MotionEvent.ACTION_MOVE, 0.78f, 0.9f - 0.55f * 7 / 59);

		CountdownTimer countdown = TimerController.getCountdown();
		assertEquals(12, countdown.getHours());
		assertEquals(45, countdown.getMinutes());
		assertEquals(7, countdown.getSeconds());
		// Each part is padded to two digits, so 7 seconds shows as 07.
		assertEquals("12 : 45 : 07", Host.header(view));
	}

	@Test
	public void touchesOutsideTheTrackClampToTheBarRange() {
		BarChartModel bars = view.bars;
		// (0, 0) lies above the track, so the value clamps to 23; the bottom edge lies below 0.9
		// and clamps to 0.
		bars.setBarFromTouch(0, new PointF(0, 0));
		assertEquals(23f, bars.getBarValue(0), 0f);
		bars.setBarFromTouch(1, new PointF(0, view.getHeight()));
		assertEquals(0f, bars.getBarValue(1), 0f);
	}

	@Test
	public void toggleCapsTheCountdownAt23Hours() {
		view.bars.setBarValue(0, 30);
		view.bars.setBarValue(1, 10);
		// 30 h 10 min exceeds the cap, and the started countdown is exactly 23 * 3600 = 82800
		// seconds, dropping the minutes too.
		view.toggleTimer();
		assertEquals(23 * 3600, TimerController.getCountdown().getTotalSeconds());
	}

	@Test
	public void headerTapStartsAndStopsTheTimerAndItsAlarm() {
		view.bars.setBarValue(1, 2);
		// y 0.2 is in the header above the track, where a tap toggles the timer.
		touch(MotionEvent.ACTION_DOWN, 0.5f, 0.2f);

		assertTrue(TimerController.getCountdown().isRunning());
		assertEquals("Timer started", ShadowToast.getTextOfLatestToast());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// Two minutes on bar 1 put the trigger 120000 ms after the countdown's lastTime, when it
		// reaches zero.
		assertEquals(TimerController.getCountdown().lastTime + 120 * 1000, alarm.triggerAtTime);
		assertEquals(2000 + TimerController.repeatMs, alarm.interval);
		assertEquals(TimerBroadcastReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		touch(MotionEvent.ACTION_DOWN, 0.5f, 0.2f);
		assertFalse(TimerController.getCountdown().isRunning());
		assertEquals("Timer stopped", ShadowToast.getTextOfLatestToast());
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void menuItemOneTogglesAndShowsStartOrStop() {
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertEquals("Start", menu.getItem(0).getTitle());
		// onMenuOpened refreshes this item's title and icon, so it is called after each click
		// below.
		assertEquals(R.drawable.start, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());

		view.bars.setBarValue(2, 30);
		shadowOf(activity).clickMenuItem(1);
		assertTrue(TimerController.getCountdown().isRunning());
		assertEquals("Timer started", ShadowToast.getTextOfLatestToast());
		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("Stop", menu.getItem(0).getTitle());
		assertEquals(R.drawable.stop, shadowOf(menu.getItem(0).getIcon()).getCreatedFromResId());

		shadowOf(activity).clickMenuItem(1);
		assertFalse(TimerController.getCountdown().isRunning());
		activity.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals("Start", menu.getItem(0).getTitle());
	}

	@Test
	public void countdownTicksRedrawTheBarsAndRunTheIntervalTickOnceAtZero() {
		CountdownTimer countdown = TimerController.getCountdown();
		assertTrue(countdown.tickCallback instanceof IntervalTickListener);
		final int[] intervalTicks = { 0 };
		countdown.tickCallback = new ActionCallback() {
			@Override
			public void invoke() {
				intervalTicks[0]++;
			}
		};
		view.bars.setBarValue(2, 3);
		view.toggleTimer();

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(2, countdown.getSeconds());
		assertEquals(2f, view.bars.getBarValue(2), 0f);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(0, countdown.remainingMs);
		// remainingMs stops at 0 rather than going negative, and the callback ran once at zero,
		// not on every tick.
		assertEquals(1, intervalTicks[0]);
	}
}
