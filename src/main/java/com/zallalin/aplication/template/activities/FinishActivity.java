/*
 * Shows the finished result bitmap held in AppConfig and lets the user save it to the gallery or
 * hand it to ShareHelper for one chosen app or the no-argument share. onCreate binds the views and
 * routes every button through one onClick, which drops taps that come less than a second after the
 * last accepted one. Saving goes through a PhotoPicker: permission results are forwarded to it,
 * and its progress and completion callbacks toggle the progress overlay. A native ad from
 * CMSAdManager is shown only when the remote value nativeFinish is YES, styled from remote colour
 * values; otherwise the ad area is hidden. The ad area is also hidden when the activity stops,
 * without finishing, while a full-screen ad is showing.
 */
package com.zallalin.aplication.template.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.flag.profile.photos.flagonface.R;
import com.kovacnicaCmsLibrary.CMSAdManager;
import com.kovacnicaCmsLibrary.customComponents.CMSAutoResizeTextView;
import com.kovacnicaCmsLibrary.data.ads.NativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.zallalin.aplication.template.TemplateActivity;
import com.zallalin.aplication.template.dialogs.InfoDialog;
import com.zallalin.aplication.template.utils.AppConfig;
import com.zallalin.aplication.template.utils.DisplayUtils;
import com.zallalin.aplication.template.utils.PhotoPicker;
import com.zallalin.aplication.template.utils.StringUtils;
import com.zallalin.aplication.template.utils.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class FinishActivity extends TemplateActivity implements View.OnClickListener, ShareHelper.ShareListener, PhotoPicker.PhotoPickerListener {
    private RelativeLayout adView;
    private ImageView infoButton;
    private ImageView backButton;
    private ImageView galleryButton;
    private ImageView instagramButton;
    private ImageView facebookButton;
    private ImageView messengerButton;
    private ImageView whatsappButton;
    private ImageView viberButton;
    private ImageView shareAppButton;
    private ImageView imagePreview;
    private RelativeLayout progressContainer;
    private Guideline guideline;

    private View nativeAd;
    private LinearLayout nativeItemRoot;
    private CMSAutoResizeTextView nativeAdTitle;
    private ImageView nativeAdImage;
    private RelativeLayout mustViewHolder;
    private CMSAutoResizeTextView nativeAdButtonTitle;

    /**
     * A new picker is created on each gallery tap and kept so permission results can be forwarded
     * to it; it stays null until the first save, which is why onRequestPermissionsResult checks
     * it.
     */
    PhotoPicker photoPicker;
    /**
     * Set true once an ad has been populated, so later onNativeAdRequested calls for the same
     * placement do not fetch it again; hideNativeAd clears it.
     */
    boolean nativeAdLoaded = false;
    /**
     * Holds the elapsedRealtime of the last accepted click for the one-second check in onClick;
     * starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;
    private ProgressBar progressBar;

    public static Intent createIntent(Context context) {
        return new Intent(context, FinishActivity.class);
    }

    /**
     * Must run after setContentView, since every lookup searches the activity_finish layout.
     */
    private void initViews(){
        this.adView = findViewById(R.id.adView);
        this.imagePreview = findViewById(R.id.imagePreview);
        this.infoButton = findViewById(R.id.infoBtn);
        this.backButton = findViewById(R.id.backBtn);
        this.galleryButton = findViewById(R.id.gallery);
        this.instagramButton = findViewById(R.id.instagram);
        this.facebookButton = findViewById(R.id.facebook);
        this.messengerButton = findViewById(R.id.messenger);
        this.whatsappButton = findViewById(R.id.whatsapp);
        this.viberButton = findViewById(R.id.viber);
        this.shareAppButton = findViewById(R.id.shareApp);
        this.progressContainer = findViewById(R.id.progressContainer);
        this.guideline = findViewById(R.id.guideline);
        this.nativeAd = findViewById(R.id.nativeAd);
        this.nativeItemRoot = findViewById(R.id.llNativeItemRoot);
        this.nativeAdTitle = findViewById(R.id.txtNativeAdTitle);
        this.nativeAdImage = findViewById(R.id.imgNativeAd);
        this.mustViewHolder = findViewById(R.id.rlMustViewHolder);
        this.nativeAdButtonTitle = findViewById(R.id.txtNativeAdButtonTitle);
        this.progressBar = findViewById(R.id.pgLoading);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);
        initViews();
        setClickListeners();
        // The bitmap is read from the shared AppConfig singleton, so the previous screen must have
        // stored resultBitmap before starting this one; a null value leaves the preview empty.
        imagePreview.setImageBitmap(AppConfig.getInstance().resultBitmap);
        // The overlay starts hidden and only reappears through showProgress.
        progressContainer.setVisibility(View.GONE);
    }

    private void setClickListeners(){
        galleryButton.setOnClickListener(this);
        instagramButton.setOnClickListener(this);
        facebookButton.setOnClickListener(this);
        messengerButton.setOnClickListener(this);
        whatsappButton.setOnClickListener(this);
        viberButton.setOnClickListener(this);
        shareAppButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Anti double click protection
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
            // Example: a tap at 5400 ms after one accepted at 5000 ms gives 400 < 1000, so it is
            // ignored. lastClickTime is not updated for it, so the window is always measured from
            // the last accepted tap.
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        switch (view.getId()){
            case R.id.backBtn:
                onBackPressed();
                break;
            case R.id.infoBtn:
                new InfoDialog(this).show();
                break;
            case R.id.gallery:
                // A new picker per tap replaces any earlier one, so permission results go to the
                // picker of the latest save.
                photoPicker = new PhotoPicker(this);
                photoPicker.saveImage(AppConfig.getInstance().resultBitmap);
                break;
            case R.id.instagram:
                // Each share case first loads the ShareHelper singleton with this activity, the
                // result bitmap, a store link built from the package name, and the localized
                // message and title. It then shares to one target package; the outcome arrives in
                // onShareResult.
                ShareHelper.getInstance().setShareData(this, AppConfig.getInstance().resultBitmap, "https://play.google.com/store/apps/details?id=" + getPackageName(), getString(R.string.message), getString(R.string.title));
                ShareHelper.getInstance().share(ShareHelper.getInstance().INSTAGRAM_PACKAGE);
                break;
            case R.id.facebook:
                // Facebook gets an empty link string instead of the store link; the other
                // arguments match the other cases.
                ShareHelper.getInstance().setShareData(this, AppConfig.getInstance().resultBitmap, "", getString(R.string.message), getString(R.string.title));
                ShareHelper.getInstance().share(ShareHelper.getInstance().FACEBOOK_PACKAGE);
                break;
            case R.id.messenger:
                ShareHelper.getInstance().setShareData(this, AppConfig.getInstance().resultBitmap, "https://play.google.com/store/apps/details?id=" + getPackageName(), getString(R.string.message), getString(R.string.title));
                ShareHelper.getInstance().share(ShareHelper.getInstance().MESSENGER_PACKAGE);
                break;
            case R.id.whatsapp:
                ShareHelper.getInstance().setShareData(this, AppConfig.getInstance().resultBitmap, "https://play.google.com/store/apps/details?id=" + getPackageName(), getString(R.string.message), getString(R.string.title));
                ShareHelper.getInstance().share(ShareHelper.getInstance().WHATSAPP_PACKAGE);
                break;
            case R.id.viber:
                ShareHelper.getInstance().setShareData(this, AppConfig.getInstance().resultBitmap, "https://play.google.com/store/apps/details?id=" + getPackageName(), getString(R.string.message), getString(R.string.title));
                ShareHelper.getInstance().share(ShareHelper.getInstance().VIBER_PACKAGE);
                break;
            case R.id.shareApp:
                ShareHelper.getInstance().setShareData(this, AppConfig.getInstance().resultBitmap, "https://play.google.com/store/apps/details?id=" + getPackageName(), getString(R.string.message), getString(R.string.title));
                // Uses the same data as the other cases but calls share() with no package instead
                // of naming a target.
                ShareHelper.getInstance().share();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded only after a gallery tap has created a picker; before that the results are
        // handled only by the superclass.
        if(photoPicker !=null)photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void showProgress() {
        if(progressContainer !=null) progressContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void onImageSaved() {
        // Hides the overlay and confirms with a toast, then asks CMSAdManager to show the
        // interstitial placement, so a completed save is followed by a full-screen ad.
        if(progressContainer !=null) progressContainer.setVisibility(View.GONE);
        Toast.makeText(this, getString(R.string.imageSaved), Toast.LENGTH_SHORT).show();
        CMSAdManager.showInterstitial(this,getString(R.string.cms_interstitial));
    }

    @Override
    public void hideProgress() {
        if(progressContainer !=null) progressContainer.setVisibility(View.GONE);

    }

    @Override
    public void onShareResult(boolean success, String message) {
        // A successful share triggers the interstitial; a failed one only shows the message
        // ShareHelper reported.
        if(success) CMSAdManager.showInterstitial(this,getString(R.string.cms_interstitial));
        else Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNativeAdRequested(String placementId) {
        // Only the cms_native placement is handled, compared ignoring case; other placements do
        // nothing here, and once nativeAdLoaded is true the ad is not fetched again.
        if(placementId.equalsIgnoreCase(getString(R.string.cms_native))){
           if(!this.nativeAdLoaded){
               NativeAd cmsAd = CMSAdManager.getNativeAd(this, getString(R.string.cms_native));
               populateNativeAd(cmsAd);
           }
        }
    }

    /**
     * A null ad returns early and leaves the current state untouched, so an ad already shown stays
     * visible. Remote colours are stored as hex digits without the hash, which is prepended before
     * Color.parseColor.
     */
    private void populateNativeAd(NativeAd cmsAd){
        if(cmsAd == null) return;
        // The null check comes first, so a missing key falls to the else branch and hides the ad.
        // This comparison is case-sensitive, unlike the equalsIgnoreCase checks on the CTA values
        // below.
        if(AppConfig.getInstance().getValue("nativeFinish") != null && AppConfig.getInstance().getValue("nativeFinish").equals("YES")){
            nativeAdLoaded = true;
            nativeAd.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams)guideline.getLayoutParams()).guidePercent = 0.50f;
            guideline.invalidate();
            imagePreview.invalidate();

            // Native ad colors:
            nativeAd.setBackgroundColor(Color.parseColor( "#" + AppConfig.getInstance().getValue("nativeFinishBgdColor")));
            nativeAdTitle.setText(StringUtils.formatText(cmsAd.getTitle()));
            nativeAdTitle.setTextColor(Color.parseColor( "#" + AppConfig.getInstance().getValue("nativeFinishTitleColor")));

            // CTA Button colors:
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);

            if(AppConfig.getInstance().getValue("nativeFinishCtaRadius").equalsIgnoreCase("YES")){
                // The same 5 dp radius in pixels is repeated for the x and y of all four corners,
                // which is the eight values setCornerRadii expects.
                float radius = DisplayUtils.dpToPx(5,this);
                gd.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
            }


            gd.setColor(Color.parseColor("#" + AppConfig.getInstance().getValue("nativeFinishCtaBgdColor")));
            if(AppConfig.getInstance().getValue("nativeFinishCtaStroke").equalsIgnoreCase("YES")){
                // The stroke width is truncated to whole pixels; for example, if dpToPx returns
                // 7.875, the stroke is 7 px.
                int width = (int) DisplayUtils.dpToPx(3,this);
                gd.setStroke(width, Color.parseColor("#" + AppConfig.getInstance().getValue("nativeFinishCtaStrokeColor")));

            }

            nativeAdButtonTitle.setText(cmsAd.getCallToAction());
            nativeAdButtonTitle.setTextColor( Color.parseColor( "#" + AppConfig.getInstance().getValue("nativeFinishCtaTextColor")));
            nativeAdButtonTitle.setBackground(gd);
            // The ad content stays invisible behind the spinner until onLoadingComplete swaps
            // them. On failure or cancel both views keep the states set here.
            nativeItemRoot.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            String img = cmsAd.getImageUrl();
            ImageLoader.getInstance().displayImage(img, nativeAdImage, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (progressBar != null && nativeItemRoot != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                        nativeItemRoot.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });

            // Register click on specific views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdButtonTitle);
            clickableViews.add(nativeAdImage);
            // The nativeAd container is registered as the ad's view, with only the title, CTA text
            // and image as its click targets.
            cmsAd.registerViewForInteraction(this, nativeAd, clickableViews);

            // Replace the content of the must view holder with the ad's view
            View mustViewAd = cmsAd.getMustView(this);
            // Any earlier must-view is removed first, so repopulating, for example from onAdError,
            // does not stack views; a null must-view leaves the holder empty.
            if (mustViewHolder != null && mustViewHolder.getChildCount() > 0) {
                mustViewHolder.removeAllViews();
            }

            if (mustViewAd != null) {
                mustViewHolder.addView(mustViewAd);
            }

            // Requests a reload for this ad id only after the current ad has been bound to the
            // views.
            CMSAdManager.reloadAd(this, cmsAd.getAdId());
        } else {
            hideNativeAd();
        }
    }

    /**
     * Clearing nativeAdLoaded lets the next cms_native request in onNativeAdRequested fetch and
     * populate a fresh ad.
     */
    private void hideNativeAd() {
        nativeAdLoaded = false;
        nativeAd.setVisibility(View.GONE);
    }

    @Override
    public void onAdError(String placementID) {
        super.onAdError(placementID);
        // On any ad error, whatever placementID is, a cms_native ad is fetched again and passed
        // through populateNativeAd without checking nativeAdLoaded; a null result changes nothing.
        NativeAd cmsAd = CMSAdManager.getNativeAd(this, getString(R.string.cms_native));
        populateNativeAd(cmsAd);
    }

    @Override
    public void onAdFinished() {
        super.onAdFinished();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Applies only when the stop is not caused by finishing. If CMSAdManager reports an ad
        // showing, the native ad is hidden and nativeAdLoaded is reset so it can be populated
        // again later.
        if(!isFinishing()) {
            if (CMSAdManager.isAdShowing()) {
                hideNativeAd();
            }
        }
    }

    @Override
    public void onResume() {
        // The ShareHelper singleton is reset before the superclass resume, every time this screen
        // comes back to the foreground.
        ShareHelper.getInstance().reset();
        super.onResume();
    }
}
