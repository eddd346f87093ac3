/*
 * Draws white bold text centered in a rect, using one static Paint that is reset on each call, so
 * state from an earlier call does not leak into the next.
 */
package com.velvovik.timer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public final class TextRenderer {
	
	private static Paint paint = new Paint();
	
	public static void drawCenteredText(Context context, Canvas canvas, String text, RectF rect, 
			float textSize) {
		paint.reset();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		paint.setFakeBoldText(true);
		final float scale = context.getResources().getDisplayMetrics().density;
		// The size is in density-independent units and is rounded to pixels; 45 at density 2.0
		// gives 90.
		int pixels = (int) (textSize * scale + 0.5f);
		paint.setTextSize(pixels);
			
		Rect textBounds = new Rect(0, 0, 0, 0);
		paint.getTextBounds(text, 0, text.length(), textBounds);
			
		paint.setTextAlign(Paint.Align.CENTER);
			
		float x = rect.left + rect.width() * 0.5f; 
		float y = rect.top + rect.height() * 0.5f;
			
		// drawText takes a baseline, so y is moved down by half the measured text height to center
		// the glyphs vertically.
		canvas.drawText(text, x, y + textBounds.height() / 2.0f, paint);
			
		paint.setTextAlign(Paint.Align.LEFT);
	}
	
}
