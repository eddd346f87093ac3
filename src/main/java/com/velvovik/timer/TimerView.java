/*
 * Full-screen view that shows the countdown as three draggable bars for hours, minutes and
 * seconds, with a time header. Touching or dragging a bar sets its value from the finger's height
 * and writes the three values into the shared CountdownTimer as a duration. Tapping the header
 * starts or stops the timer through TimerController. Once the view is sized, countdown ticks go to
 * ViewRedrawListener, so the bars follow the remaining time, and every draw copies the countdown's
 * hours, minutes and seconds back into the bars.
 */
package com.velvovik.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class TimerView extends View implements View.OnTouchListener {

	private TimerController controller = null;
	Paint strokePaint;
	Paint boldTextPaint;
	Paint fillPaint;
	Paint highlightPaint;
	Paint accentPaint;
	/**
	 * Pixel size, first read from the display and replaced in onSizeChanged; the model receives it
	 * only through setSize there.
	 */
	int width = 480;
	int height = 320;
	
	BarChartModel bars = new BarChartModel();
	/**
	 * Index of the bar under the finger, or -1 when none.
	 */
	int touchedBar = -1;
	
	PointF touchPoint = new PointF();
	boolean touching = false;
	PointF downPoint = new PointF();
	PointF upPoint = new PointF();

	ActionCallback tickListener = new ViewRedrawListener(this);
	
	public TimerView(Context context) {
		// call super class constructor
		super(context);
		
		controller = TimerController.getInstance(context);
		
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setTextSize(20);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStrokeWidth(2);

		boldTextPaint = new Paint();
		boldTextPaint.setStyle(Paint.Style.FILL);
		boldTextPaint.setColor(Color.WHITE);
		boldTextPaint.setTextSize(21);
		boldTextPaint.setAntiAlias(true);
		boldTextPaint.setDither(true);
		boldTextPaint.setFakeBoldText(true);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.LTGRAY);
		fillPaint.setAlpha(50);
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);
		fillPaint.setStrokeWidth(2);

		highlightPaint = new Paint();
		highlightPaint.setStyle(Paint.Style.FILL);
		highlightPaint.setColor(Color.WHITE);
		highlightPaint.setAlpha(160);
		highlightPaint.setAntiAlias(true);
		highlightPaint.setDither(true);
		highlightPaint.setStrokeWidth(1);

		accentPaint = new Paint();
		accentPaint.setStyle(Paint.Style.STROKE);
		accentPaint.setColor(Color.rgb(131, 187, 215));
		accentPaint.setTextSize(20);
		accentPaint.setAntiAlias(true);
		accentPaint.setDither(true);
		accentPaint.setStrokeWidth(2);

		setOnTouchListener(this);
		
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		width = display.getWidth();
		height = display.getHeight();
		
		// The order matters: resetBounds sets the frame, reset creates the three bars, and only
		// then can initBar set the ranges 0..23 and 0..59.
		bars.resetBounds();
		bars.reset();	
		bars.initBar(0, 23, getResources().getColor(R.color.color_hour));
		bars.initBar(1, 59, getResources().getColor(R.color.color_min));
		bars.initBar(2, 59, getResources().getColor(R.color.color_sec));
		bars.setBackgroundColor(getResources().getColor(R.color.color_info));
	}
	
	/**
	 * Copies the remaining time into the bars and schedules a redraw; it runs on each draw and on
	 * each countdown tick.
	 */
	final void refreshBars() {
		bars.setBarValue(0, controller.getCountdown().getHours());
		bars.setBarValue(1, controller.getCountdown().getMinutes());
		bars.setBarValue(2, controller.getCountdown().getSeconds());
		
		invalidate();
	}

	/**
	 * Sets only the duration, with no end time, so the bars read back what was dragged; more than
	 * 23 hours becomes 23:00:00.
	 */
	private void applyTime() {
		controller.getCountdown().setDuration((int) bars.getBarValue(0), 
				(int) bars.getBarValue(1), (int) bars.getBarValue(2));
		
		if (controller.getCountdown().getHours() > 23) {
			controller.getCountdown().setDuration(23, 0, 0);
		}
	}
	
	/**
	 * Fixes the end time from the bars before toggling, so a start counts down from what the bars
	 * show.
	 */
	public final void toggleTimer() {
		// get timer duration
		controller.getCountdown().setCountdown((int) bars.getBarValue(0), 
				(int) bars.getBarValue(1), (int) bars.getBarValue(2));

		if (controller.getCountdown().getHours() > 23) {
			controller.getCountdown().setCountdown(23, 0, 0);
		}
		
		// toggle timer on/off
		if (controller.getCountdown().isRunning() == false) {
			controller.start();
		}
		else {
			controller.stop();
		}
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		refreshBars();

		bars.draw(getContext(), canvas);
		
		super.onDraw(canvas);
	}
	
	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		controller.getCountdown().countdownCallback = tickListener;

		refreshBars();
		
		width = w;
		height = h;
		
		bars.setSize(width, height);
		
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		touchPoint.x = event.getX();
		touchPoint.y = event.getY();
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (bars.isHeaderTouched(touchPoint)) {
				toggleTimer();
			}
		}
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touching = true;
			downPoint = touchPoint;
			
			for (int i = 0; i < bars.getBarCount(); ++i) {
				if (bars.isBarTouched(touchPoint, i)) {
					touchedBar = i;
					bars.setBarFromTouch(i, touchPoint);
					applyTime();
				}
			}
		}

		// Up only clears the touch state; values stay where the last move left them.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			upPoint = touchPoint;
			touching = false;
			touchedBar = -1;
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			touching = true;
			
			for (int i = 0; i < bars.getBarCount(); ++i) {
				if (bars.isBarTouched(touchPoint, i)) {
					touchedBar = i;
					bars.setBarFromTouch(i, touchPoint);
					applyTime();
				}
			}
		}
		
		invalidate();
		
		return true;
	}
}
