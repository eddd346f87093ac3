/*
 * Click listener that opens the store details page of com.velvovik.partometer3d on any API level.
 * It tries a market: URI first; on ActivityNotFoundException it rebuilds the intent from the
 * R.string.market prefix, and that second start is not guarded.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class Partometer3dMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	Partometer3dMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Uri uri = Uri.parse("market://details?id=com.velvovik.partometer3d");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		try
		{
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(activity.getString(R.string.market)
					+ "details?id=com.velvovik.partometer3d"));
			activity.startActivity(intent);
		}
	}
}
