/*
 * Opens the store details page of com.velvovik.laserdistancemeter on click, only when the API
 * level is 8 or higher. Otherwise it shows a message through the activity's toaster.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class LaserDistanceMeterMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	LaserDistanceMeterMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// Build.VERSION.SDK is a String, so it is parsed to an int before the comparison with 8.
		if (Integer.parseInt(Build.VERSION.SDK) >= 8)
		{
			Uri uri = Uri.parse("market://details?id=com.velvovik.laserdistancemeter");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				activity.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe)
			{
				// This is the fallback for when nothing handles market: URIs; the details path is
				// joined to the R.string.market prefix.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(activity.getString(R.string.market)
						+ "details?id=com.velvovik.laserdistancemeter"));
				activity.startActivity(intent);
			}
		}
		else
		{
			activity.toaster
					.showText("LaserDistanceMeter requires Android 2.2 and up.");
		}
	}
}
