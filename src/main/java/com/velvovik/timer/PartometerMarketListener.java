/*
 * Click listener that opens the store details page of com.velvovik.partometer without checking the
 * API level. The activity reference kept from construction supplies both startActivity and the
 * string resource used for the fallback.
 */
package com.velvovik.timer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class PartometerMarketListener implements View.OnClickListener
{

    final TimerActivity activity;

    PartometerMarketListener(TimerActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        Uri uri = Uri.parse("market://details?id=com.velvovik.partometer");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try
        {
            activity.startActivity(intent);
        }
        catch(ActivityNotFoundException e)
        {
            // Reached only when no activity handles market: URIs; the same details path is joined
            // to R.string.market and started without a further catch.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(activity.getString(R.string.market)
                    + "details?id=com.velvovik.partometer"));
            activity.startActivity(intent);
        }
    }
}
