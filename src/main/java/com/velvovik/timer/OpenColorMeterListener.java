/*
 * Click handler that opens a fixed app's store page. On SDK level 7 or higher it first tries a
 * market: URI, and if no activity handles that, a web address built from the R.string.market
 * prefix. On older levels it shows a toast through the shared Toaster.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class OpenColorMeterListener implements View.OnClickListener {
	private final Context context;
	
	OpenColorMeterListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {

		// check Android OS here
		if (Integer.parseInt(Build.VERSION.SDK) >= 7) {
			Uri marketUri = Uri.parse("market://details?id=com.example.colormeter");
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
			try {
				context.startActivity(marketIntent);
			}
			catch (ActivityNotFoundException ex) {
				Intent httpIntent = new Intent(Intent.ACTION_VIEW);
				httpIntent.setData(Uri.parse(context.getString(R.string.market) +
						"details?id=com.example.colormeter"));
				context.startActivity(httpIntent);
			}
		}
		else {
			TimerShared.toaster.showText("ColorMeter requires Android 2.0 and up.");
		}
	}
}
