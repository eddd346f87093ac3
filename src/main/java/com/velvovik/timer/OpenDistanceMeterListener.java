/*
 * Click handler that opens a fixed app's store page through the given context, trying a market:
 * URI first.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenDistanceMeterListener implements View.OnClickListener {
	private final Context context;
	
	OpenDistanceMeterListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		Uri marketUri = Uri.parse("market://details?id=com.example.distancometer");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			context.startActivity(marketIntent);
		}
		catch (ActivityNotFoundException ex) {
			Intent httpIntent = new Intent(Intent.ACTION_VIEW);
			httpIntent.setData(Uri.parse(context.getString(R.string.market) +
					"details?id=com.example.distancometer"));
			context.startActivity(httpIntent);
		}
	}
}
