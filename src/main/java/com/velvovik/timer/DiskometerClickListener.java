/*
 * Click handler that opens a store listing for a fixed package id. It first tries a market: URI.
 * If no installed app handles that scheme, it builds a web address from the R.string.market prefix
 * plus the same details query and opens that in a browser.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class DiskometerClickListener implements View.OnClickListener {
    private final Context context;

    DiskometerClickListener(final Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        final Uri marketUri =
            Uri.parse("market://details?id=com.velvovik.diskometer");
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            this.context.startActivity(marketIntent);
        } catch (final ActivityNotFoundException e) {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            final String url = this.context.getString(R.string.market)
                    + "details?id=com.velvovik.diskometer";
            browserIntent.setData(Uri.parse(url));
            this.context.startActivity(browserIntent);
        }
    }
}
