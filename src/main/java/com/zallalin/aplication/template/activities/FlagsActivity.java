/*
 * Lists the flag stickers found among the app's resources, lets the user filter them by country
 * name or code, and returns the chosen flag's drawable id in the result extra "flag". onCreate
 * builds one CountryFlag per sticker name and fills three parallel working lists (names, icon ids,
 * flag ids), keeping original copies of each. The search watcher rebuilds the working lists and
 * gives the gallery view a copy of the icons. When an icon is picked, its position in the icon
 * list indexes the other two lists, so all three must stay in the same order. The picked country
 * code is also stored in PreferenceStore.
 */
package com.zallalin.aplication.template.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.flag.profile.photos.flagonface.R;
import com.kovacnicaCmsLibrary.CMSAdManager;
import com.zallalin.aplication.template.BaseActivity;
import com.zallalin.aplication.template.UIApplication;
import com.zallalin.aplication.template.utils.AppConfig;
import com.zallalin.aplication.template.utils.PreferenceStore;
import com.zallalin.aplication.template.utils.StickerResources;

import java.util.ArrayList;
import java.util.Locale;

import me.crosswall.photo.pick.views.CustomPickPhotoView;

public class FlagsActivity extends BaseActivity implements me.crosswall.photo.pick.a.b.c, CustomPickPhotoView.a_2 {
    /**
     * Working lists filled in parallel: index i of flagIcons, flagResIds and stickerNames
     * describes the same flag, which d relies on when it maps a picked icon back.
     */
    ArrayList<Integer> flagIcons;
    /**
     * The unfiltered copies taken in onCreate are cloned back into the working lists when the
     * search text is cleared.
     */
    ArrayList<Integer> originalFlagIcons;
    ArrayList<String> stickerNames;
    ArrayList<String> originalStickerNames;
    ArrayList<Integer> flagResIds;
    ArrayList<Integer> originalFlagResIds;

    /**
     * Holds one entry per sticker and is the only source the text watcher searches.
     */
    ArrayList<CountryFlag> countries;
    private EditText searchField;
    private CustomPickPhotoView photoGallery;

    private void initViews(){
        this.searchField = findViewById(R.id.searchEditText);
        this.photoGallery = findViewById(R.id.gridGallery);
    }

    /**
     * label joins the lowercased display country for the device locale and the code, e.g. "germany
     * de" for code de in an English locale, so a search can match either part.
     */
    class CountryFlag {
        public String label;
        public String code;
        public int iconRes;
        public int flagRes;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, FlagsActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flags);
        initViews();

        findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if(this.photoGallery != null) this.photoGallery.setProgressSetter(this);

        flagResIds = new ArrayList<>();
        flagIcons = new ArrayList<>();
        originalFlagIcons = new ArrayList<>();
        originalFlagResIds = new ArrayList<>();
        // The substring calls below assume each returned name is the 8-character prefix "sticker_"
        // followed by the country code.
        stickerNames = StickerResources.getResourceNames("sticker_", 10);
        originalStickerNames = (ArrayList<String>)stickerNames.clone();
        countries = new ArrayList<>();

        for (String sticker: stickerNames) {
            CountryFlag flag = new CountryFlag();
            // Index 8 skips "sticker_", e.g. "sticker_fr" gives "fr". The icon and full flag ids
            // are then found by rebuilding the names with and without the "_icon" suffix.
            String countryCode = sticker.substring(8);

            flag.label = new Locale("", countryCode).getDisplayCountry().toLowerCase() + " " + countryCode;
            flag.code = countryCode;
            flag.iconRes = StickerResources.getResourceId("sticker_" + countryCode + "_icon", this.getApplicationContext());
            flag.flagRes = StickerResources.getResourceId("sticker_" + countryCode, this.getApplicationContext());

            flagIcons.add(flag.iconRes);
            flagResIds.add(flag.flagRes);

            countries.add(flag);

            if(flag.code.equals("rs")){
                Log.i("","");
            }
        }

        originalFlagIcons = (ArrayList<Integer>)flagIcons.clone();
        originalFlagResIds = (ArrayList<Integer>)flagResIds.clone();

        // A separate raw list is passed, so the gallery does not hold flagIcons itself, which the
        // watcher clears and refills in place.
        ArrayList iconsList = new ArrayList();
        iconsList.addAll(flagIcons);

        // Show all flag icons from the resources
        photoGallery.a(
                CustomPickPhotoView.b.RESOURCES,
                iconsList,
                0,
                4,
                me.crosswall.photo.pick.a_2.c,
                1,
                true,
                -1,
                -1,
                0,
                7
        );

        // The settings object receives remote colours, parsed after prefixing '#', and two YES
        // flags compared ignoring case, before being handed to the gallery.
        me.crosswall.photo.pick.c.a_2 nativeSettings = new me.crosswall.photo.pick.c.a_2(this);

        nativeSettings.a(Color.parseColor("#" + AppConfig.getInstance().getValue("nativeChooseFlagBgdColor")));
        nativeSettings.b(Color.parseColor("#" + AppConfig.getInstance().getValue("nativeChooseFlagTitleColor")));
        nativeSettings.c(Color.parseColor("#" + AppConfig.getInstance().getValue("nativeChooseFlagCtaTextColor")));
        nativeSettings.d(Color.parseColor("#" + AppConfig.getInstance().getValue("nativeChooseFlagCtaBgdColor")));
        nativeSettings.a(AppConfig.getInstance().getValue("nativeChooseFlagCtaStroke").equalsIgnoreCase("YES"));
        nativeSettings.e(Color.parseColor("#" + AppConfig.getInstance().getValue("nativeChooseFlagCtaStrokeColor")));
        nativeSettings.b(AppConfig.getInstance().getValue("nativeChooseFlagCtaRadius").equalsIgnoreCase("YES"));

        photoGallery.setNativeSettings(nativeSettings);

        setBackAdPlacement(getString(R.string.cms_back));


        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Non-empty text rebuilds all three working lists together from countries, keeping
                // them aligned. The keyword is lowercased to match the lowercased labels and
                // matched as a substring, so "DE" finds "germany de".
                if (s.length() > 0) {
                    flagIcons.clear();
                    flagResIds.clear();
                    stickerNames.clear();

                    String keyword = s.toString().toLowerCase();
                    for (CountryFlag flag : countries) {
                        if (flag.label.contains(keyword)) {
                            stickerNames.add("sticker_" + flag.code);
                            flagIcons.add(flag.iconRes);
                            flagResIds.add(flag.flagRes);
                        }
                    }
                } else {
                    // Empty text restores fresh clones of the originals, so later in-place clears
                    // never touch the saved copies.
                    flagIcons = (ArrayList<Integer>)originalFlagIcons.clone();
                    flagResIds = (ArrayList<Integer>)originalFlagResIds.clone();
                    stickerNames = (ArrayList<String>)originalStickerNames.clone();
                }

                ArrayList iconsList = new ArrayList();
                iconsList.addAll(flagIcons);

                photoGallery.a(
                        CustomPickPhotoView.b.RESOURCES,
                        iconsList,
                        0,
                        4,
                        me.crosswall.photo.pick.a_2.c,
                        1,
                        true,
                        -1,
                        -1,
                        0,
                        7
                );

                // After each rebuild, photoGallery.a(true, ...) is called with cms_native only if
                // UIApplication reports nativeChooseFlag enabled, whereas onNativeAdLoaded checks
                // the AppConfig value directly.
                if (UIApplication.isEnabled("nativeChooseFlag")) {
                    photoGallery.a(true, FlagsActivity.this.getString(R.string.cms_native));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override public void a(Object itemStarted) {
    }

    @Override public void b(Object item) {

    }

    @Override public void c(Object itemCancel) {
    }

    /**
     * Finds the picked icon's position in flagIcons and reads the flag id and sticker name at that
     * same index, so it depends on the lists matching what the gallery was last filled with.
     * Characters 8 to 10 of the name are stored uppercased, e.g. sticker_fr gives FR, and the flag
     * id goes back to the caller in the "flag" extra.
     */
    @Override public void d(Object itemSuccess) {
        Intent intent = new Intent();
        int pos = flagIcons.indexOf(itemSuccess);

        int res = flagResIds.get(pos);
        String stickerName = stickerNames.get(pos);

        PreferenceStore
                .getInstance(getApplicationContext())
                .putString("com.cms.kovacnica.country", stickerName.substring(8, 10).toUpperCase());

        intent.putExtra("flag", res);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override public void e(Object itemFailed) {

    }

    @Override public void f(Object item) {

    }

    @Override public void o() {

    }

    @Override public void p() {

    }

    @Override public void q() {
    }

    @Override
    public void showNativeAd(String placementId) {
        this.photoGallery.a(placementId);
    }

    @Override
    public void onNativeAdLoaded(String placementId) {
        // Only a stored value of exactly YES passes; a missing key counts as off.
        if(AppConfig.getInstance().getValue("nativeChooseFlag") != null && AppConfig.getInstance().getValue("nativeChooseFlag").equals("YES")){
            photoGallery.a(true, placementId);
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Without a gallery nothing happens. When stopping without finishing, a(false, null) runs
        // only while CMSAdManager reports an ad showing; when finishing, the no-argument a() runs
        // instead.
        if(this.photoGallery != null) {
            if (!isFinishing()) {
                if (CMSAdManager.isAdShowing()) {
                    photoGallery.a(false, null);
                }
            } else {
                this.photoGallery.a();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
