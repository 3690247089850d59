/*
 * Stand-in for the ad manager of the CMS ad library (com.kovacnicaCmsLibrary), the maker's own ad
 * service, which can't be had here. Interstitials are plain dialogs naming their placement; native
 * ads are local NativeAd stand-ins, one per placement until it is reloaded.
 */
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.kovacnicaCmsLibrary.data.ads.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class CMSAdManager {

    /** An activity that implements this hears when an interstitial on it is closed. */
    public interface AdListener {
        void onAdFinished();
    }

    private static final Map<String, NativeAd> nativeAds = new HashMap<>();
    private static Dialog interstitial;

    public static void showInterstitial(final Activity activity, String placementId) {
        interstitial = new AlertDialog.Builder(activity)
                .setTitle("Ad")
                .setMessage(placementId)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        interstitial = null;
                        if (activity instanceof AdListener) ((AdListener) activity).onAdFinished();
                    }
                })
                .show();
    }

    public static boolean isAdShowing() {
        return interstitial != null;
    }

    public static NativeAd getNativeAd(Context context, String placementId) {
        NativeAd ad = nativeAds.get(placementId);
        if (ad == null) {
            ad = new NativeAd(placementId);
            nativeAds.put(placementId, ad);
        }
        return ad;
    }

    /** The next getNativeAd for this ad's placement returns a new ad. */
    public static void reloadAd(Context context, String adId) {
        nativeAds.remove(adId);
    }
}
