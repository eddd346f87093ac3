/*
 * Click handler that opens a store listing for a fixed package id. On API level 8 or higher it
 * tries a market: URI and falls back to a browser URL when no app handles that scheme. On older
 * devices it skips the market: attempt, opens the browser URL directly and logs a message.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

final class MapTrackClickListener implements View.OnClickListener {
    private final Context context;

    MapTrackClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        
        // The level string is parsed so it can be compared as a number; "8" and above take the
        // market: path.
        final int sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        
        // Check SDK for at least 8
        if (sdkVersion >= 8) {
        
            final Uri marketUri =
                Uri.parse("market://details?id=com.velvovik.maptrack");
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            try {
                this.context.startActivity(marketIntent);
            } catch (final ActivityNotFoundException e) {
                final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                final String url = this.context.getString(R.string.market)
                        + "details?id=com.velvovik.maptrack";
                browserIntent.setData(Uri.parse(url));
                this.context.startActivity(browserIntent);
            }
        } else {
            // This is the same web address as in the catch branch, used here without trying the
            // market: URI first.
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            final String url = this.context.getString(R.string.market)
                    + "details?id=com.velvovik.maptrack";
            browserIntent.setData(Uri.parse(url));
            this.context.startActivity(browserIntent);
            TimerShared.logger.log("MapTrack requires Android 2.2 and up.");
        }
    }
}
