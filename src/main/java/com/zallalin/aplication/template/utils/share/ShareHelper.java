/*
 * Holds one set of share data in a process-wide singleton: setShareData fills it, each share call
 * writes the bitmap to a cache file and sends it in an ACTION_SEND intent, and reset clears it.
 * Results go back to the stored activity through notifyResult.
 */
package com.zallalin.aplication.template.utils.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import com.flag.profile.photos.flagonface.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Shares the finished photo with a message, a link and a subject, to one app or through the system
 * chooser. The activity that set the data hears the outcome when it is a ShareListener.
 */
public class ShareHelper {
    private static ShareHelper instance;

    public final String INSTAGRAM_PACKAGE = "com.instagram.android";
    public final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public final String MESSENGER_PACKAGE = "com.facebook.orca";
    public final String WHATSAPP_PACKAGE = "com.whatsapp";
    public final String VIBER_PACKAGE = "com.viber.voip";

    /**
     * Package name to the app name shown in the not-installed message.
     */
    private final Map<String, String> appNames = new HashMap<>();
    /**
     * These hold the last setShareData values until reset; both share methods need them set first.
     */
    private Activity activity;
    private Bitmap bitmap;
    private String link;
    private String message;
    private String title;

    public interface ShareListener {
        void onShareResult(boolean success, String message);
    }

    private ShareHelper() {
        appNames.put(INSTAGRAM_PACKAGE, "Instagram");
        appNames.put(FACEBOOK_PACKAGE, "Facebook");
        appNames.put(MESSENGER_PACKAGE, "Messenger");
        appNames.put(WHATSAPP_PACKAGE, "WhatsApp");
        appNames.put(VIBER_PACKAGE, "Viber");
    }

    public static synchronized ShareHelper getInstance() {
        if (instance == null) instance = new ShareHelper();
        return instance;
    }

    public void setShareData(Activity activity, Bitmap bitmap, String link, String message, String title) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.link = link;
        this.message = message;
        this.title = title;
    }

    /** Shares to the app with this package only. */
    public void share(String packageName) {
        try {
            // Throws NameNotFoundException when no package by that name is installed, which is how
            // the installed check works.
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The message names the app through appNames.
            notifyResult(false, activity.getString(R.string.appNotInstalled, appNames.get(packageName)));
            return;
        }
        Intent intent = createShareIntent();
        // createShareIntent has already reported the failure.
        if (intent == null) return;
        intent.setPackage(packageName);
        activity.startActivity(intent);
        // Success means the intent was started, not that anything was posted.
        notifyResult(true, null);
    }

    /** Shares through the system chooser. */
    public void share() {
        Intent intent = createShareIntent();
        if (intent == null) return;
        // The title doubles as the chooser's heading.
        activity.startActivity(Intent.createChooser(intent, title));
        notifyResult(true, null);
    }

    public void reset() {
        // Clears every field; a share after this needs setShareData again.
        activity = null;
        bitmap = null;
        link = null;
        message = null;
        title = null;
    }

    /** Null when the photo can't be written to a file that other apps can read. */
    private Intent createShareIntent() {
        // The same file name each time, so each share overwrites the previous image in the
        // external cache folder.
        File file = new File(activity.getExternalCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            notifyResult(false, e.getMessage());
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // With message "Hi": an empty link gives "Hi", a link L gives "Hi L".
        intent.putExtra(Intent.EXTRA_TEXT, link.isEmpty() ? message : message + " " + link);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        return intent;
    }

    private void notifyResult(boolean success, String message) {
        // Drops the result without notice when the activity doesn't implement ShareListener.
        if (activity instanceof ShareListener) ((ShareListener) activity).onShareResult(success, message);
    }
}
