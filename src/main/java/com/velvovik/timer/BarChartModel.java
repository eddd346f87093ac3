/*
 * Holds the layout and values of a three-bar time picker in fractions of the view, and draws it.
 * Every draw or hit test converts a rect to pixels with RectScaler, using the width and height
 * given to setSize. Each bar has an entry in several parallel lists: rect, fill top, color, value,
 * min, max and step. layoutBars recomputes the rects and fill tops from the values after any
 * change to a value, the size or the bounds. The lists stay empty until reset fills them, so
 * resetBounds and reset must run before initBar, setBarValue or draw. The header shows bars 0, 1
 * and 2 as hh : mm : ss.
 */
package com.velvovik.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class BarChartModel {
	/**
	 * Outer frame in fractions of the view size; it is empty until resetBounds sets it.
	 */
	private RectF bounds = new RectF();
	
	/**
	 * Number of bars that reset creates; getBarCount reads the list size instead.
	 */
	private int barCount = 3;
	/**
	 * Bar and edge gap, top margin and header height, all as fractions of the view.
	 */
	private float barGap = 0.05f;
	private float barTop = 0.05f;
	private float headerHeight = 0.2f;
	/**
	 * Both are derived by layoutBars: the width of each bar, and the vertical travel of a bar's
	 * fill, which is also each bar rect's height.
	 */
	private float barWidth = 0.0f;
	private float trackHeight = 0.0f; 

	private RectF headerRect = new RectF();

	private int backgroundColor = Color.rgb(134, 134, 134);
	
	/**
	 * Pixel size of the view, used to scale rects and to normalize touch points; both are 0 until
	 * setSize.
	 */
	private int width = 0;
	private int height  = 0;

	/**
	 * Parallel lists indexed by bar, kept the same length by reset; barYs holds the
	 * fraction-of-view top of each bar's fill.
	 */
	private List<RectF> barRects = new ArrayList<RectF>();
	private List<Float> barYs = new ArrayList<Float>();
	private List<Integer> barColors = new ArrayList<Integer>();
	private List<Float> barValues = new ArrayList<Float>();
	private List<Float> barMins = new ArrayList<Float>();
	private List<Float> barMaxs = new ArrayList<Float>();
	private List<Float> barSteps = new ArrayList<Float>();

	String label = "";

	Paint strokePaint;
	Paint fillPaint;
	Paint textPaint;
	Paint accentPaint;
	
	public BarChartModel() {
		strokePaint = new Paint();
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setAlpha(255);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(false);
		strokePaint.setStrokeWidth(2);
		strokePaint.setTextSize(35);

		fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(Color.GRAY);
		fillPaint.setAlpha(255);
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(false);
		fillPaint.setStrokeWidth(1);

		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setAlpha(255);
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setStrokeWidth(1);
		textPaint.setTextSize(45);
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		accentPaint = new Paint();
		accentPaint.setStyle(Paint.Style.FILL);
		accentPaint.setColor(Color.rgb(131, 187, 215));
		accentPaint.setAlpha(255);
		accentPaint.setAntiAlias(true);
		accentPaint.setDither(true);
		accentPaint.setStrokeWidth(2);
		accentPaint.setTextSize(47);
		accentPaint.setTextAlign(Paint.Align.CENTER);
	}

	/**
	 * Turns a fraction-of-view y into a bar value: the distance above the bar's bottom, scaled by
	 * range over trackHeight, snapped to the step and clamped to min..max. Example with the
	 * default bounds: trackHeight is 0.9 - 0.15 - 0.2 = 0.55 and the bar bottom is 0.9. A y of
	 * 0.625 on a 0..59 bar gives 0.275 * 59 / 0.55 = 29.5, which rounds to 30.
	 */
	private void setBarValueFromY(int barIndex, float y) {
		barYs.set(barIndex, y);
		
		float range = barMaxs.get(barIndex) - barMins.get(barIndex);
		float value = barRects.get(barIndex).bottom - y; 
		float ratio = value * range / trackHeight;
		float newValue = Math.round(ratio / barSteps.get(barIndex)) * barSteps.get(barIndex);

		if (newValue > barMaxs.get(barIndex)) {
			newValue = barMaxs.get(barIndex);
		}
		
		if (newValue < barMins.get(barIndex)) {
			newValue = barMins.get(barIndex); 
		}
		
		barValues.set(barIndex, newValue);

		// layoutBars overwrites the y stored above with the position of the snapped value, so the
		// fill lands on a step.
		layoutBars();
	}
	
	/**
	 * Places the header across the top and splits the remaining width into equal bars with barGap
	 * between them and at both edges. With a bounds width of 0.9 and three bars, barWidth is (0.9
	 * - 4 * 0.05) / 3, about 0.233. Each bar runs from below the header to barTop above the
	 * bottom.
	 */
	private void layoutBars() {
		headerRect.set(bounds.left + barGap, bounds.top + barTop, bounds.right - barGap, bounds.top + barTop + headerHeight);

		barWidth = (bounds.width() - ((barRects.size() + 1) * barGap)) / barRects.size();
		trackHeight = bounds.height() - barTop * 3 - headerHeight;
		
		for (int i = 0; i < barRects.size(); ++i) {
			barRects.get(i).set(bounds.left + i * (barGap + barWidth) + barGap, bounds.top + barTop * 2 + headerHeight, 
					bounds.left + (barGap + barWidth) * (i + 1), bounds.bottom - barTop);
		
			// Maps min to the bar bottom and max to trackHeight above it, which is the top of the
			// bar rect, so a bar at max fills its rect.
			barYs.set(i, bounds.bottom - barTop - 
					(trackHeight * (barValues.get(i) - barMins.get(i)) / (barMaxs.get(i) - barMins.get(i))));
		}
	}
	
	public final int getBarCount() {
		return barRects.size();
	}

	public final void setBackgroundColor(int color) {
		backgroundColor = color;
	}
	
	/**
	 * Stores the value as given, with no snapping or clamping, and lays out again so the fill
	 * follows it.
	 */
	public final void setBarValue(int barIndex, float value) {
		barValues.set(barIndex, value);
		layoutBars();
	}
	
	/**
	 * Gives a bar the range 0..max with step 1, value 0 and the given color; the index must
	 * already exist from reset.
	 */
	public final void initBar(int barIndex, float max, int color) {
		barValues.set(barIndex, 0f);
		barMins.set(barIndex, 0f);
		barMaxs.set(barIndex, max);
		barSteps.set(barIndex, 1f);
		barColors.set(barIndex, color);
		layoutBars();
	}
	
	/**
	 * Layout stays in fractions; this pixel size is used only for scaling and touch normalization.
	 */
	public final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		layoutBars();
	}
	
	/**
	 * Divides the touch by the view size; only y sets the value, and x matters only to the
	 * caller's hit test.
	 */
	public final void setBarFromTouch(int barIndex, PointF touchPoint) {
		float w = width;
		float h = height;
		PointF hit = new PointF(touchPoint.x / w, touchPoint.y / h);
		setBarValueFromY(barIndex, hit.y);
	}
	
	/**
	 * Draws the frame, then the filled and outlined header, then each bar as a color fill from its
	 * fill top down with an outline of the full rect, then the header time. Paint color and style
	 * are saved and restored around each use, so later draws see the originals.
	 */
	public final void draw(Context context, Canvas canvas) {
		RectF scaledRect = RectScaler.scaleRect(bounds, width, height);
		canvas.drawRoundRect(scaledRect, 20, 20, strokePaint);
		int temp = fillPaint.getColor();
		fillPaint.setColor(backgroundColor);
		canvas.drawRoundRect(RectScaler.scaleRect(headerRect, width, height), 20, 20, fillPaint);
		canvas.drawRoundRect(RectScaler.scaleRect(headerRect, width, height), 20, 20, strokePaint);
		fillPaint.setColor(temp);

		for (int i = 0; i < barRects.size(); ++i) {
			// Works on a copy so the stored full-height rect keeps its top when the fill top
			// replaces it.
			RectF rect = new RectF(barRects.get(i));
			rect.set(rect.left, barYs.get(i), rect.right, rect.bottom);
			temp = strokePaint.getColor();

			strokePaint.setColor(barColors.get(i));
			strokePaint.setStyle(Paint.Style.FILL);
			canvas.drawRect(RectScaler.scaleRect(rect, width, height), strokePaint);
			strokePaint.setColor(temp);
			strokePaint.setStyle(Paint.Style.STROKE);
			
			canvas.drawRect(RectScaler.scaleRect(barRects.get(i), width, height), strokePaint);

			// Casting to int drops any fraction, and values under 10 get a leading zero, so 5
			// becomes 05.
			int hours = (int) getBarValue(0);
			int minutes = (int) getBarValue(1);
			int seconds = (int) getBarValue(2);

			String sHours = "";
			String sMinutes = "";
			String sSeconds = "";
			
			if (hours < 10) {
				sHours = "0" + hours;
			}
			else {
				sHours = "" + hours;
			}

			if (minutes < 10) {
				sMinutes = "0" + minutes;
			}
			else {
				sMinutes = "" + minutes;
			}

			if (seconds < 10) {
				sSeconds = "0" + seconds;
			}
			else {
				sSeconds = "" + seconds;
			}
			
			TextRenderer.drawCenteredText(context, canvas, sHours + " : " + sMinutes + " : " + sSeconds, 
					RectScaler.scaleRect(headerRect, width, height), textPaint.getTextSize());		
		}
	}
	
	/**
	 * Hit test in pixels against the scaled header; points on an edge do not count.
	 */
	public final boolean isHeaderTouched(PointF touchPoint) {
		RectF rect = RectScaler.scaleRect(headerRect, width, height);
		return rect.left < touchPoint.x && rect.right > touchPoint.x
				&& rect.top < touchPoint.y && rect.bottom > touchPoint.y;
	}
	
	/**
	 * Tests against the whole bar rect, not only its fill; edges are excluded and the index must
	 * exist.
	 */
	public final boolean isBarTouched(PointF touchPoint, int barIndex) {
		RectF rect = RectScaler.scaleRect(barRects.get(barIndex), width, height);
		return rect.left < touchPoint.x && rect.right > touchPoint.x
				&& rect.top < touchPoint.y && rect.bottom > touchPoint.y;
	}
	
	public final float getBarValue(int barIndex) {
		return barValues.get(barIndex);
	}

	/**
	 * Rebuilds three bars as white, 0..100, step 1 and value 0, discarding earlier setup; initBar
	 * then sets the real ranges.
	 */
	public final void reset() {
		barCount = 3;
		
		barRects.clear();
		barValues.clear();
		barColors.clear();
		barMins.clear();
		barMaxs.clear();
		barSteps.clear();
		barYs.clear();

		for (int i = 0; i < barCount; ++i) {
			barRects.add(new RectF());
			barColors.add(Color.WHITE);
			barValues.add(0.0f);
			barMins.add(0.0f);
			barMaxs.add(100.0f);
			barSteps.add(1.0f);
			barYs.add(0.0f);
		}
		
		layoutBars();
	}

	/**
	 * Sets the frame to a 5% margin on every side and lays out the current bars in it.
	 */
	public final void resetBounds() {
		bounds = new RectF(0.05f, 0.05f, 0.95f, 0.95f);
		layoutBars();
	}
}
