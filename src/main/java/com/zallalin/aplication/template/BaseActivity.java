package com.zallalin.aplication.template;

import android.app.Activity;

import com.flag.profile.photos.flagonface.R;
import com.kovacnicaCmsLibrary.CMSAdManager;

/**
 * Base of the app's screens. It asks for the cms_native ad on every resume and can show an
 * interstitial on back. The ad hooks do nothing here; the screens override the ones they need.
 */
public class BaseActivity extends Activity implements CMSAdManager.AdListener {
    private String backAdPlacement;
    private boolean leavingAfterAd = false;

    public void setBackAdPlacement(String placementId) {
        this.backAdPlacement = placementId;
    }

    @Override
    public void onBackPressed() {
        // With no back placement set, back acts as the framework's default and no ad shows.
        if (backAdPlacement == null) {
            super.onBackPressed();
            return;
        }
        // Only the back interstitial sets this. When any other interstitial closes, onAdFinished
        // leaves the screen open.
        leavingAfterAd = true;
        CMSAdManager.showInterstitial(this, backAdPlacement);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the ad hooks fire again each time the screen comes back
        // into view.
        String placementId = getString(R.string.cms_native);
        onNativeAdRequested(placementId);
        // A null ad goes to onAdError. Otherwise the hooks run in this order: requested, loaded,
        // show.
        if (CMSAdManager.getNativeAd(this, placementId) != null) {
            onNativeAdLoaded(placementId);
            showNativeAd(placementId);
        } else {
            onAdError(placementId);
        }
    }

    public void onNativeAdRequested(String placementId) {
    }

    public void onNativeAdLoaded(String placementId) {
    }

    public void showNativeAd(String placementId) {
    }

    public void onAdError(String placementId) {
    }

    /** An interstitial was closed. When it was the back ad, the screen leaves now. */
    @Override
    public void onAdFinished() {
        if (leavingAfterAd) finish();
    }
}
