package com.zallalin.aplication.template.utils;

import android.content.Context;

import com.flag.profile.photos.flagonface.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** Looks up the app's sticker drawables by name. */
public class StickerResources {

    /** The sorted names of the app's drawables that start with prefix and have exactly length characters. */
    public static ArrayList<String> getResourceNames(String prefix, int length) {
        ArrayList<String> names = new ArrayList<>();
        // Reflection over the generated R.drawable lists every drawable name built into the app.
        for (Field field : R.drawable.class.getFields()) {
            String name = field.getName();
            // The length check separates names that share a prefix. For example, "sticker_rs" has
            // 10 characters and "sticker_rs_icon" has 15.
            if (name.startsWith(prefix) && name.length() == length) names.add(name);
        }
        Collections.sort(names);
        return names;
    }

    public static int getResourceId(String name, Context context) {
        // This gives 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
