/*
 * Setup every test shares: prepare must run first, in each test's setup, before launch drives
 * TimerActivity through create, start and resume; timerView and header then read back what the
 * launched screen shows.
 */
package com.velvovik.timer;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.FrameLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * What Robolectric, standing for the device, needs before the app starts: the sound's media info,
 * which MediaPlayer.create reads, and a new process, so the app's static state starts over.
 */
final class Host {

	static void prepare() throws Exception {
		// MediaInfo(2000, 0) gives the sound a 2000 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.velvovik.timer/" + R.raw.ontime),
				new ShadowMediaPlayer.MediaInfo(2000, 0));
		// Private statics are cleared by reflection, so the next launch builds them anew rather
		// than reusing those a previous test left.
		for (String name : new String[] { "instance", "wakeLock", "alarmManager", "pendingIntent" }) {
			Field field = TimerController.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		TimerController.state = TimerState.STOPPED;
	}

	/** Starts TimerActivity from the launcher intent that the manifest declares. */
	static ActivityController<TimerActivity> launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(TimerActivity.class, intent).setup();
	}

	static TimerView timerView(TimerActivity activity) {
		return (TimerView) ((FrameLayout) activity.findViewById(R.id.FrameLayout)).getChildAt(0);
	}

	/** The header text that the view draws, read off a canvas that records it. */
	static String header(TimerView view) {
		final List<String> texts = new ArrayList<String>();
		// drawText is overridden to collect strings instead of painting them; the bitmap only
		// gives the canvas the view's size.
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		// Takes the first text drawn as the header; this throws if the view draws no text.
		return texts.get(0);
	}
}
