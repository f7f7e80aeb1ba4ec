package com.obdevex.whisper.ui.activities;

/**
 * Base of the app's screens; each one runs in the Arabic locale of LocaleBaseActivity.
 */
public abstract class BaseActivity extends LocaleBaseActivity {
}
