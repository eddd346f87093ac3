/*
 * Opens the store details page of com.velvovik.maptrack on click when the API level is 8 or
 * higher. Otherwise it shows a message through the activity's toaster.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class MapTrackMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	MapTrackMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if (Integer.parseInt(Build.VERSION.SDK) >= 8)
		{
			Uri uri = Uri.parse("market://details?id=com.velvovik.maptrack");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			try
			{
				activity.startActivity(intent);
			}
			catch (ActivityNotFoundException anfe)
			{
				// Fallback for when nothing handles market: URIs: the details path is appended to
				// the R.string.market prefix, and this start is not caught.
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(activity.getString(R.string.market)
						+ "details?id=com.velvovik.maptrack"));
				activity.startActivity(intent);
			}
		}
		else
		{
			activity.toaster
					.showText("MapTrack requires Android 2.2 and up.");
		}
	}
}
