/*
 * Shows activity_settings. Its save button only closes the screen; nothing in this class stores a
 * value.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdevex.whisper.R;

/**
 * Settings screen, opened from the drawer. Its button closes it.
 */
public class SettingsActivity extends BaseNoNavActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Binding must follow setContentView, so that title and the click handler find their
        // views.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.saveBtn)
    void onViewClicked() {
        finish();
    }
}
