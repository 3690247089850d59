/*
 * Stand-in for a native ad of the CMS ad library (com.kovacnicaCmsLibrary), the maker's own ad
 * service, which can't be had here. Its image is a framework drawable, so it loads offline, and a
 * tap on a registered view is counted as an ad click.
 */
package com.kovacnicaCmsLibrary.data.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class NativeAd {
    private static int served = 0;

    private final String adId;
    private final int number;
    private int clicks = 0;

    public NativeAd(String adId) {
        this.adId = adId;
        this.number = ++served;
    }

    public String getTitle() {
        return "sample ad " + number;
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getImageUrl() {
        return "drawable://" + android.R.drawable.ic_dialog_info;
    }

    /** The placement that served this ad. */
    public String getAdId() {
        return adId;
    }

    public void registerViewForInteraction(Activity activity, View container, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clicks++;
                }
            });
        }
    }

    /** The "Ad" label that must show with the ad. */
    public View getMustView(Context context) {
        TextView label = new TextView(context);
        label.setText("Ad");
        return label;
    }
}
