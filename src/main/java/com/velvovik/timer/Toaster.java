/*
 * Reuses one Toast: each show cancels the current one, replaces its text and shows it again, so a
 * new message replaces the old one instead of waiting behind it.
 */
package com.velvovik.timer;

import android.content.Context;
import android.widget.Toast;

public final class Toaster {
	private Toast toast;
	
	public Toaster(Context context) {
		toast = Toast.makeText(context, "AppToaster", Toast.LENGTH_SHORT);
	}
	
	protected final void showResourceText(int resId) {
		toast.cancel();
		toast.setText(resId);
		
		toast.show();
	}
	
	protected final void showText(String message) {
		toast.cancel();
		toast.setText(message);
		
		toast.show();
	}
}
