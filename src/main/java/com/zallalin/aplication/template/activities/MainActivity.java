/*
 * Opens the flag picker on first launch, turns the returned drawable id into the bitmap that the
 * result screen reads from AppConfig, and closes itself after any result.
 */
package com.zallalin.aplication.template.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.zallalin.aplication.template.utils.AppConfig;

/**
 * The launcher. It opens the flag picker and passes the picked flag on to the result screen.
 */
public class MainActivity extends Activity {
    private static final int PICK_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the activity is recreated, so the picker isn't opened twice.
        if (savedInstanceState == null) startActivityForResult(FlagsActivity.createIntent(this), PICK_FLAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FLAG && resultCode == RESULT_OK) {
            AppConfig.getInstance().resultBitmap = BitmapFactory.decodeResource(getResources(), data.getIntExtra("flag", 0));
            startActivity(FinishActivity.createIntent(this));
        }
        // Runs on every result, so a cancelled pick ends the app.
        finish();
    }
}
