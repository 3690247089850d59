/*
 * Loads the app-wide settings from the raw config resource when the process starts and sets up the
 * shared image loader; the static helpers read settings back through the AppConfig singleton.
 */
package com.zallalin.aplication.template;

import android.app.Application;

import com.flag.profile.photos.flagonface.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zallalin.aplication.template.utils.AppConfig;

import java.io.IOException;

public class UIApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            // Runs before any screen starts, so every later getConfigValue sees the loaded keys; a
            // read failure stops the app.
            AppConfig.getInstance().load(getResources().openRawResource(R.raw.config));
        } catch (IOException e) {
            throw new IllegalStateException("The settings file can't be read", e);
        }
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static String getConfigValue(String key) {
        return AppConfig.getInstance().getValue(key);
    }

    /** True only when the setting is exactly "YES". */
    public static boolean isEnabled(String key) {
        return "YES".equals(getConfigValue(key));
    }
}
