/*
 * Exercises the result screen reached by picking a flag: saving to the gallery with the storage
 * prompt, sharing to installed apps or through the chooser, the how-to dialog, and the native ad
 * block's styling, visibility and on/off setting. Interstitials show as dialogs whose message is
 * their placement, and taps go through a helper that spaces them a second apart.
 */
package com.zallalin.aplication.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.flag.profile.photos.flagonface.R;
import com.zallalin.aplication.template.dialogs.InfoDialog;
import com.zallalin.aplication.template.utils.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {

    /** Closes the interstitial that a test left up, as the user would. */
    @After
    public void closeAd() {
        // Dismissing posts the dialog's dismiss callback; idling the main looper runs it before
        // the next step.
        if (ShadowAlertDialog.getLatestAlertDialog() != null) ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap a second or more after the last one. */
    private static void tap(FinishActivity finish, int id) {
        // Spaces taps apart so the screen does not drop this one as a quick repeat.
        SystemClock.sleep(1000);
        finish.findViewById(id).performClick();
    }

    private static int savedPhotos() {
        // The folder name must match the app name that PhotoPicker uses for its Pictures
        // subfolder.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Flag on Face").listFiles();
        // listFiles returns null when the folder doesn't exist yet, which counts as no photos.
        return files == null ? 0 : files.length;
    }

    private static void answerStorageRequest(FinishActivity finish, int result) {
        var request = shadowOf(finish).getLastRequestedPermission();
        // Granting in the shadow application makes the retried checkSelfPermission pass.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(finish.getApplication()).grantPermissions(request.requestedPermissions);
        // Calls the screen's permission callback directly, as the framework would after the user
        // answered.
        finish.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
    }

    private static String interstitialShown() {
        // The interstitial dialog's message is the placement id it was shown for.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void saveAsksForStorageWritesThePhotoAndIgnoresAQuickSecondTap() throws Exception {
        FinishActivity finish = new AppStart().pickFlag("rs").get();
        tap(finish, R.id.gallery);
        answerStorageRequest(finish, PackageManager.PERMISSION_DENIED);
        assertEquals(0, savedPhotos());
        assertNull(ShadowToast.getLatestToast());

        // Tapping again repeats the storage request, since it was never granted.
        tap(finish, R.id.gallery);
        answerStorageRequest(finish, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, savedPhotos());
        assertEquals(finish.getString(R.string.imageSaved), ShadowToast.getTextOfLatestToast());
        assertEquals(finish.getString(R.string.cms_interstitial), interstitialShown());
        assertEquals(View.GONE, finish.findViewById(R.id.progressContainer).getVisibility());

        // The interstitial must be gone before the next taps, as the user would close it.
        closeAd();
        tap(finish, R.id.gallery);
        // Clicks right after the spaced tap, without the one-second gap, so only one of the two
        // saves: the count goes from 1 to 2, not 3.
        finish.findViewById(R.id.gallery).performClick();
        assertEquals(2, savedPhotos());
    }

    private static void install(FinishActivity finish, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registering the package in the shadow package manager makes ShareHelper's installed
        // check succeed.
        shadowOf(finish.getPackageManager()).installPackage(info);
    }

    @Test
    public void shareSendsThePhotoToAnInstalledAppWithTheStoreLinkExceptOnFacebook() throws Exception {
        FinishActivity finish = new AppStart().pickFlag("rs").get();
        tap(finish, R.id.whatsapp);
        // Nothing is started, and the toast names the missing app.
        assertEquals("WhatsApp is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(finish).getNextStartedActivity());

        install(finish, "com.whatsapp");
        tap(finish, R.id.whatsapp);
        Intent sent = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        assertTrue(new File(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().substring("file://".length())).length() > 0);
        // The text is the message, a space and the store page for this package, as ShareHelper
        // joins a non-empty link.
        assertEquals(finish.getString(R.string.message) + " https://play.google.com/store/apps/details?id=" + finish.getPackageName(), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(finish.getString(R.string.cms_interstitial), interstitialShown());

        install(finish, "com.facebook.katana");
        tap(finish, R.id.facebook);
        // For this package the text is the message alone, which ShareHelper produces when the link
        // is empty.
        assertEquals(finish.getString(R.string.message), shadowOf(finish).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareAppOpensTheChooser() throws Exception {
        FinishActivity finish = new AppStart().pickFlag("rs").get();
        tap(finish, R.id.shareApp);
        Intent chooser = shadowOf(finish).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    @Test
    public void infoOpensTheHowTo() throws Exception {
        FinishActivity finish = new AppStart().pickFlag("rs").get();
        tap(finish, R.id.infoBtn);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nativeAdShowsStyledFromTheSettingsAndHidesUnderAnInterstitial() throws Exception {
        ActivityController<FinishActivity> controller = new AppStart().pickFlag("rs");
        FinishActivity finish = controller.get();
        View block = finish.findViewById(R.id.nativeAd);
        assertEquals(View.VISIBLE, block.getVisibility());
        // With the ad on, the guideline splits the screen at half; with it off it moves to 0.75,
        // as the last test checks.
        assertEquals(0.50f, ((ConstraintLayout.LayoutParams) finish.findViewById(R.id.guideline).getLayoutParams()).guidePercent, 0);
        // Background and title colours come from the settings file through the screen.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) block.getBackground()).getColor());
        assertEquals(0xFF212121, ((TextView) finish.findViewById(R.id.txtNativeAdTitle)).getCurrentTextColor());
        View item = finish.findViewById(R.id.llNativeItemRoot);
        // Polls up to 100 times, 50 ms apart with the main looper idled each round, for the ad
        // item to turn visible.
        for (int i = 0; i < 100 && item.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, item.getVisibility());

        tap(finish, R.id.gallery);
        answerStorageRequest(finish, PackageManager.PERMISSION_GRANTED);
        // Stopping the screen while the interstitial is up hides the ad block.
        controller.pause().stop();
        assertEquals(View.GONE, block.getVisibility());
        closeAd();
        // Once the interstitial is closed, coming back shows the block again.
        controller.restart().resume();
        assertEquals(View.VISIBLE, block.getVisibility());
    }

    @Test
    public void nativeAdStaysHiddenWhenTurnedOff() throws Exception {
        AppStart app = new AppStart();
        // Loaded after the launcher has started and before the result screen is built, so this key
        // overrides the file's value for that screen; Properties.load adds to the existing keys.
        AppConfig.getInstance().load(new ByteArrayInputStream("nativeFinish=NO".getBytes()));
        FinishActivity finish = app.pickFlag("rs").get();
        assertEquals(View.GONE, finish.findViewById(R.id.nativeAd).getVisibility());
        assertEquals(0.75f, ((ConstraintLayout.LayoutParams) finish.findViewById(R.id.guideline).getLayoutParams()).guidePercent, 0);
    }
}
