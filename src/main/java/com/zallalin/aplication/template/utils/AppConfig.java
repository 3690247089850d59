package com.zallalin.aplication.template.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * App-wide settings, read from the key=value file in res/raw, and the finished photo that
 * FinishActivity shows.
 */
public class AppConfig {
    private static AppConfig instance;

    /**
     * MainActivity sets this and FinishActivity reads it, so the bitmap passes between screens
     * outside any intent.
     */
    public Bitmap resultBitmap;
    private final Properties values = new Properties();

    public static synchronized AppConfig getInstance() {
        if (instance == null) instance = new AppConfig();
        return instance;
    }

    /** Reads key=value settings from the stream and closes it. */
    public void load(InputStream stream) throws IOException {
        try {
            // Properties.load adds to what is already there. A later load overrides the keys it
            // names and keeps all the others.
            values.load(stream);
        } finally {
            // The stream is closed even when reading fails.
            stream.close();
        }
    }

    public String getValue(String key) {
        return values.getProperty(key);
    }
}
