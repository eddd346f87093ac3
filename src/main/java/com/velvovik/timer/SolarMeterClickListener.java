/*
 * Click handler that opens a store listing for a fixed package id. It first tries a market: URI.
 * When that throws ActivityNotFoundException, it opens a browser URL made of the R.string.market
 * prefix and the same details query. The handler is given both a dialog and a context, and the
 * click uses the context to start the activity.
 */
package com.velvovik.timer;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SolarMeterClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Context context;

    SolarMeterClickListener(final Dialog dialog, final Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        final Uri marketUri =
            Uri.parse("market://details?id=com.velvovik.solarmeter");
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        try {
            this.context.startActivity(marketIntent);
        } catch (final ActivityNotFoundException e) {
            final Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            final String url = this.context.getString(R.string.market)
                    + "details?id=com.velvovik.solarmeter";
            browserIntent.setData(Uri.parse(url));
            this.context.startActivity(browserIntent);
        }
    }
}
