/*
 * Click listener that opens the store details page of com.velvovik.distancometer, with no API
 * level check. It first tries a market: URI; if no activity handles it, the intent is rebuilt on
 * the R.string.market prefix, and that second start is not caught.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DistancometerMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	DistancometerMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Uri uri = Uri.parse("market://details?id=com.velvovik.distancometer");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(activity.getString(R.string.market)
					+ "details?id=com.velvovik.distancometer"));
			activity.startActivity(intent);
		}
	}
}
