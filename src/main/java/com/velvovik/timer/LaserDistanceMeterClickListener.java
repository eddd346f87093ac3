/*
 * Click handler that opens a store listing, but only on API level 8 or higher; on older devices it
 * just logs a message. On a supported device it tries a market: URI first. If no app handles that
 * scheme, it falls back to a browser URL built from the R.string.market prefix.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class LaserDistanceMeterClickListener implements View.OnClickListener {
    private final Context context;

    LaserDistanceMeterClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        
        // Build.VERSION.SDK holds the API level as a string, so it is parsed before the numeric
        // comparison. For example, "8" passes the check and "7" takes the logging branch.
        final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        
        // Check SDK for at least 8
        if (sdkVersion >= 8) {
        
            final Uri marketUri =
                Uri.parse("market://details?id=com.velvovik.laserdistancemeter");
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                this.context.startActivity(marketIntent);
            } catch (final ActivityNotFoundException e) {
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                final String url = this.context.getString(R.string.market)
                        + "details?id=com.velvovik.laserdistancemeter";
                browserIntent.setData(Uri.parse(url));
                this.context.startActivity(browserIntent);
            }
        } else {
            TimerShared.logger.log("LaserDistanceMeter requires Android 2.2 and up.");
        }
    }
}
