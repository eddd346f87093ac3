/*
 * Opens the store details page of com.velvovik.colormeter when its view is clicked, but only on
 * API level 7 or higher. On lower levels it shows a message through the activity's toaster
 * instead.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class ColorMeterMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	ColorMeterMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (Integer.parseInt(Build.VERSION.SDK) >= 7)
		{
			Uri uri = Uri.parse("market://details?id=com.velvovik.colormeter");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				activity.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe)
			{
				// If no app handles the market: scheme, the same details path is retried after the
				// prefix held in R.string.market.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(activity.getString(R.string.market)
						+ "details?id=com.velvovik.colormeter"));
				activity.startActivity(intent);
			}
		}
		else
		{
			activity.toaster
					.showText("ColorMeter requires Android 2.0 and up.");
		}
	}
}
