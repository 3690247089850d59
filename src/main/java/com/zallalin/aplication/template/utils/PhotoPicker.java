/*
 * Either saves at once or keeps the bitmap and asks for storage access; the host activity must
 * pass its permission result to onRequestPermissionsResult, which retries the save.
 */
package com.zallalin.aplication.template.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import com.flag.profile.photos.flagonface.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a photo to the gallery: a new image file in a folder named for the app under the public
 * Pictures folder. It asks for the storage permission first when it isn't granted.
 */
public class PhotoPicker {
    private static final int REQUEST_WRITE_STORAGE = 1;

    public interface PhotoPickerListener {
        void showProgress();

        void onImageSaved();

        void hideProgress();
    }

    private final Activity activity;
    private final PhotoPickerListener listener;
    private Bitmap pendingBitmap;

    public PhotoPicker(Activity activity) {
        this.activity = activity;
        // The activity must implement PhotoPickerListener, or this cast throws ClassCastException.
        this.listener = (PhotoPickerListener) activity;
    }

    public void saveImage(Bitmap bitmap) {
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The bitmap is kept until the permission result arrives.
            pendingBitmap = bitmap;
            activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);
            return;
        }
        listener.showProgress();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), activity.getString(R.string.app_name));
        File file;
        try {
            folder.mkdirs();
            // A unique generated name, so repeated saves add files instead of overwriting one.
            file = File.createTempFile("IMG_", ".png", folder);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A failed encode joins the I/O failure path, which hides progress without
                // reporting a save.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw new IOException("The photo can't be encoded");
            }
        } catch (IOException e) {
            listener.hideProgress();
            return;
        }
        // Makes the new file visible to gallery apps.
        MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
        listener.onImageSaved();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes belong to other callers and are ignored.
        if (requestCode != REQUEST_WRITE_STORAGE) return;
        // An empty result array, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Saves the bitmap kept from the first call; permission is now granted, so the check
            // passes.
            saveImage(pendingBitmap);
        } else {
            listener.hideProgress();
        }
    }
}
