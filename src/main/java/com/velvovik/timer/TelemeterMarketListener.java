/*
 * Click listener for the store details page of com.velvovik.telemeter, used on any API level. If
 * the market: URI finds no handling activity, the intent is rebuilt on the R.string.market prefix
 * and started once more.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class TelemeterMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	TelemeterMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Uri uri = Uri.parse("market://details?id=com.velvovik.telemeter");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(activity.getString(R.string.market)
					+ "details?id=com.velvovik.telemeter"));
			activity.startActivity(intent);
		}
	}
}
