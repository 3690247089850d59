/*
 * Stand-in for the auto-resizing text view of the CMS ad library (com.kovacnicaCmsLibrary), which
 * can't be had here: a plain TextView.
 */
package com.kovacnicaCmsLibrary.customComponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CMSAutoResizeTextView extends TextView {

    public CMSAutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
