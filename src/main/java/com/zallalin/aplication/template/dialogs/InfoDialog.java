/*
 * Builds a plain TextView as the dialog's whole content, padded on every side.
 */
package com.zallalin.aplication.template.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.flag.profile.photos.flagonface.R;
import com.zallalin.aplication.template.utils.DisplayUtils;

/** The app's short how-to. It closes on back or a tap outside. */
public class InfoDialog extends Dialog {

    public InfoDialog(Context context) {
        super(context);
        TextView text = new TextView(context);
        // 16 dp in pixels for this screen, e.g. 32 px at density 2.0; the cast drops any fraction.
        int padding = (int) DisplayUtils.dpToPx(16, context);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.info);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
