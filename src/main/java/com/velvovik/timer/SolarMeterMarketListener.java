/*
 * Click listener for the store details page of com.velvovik.solarmeter, with no API level check.
 * If starting the market: URI throws ActivityNotFoundException, the same path is started again
 * under the R.string.market prefix.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SolarMeterMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	SolarMeterMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Uri uri = Uri.parse("market://details?id=com.velvovik.solarmeter");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(activity.getString(R.string.market)
					+ "details?id=com.velvovik.solarmeter"));
			activity.startActivity(intent);
		}
	}
}
