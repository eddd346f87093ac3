/*
 * Opens the store details page of com.velvovik.planimeter on click, on any API level. It tries the
 * market: URI first; if no app can handle it, the path is retried with the R.string.market prefix,
 * uncaught.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PlanimeterMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	PlanimeterMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Uri uri = Uri.parse("market://details?id=com.velvovik.planimeter");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(activity.getString(R.string.market)
					+ "details?id=com.velvovik.planimeter"));
			activity.startActivity(intent);
		}
	}
}
