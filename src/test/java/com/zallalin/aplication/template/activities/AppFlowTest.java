/*
 * Drives the app end to end from the launcher: the picker request it sends, a picked flag reaching
 * the result screen's preview, and a cancelled pick closing the launcher without starting
 * anything.
 */
package com.zallalin.aplication.template.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.flag.profile.photos.flagonface.R;
import com.zallalin.aplication.template.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    @Test
    public void launcherOpensThePicker() {
        AppStart app = new AppStart();
        assertEquals(FlagsActivity.class.getName(), app.pickerRequest.getComponent().getClassName());
    }

    @Test
    public void pickedFlagIsPreviewedOnTheResultScreen() throws Exception {
        AppStart app = new AppStart();
        FinishActivity finish = app.pickFlag("rs").get();
        ImageView preview = finish.findViewById(R.id.imagePreview);
        // The preview shows the very bitmap MainActivity stored in AppConfig.
        assertSame(AppConfig.getInstance().resultBitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
        // Checks one ARGB pixel to confirm the decoded bitmap comes from the picked flag's
        // drawable.
        assertEquals(0xFFC6363C, AppConfig.getInstance().resultBitmap.getPixel(10, 10));
        // The launcher finishes once it has started the result screen.
        assertTrue(app.launcher.get().isFinishing());
    }

    @Test
    public void cancelledPickerEndsTheApp() {
        AppStart app = new AppStart();
        FlagsActivity picker = app.openPicker().get();
        picker.findViewById(R.id.closeBtn).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Hands the picker's cancel result back to the launcher, as the framework would.
        shadowOf(app.launcher.get()).receiveResult(app.pickerRequest, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(app.launcher.get().isFinishing());
        assertNull(shadowOf(app.launcher.get()).getNextStartedActivity());
    }
}
