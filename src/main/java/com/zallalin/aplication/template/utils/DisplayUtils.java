/*
 * Scales density-independent pixels by the screen density: 16 dp at density 1.5 gives 24 px.
 */
package com.zallalin.aplication.template.utils;

import android.content.Context;

public class DisplayUtils {

    public static float dpToPx(float dp, Context context) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
