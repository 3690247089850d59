/*
 * Checks the flag picker: the grid of flags with one native ad cell, case-insensitive search by
 * country name, returning a tapped flag with its country stored, and the back interstitial that
 * closes the picker when dismissed.
 */
package com.zallalin.aplication.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;

import com.flag.profile.photos.flagonface.R;
import com.kovacnicaCmsLibrary.data.ads.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FlagsActivityTest {
    /**
     * The number of flag drawables in the grid, and where the ad cell sits when all of them show.
     */
    private static final int FLAGS = 8;
    private static final int AD_POSITION = 7;

    private static List<Object> items(GridView grid) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) items.add(grid.getItemAtPosition(i));
        return items;
    }

    @Test
    public void gridListsEveryFlagWithTheAdCell() {
        GridView grid = AppStart.grid(new AppStart().openPicker().get());
        List<Object> items = items(grid);
        // Each flag plus one ad cell.
        assertEquals(FLAGS + 1, items.size());
        assertTrue(items.get(AD_POSITION) instanceof NativeAd);
        assertTrue(items.contains(R.drawable.sticker_rs_icon));
        assertEquals(4, grid.getNumColumns());
    }

    @Test
    public void searchMatchesCountryNamesAndEmptyTextRestoresAll() {
        FlagsActivity picker = new AppStart().openPicker().get();
        EditText search = picker.findViewById(R.id.searchEditText);
        // Upper-case text still matches, so the search ignores case.
        search.setText("SERB");
        List<Object> items = items(AppStart.grid(picker));
        assertEquals(2, items.size());
        assertEquals(R.drawable.sticker_rs_icon, items.get(0));
        // With fewer flags than the ad position, the ad cell goes last.
        assertTrue(items.get(1) instanceof NativeAd);
        search.setText("");
        items = items(AppStart.grid(picker));
        assertEquals(FLAGS + 1, items.size());
        assertTrue(items.get(AD_POSITION) instanceof NativeAd);
    }

    @Test
    public void tappingAFlagReturnsItAndStoresTheCountry() {
        FlagsActivity picker = new AppStart().openPicker().get();
        ((EditText) picker.findViewById(R.id.searchEditText)).setText("s");
        // Taps the icon drawable while a filter is active.
        AppStart.tap(picker, R.drawable.sticker_rs_icon);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the full sticker drawable, not the icon shown in the grid.
        assertEquals(R.drawable.sticker_rs, shadowOf(picker).getResultIntent().getIntExtra("flag", 0));
        // The country code is stored upper-case under this shared-preference key.
        assertEquals("RS", PreferenceManager.getDefaultSharedPreferences(picker).getString("com.cms.kovacnica.country", null));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void backShowsTheBackAdAndLeavesWhenItCloses() {
        FlagsActivity picker = new AppStart().openPicker().get();
        picker.onBackPressed();
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ad.isShowing());
        assertEquals(picker.getString(R.string.cms_back), shadowOf(ad).getMessage());
        // The picker stays open while the ad is up.
        assertFalse(picker.isFinishing());
        ad.dismiss();
        // Runs the dismiss callback, which calls onAdFinished and finishes the picker.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
    }
}
