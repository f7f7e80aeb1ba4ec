/*
 * Attaches each activity's base context wrapped to the "ar" locale, and falls back to the plain
 * context if the wrapping throws.
 */
package com.obdevex.whisper.ui.activities;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.obdevex.whisper.ui.util.LocaleContextWrapper;

public abstract class LocaleBaseActivity extends AppCompatActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        try {
            super.attachBaseContext(LocaleContextWrapper.wrap(newBase, "ar"));
        } catch (Exception ex) {
            super.attachBaseContext(newBase);
        }
    }
}
