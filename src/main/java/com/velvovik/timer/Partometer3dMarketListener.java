package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click handler that opens the store page for the partometer3d package.
 */
final class Partometer3dMarketListener implements View.OnClickListener
{
	final TimerActivity activity;

	Partometer3dMarketListener(TimerActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Uri uri;
		Intent intent;
		uri = Uri
				.parse("market://details?id=com.velvovik.partometer3d");
		intent = new Intent("android.intent.action.VIEW", uri);

		try
		{
			activity.startActivity(intent);
		}
		catch (ActivityNotFoundException anfe)
		{
			intent = new Intent("android.intent.action.VIEW");
			intent
					.setData(Uri
							.parse((new StringBuilder(String
									.valueOf(activity.getString(R.string.market))))
									.append(
											"details?id=com.velvovik.partometer3d")
									.toString()));
			activity.startActivity(intent);
		}
	}
}
