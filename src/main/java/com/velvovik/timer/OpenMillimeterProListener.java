/*
 * Click handler that opens a fixed app's store page from the activity, with a market: URI first.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenMillimeterProListener implements View.OnClickListener {
	final TimerActivity activity;
	
	OpenMillimeterProListener(TimerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Uri marketUri = Uri.parse("market://details?id=com.example.millimeterpro");
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			activity.startActivity(marketIntent);
		}
		catch (ActivityNotFoundException ex) {
			Intent httpIntent = new Intent(Intent.ACTION_VIEW);
			httpIntent.setData(Uri.parse(activity.getString(R.string.market) + 
					"details?id=com.example.millimeterpro"));
			activity.startActivity(httpIntent);
		}
	}
}
