package com.zallalin.aplication.template.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.flag.profile.photos.flagonface.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Runs the app from its launcher, as a user would, up to the screen that a test needs. */
class AppStart {
    /**
     * setup runs create, start and resume. MainActivity starts the picker in onCreate, so
     * pickerRequest can be read on the next line.
     */
    final ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
    final Intent pickerRequest = shadowOf(launcher.get()).getNextStartedActivity();

    ActivityController<FlagsActivity> openPicker() {
        // The picker gets the launcher's own intent, so it starts just as the system would start
        // it.
        return Robolectric.buildActivity(FlagsActivity.class, pickerRequest).setup();
    }

    /** Picks the flag with this code and opens the result screen that the launcher starts. */
    @SuppressWarnings("unchecked")
    ActivityController<FinishActivity> pickFlag(String code) throws Exception {
        FlagsActivity picker = openPicker().get();
        // The flag's icon id is read by reflection, for example "rs" gives
        // R.drawable.sticker_rs_icon. A code with no icon throws NoSuchFieldException.
        tap(picker, R.drawable.class.getField("sticker_" + code + "_icon").getInt(null));
        shadowOf(launcher.get()).receiveResult(pickerRequest, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Builds whatever the launcher started, so a wrong screen fails the cast in the test.
        Intent next = shadowOf(launcher.get()).getNextStartedActivity();
        return (ActivityController<FinishActivity>) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
    }

    static GridView grid(FlagsActivity picker) {
        return picker.findViewById(R.id.gridGallery);
    }

    static void tap(FlagsActivity picker, Object item) {
        GridView grid = grid(picker);
        // The loop doesn't stop at the first match, so every position holding the item is clicked.
        // Items are compared with equals, so a boxed drawable id matches.
        for (int i = 0; i < grid.getCount(); i++) {
            if (item.equals(grid.getItemAtPosition(i))) grid.performItemClick(null, i, i);
        }
    }
}
