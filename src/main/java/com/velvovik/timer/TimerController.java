/*
 * Keeps process-wide timer state in static fields behind a lazily created singleton. getInstance
 * must run before any static method. It builds the CountdownTimer and the Toaster, and a SoundPool
 * loaded with the alarm sound, whose length it measures once. start restarts the countdown and
 * sets a repeating RTC_WAKEUP alarm to TimerBroadcastReceiver at the end time, repeating every
 * sound length plus repeatMs. stop cancels both, silences the stream and returns state to STOPPED.
 */
package com.velvovik.timer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.PowerManager;

import java.util.Calendar;

public final class TimerController {
	private static TimerController instance = null;
	
	private static PowerManager.WakeLock wakeLock = null;
	private static PendingIntent pendingIntent;
	
	public static SoundPool soundPool;
	/**
	 * streamId starts at 0 and is the stream that stop silences; duration is the alarm sound's
	 * length in ms.
	 */
	public static int soundId;
	public static int streamId;
	public static int duration;
	
	protected static  TimerState state = TimerState.STOPPED;

	private static Context context = null;

	public static AlarmManager alarmManager;

	private static CountdownTimer countdown = null;

	/**
	 * Pause between repeated alarms, added to the sound length to form the repeat interval.
	 */
	public static int repeatMs = 3000;

	public static Toaster toaster = null;

	private static ActionCallback timeCallback =  new TimeTickListener();
	private static ActionCallback intervalCallback =  new IntervalTickListener();
	
	public long startMillis;
	public boolean activityInFront = false;	
	
	long[] vibratePattern = { 0, 500, 500 };

	private boolean vibrationEnabled = true;
	private boolean soundEnabled = true;
	private boolean timeLimitEnabled = true;
	/**
	 * Time limit in minutes; getDurationMillis converts it to milliseconds.
	 */
	private int minutes = 1;
	
	private TimerController(Context context) {
		TimerController.context = context;
	}
	
	public static Context getContext() {
		return context;
	}
	
	/**
	 * Synchronized so concurrent first calls build only one instance; only the first caller's
	 * context is kept, and later contexts are ignored.
	 */
	public static synchronized TimerController getInstance(Context context) {
		if (instance == null) {
			instance = new TimerController(context);
			
			countdown = new CountdownTimer();
			countdown.countdownCallback = timeCallback;
			countdown.tickCallback = intervalCallback;
			
			toaster = new Toaster(context);
			TimerShared.toaster = toaster;

			TimerController.context = context;
			
			// A throwaway MediaPlayer measures the sound length once; the value sets the alarm
			// repeat interval.
			MediaPlayer mp = MediaPlayer.create(context, R.raw.ontime);
			duration = mp.getDuration();
			mp.release();

			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			soundPool.setLoop(3, 100);
			soundId = soundPool.load(context, R.raw.ontime, 1);
			streamId = 0;

		}

		return instance;
	}
	
	/**
	 * The lock is reference counted, so each acquire needs its own release.
	 */
	public static void acquireWakeLock() {
		getWakeLock().acquire();
	}

	/**
	 * isHeld prevents releasing a counted lock more often than it was acquired, which would throw.
	 */
	public static void releaseWakeLock() {
		if (getWakeLock().isHeld()) {
			getWakeLock().release();
		}
	}

	public static CountdownTimer getCountdown() {
		return countdown;
	}

	public static void start() {
		// stop runs first, so any earlier countdown, alarm and sound are cleared, and its toast is
		// then replaced by the started message.
		stop();
		
		state = TimerState.STARTED;
		
		countdown.start();

		// The alarm time is now plus the countdown's whole seconds, so 1:30 on the clock is 90 s
		// ahead.
		Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, countdown.getTotalSeconds());
        
        final Intent intent = new Intent(context.getApplicationContext(), TimerBroadcastReceiver.class);
        // Same request code and intent as in stop, so stop can cancel this alarm even after the
        // process restarts.
        pendingIntent = PendingIntent.getBroadcast(
        		context.getApplicationContext(), 0, intent, 0);
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 
        		duration + repeatMs, pendingIntent);

        toaster.showResourceText(R.string.timer_started);
	}

	public static void stop() {
		countdown.stop();

		if (soundPool != null) {
			soundPool.stop(streamId);
		}

		// alarmManager is null until a start() in this process; an alarm that an earlier process
		// set still fires, so the same intent is built here to cancel it.
		if (alarmManager == null) {
			pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0,
					new Intent(context.getApplicationContext(), TimerBroadcastReceiver.class), 0);
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		}
		if (alarmManager != null) {
			alarmManager.cancel(pendingIntent);
		}
		
		// The wake lock is released only when leaving PLAYED; start does not acquire it.
		if (state == TimerState.PLAYED) {
	        releaseWakeLock();
		}
		
		state = TimerState.STOPPED;

		toaster.showResourceText(R.string.timer_stopped);
	}
	
	/**
	 * Created lazily from the stored context and made reference counted.
	 */
	private static synchronized PowerManager.WakeLock getWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					   "com.example.AppService.Static");
			wakeLock.setReferenceCounted(true);
		}
		
		return wakeLock;
	}

	public final void setMinutes(int value) {
		minutes  = value;
	}
	
	public final void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public final void setVibrationEnabled(boolean enabled) {
		vibrationEnabled = enabled;
	}
	
	public final void setTimeLimitEnabled(boolean enabled) {
		timeLimitEnabled = enabled;
	}
	
	public final boolean isSoundEnabled() {
		return soundEnabled;
	}

	public final boolean isVibrationEnabled() {
		return vibrationEnabled;
	}

	@Override
	protected final void finalize() throws Throwable {
		Logger.log("AppData OFF");
		super.finalize();
	}

	public final boolean isTimeLimitEnabled() {
		return timeLimitEnabled;
	}
	
	/**
	 * Example: 2 minutes gives 2 * 60 * 1000 = 120,000 ms, computed in int before widening to
	 * long.
	 */
	public final long getDurationMillis() {
		return minutes * 60 * 1000;
	}
}
