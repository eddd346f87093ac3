/*
 * Converts a rect in view fractions to pixels by scaling x by width and y by height, and returns a
 * new rect.
 */
package com.velvovik.timer;

import android.graphics.RectF;

public final class RectScaler {
	public static RectF scaleRect(RectF rect, float width, float height) {
		return new RectF(rect.left * width, rect.top * height, rect.right * width, rect.bottom * height);
	}
}
