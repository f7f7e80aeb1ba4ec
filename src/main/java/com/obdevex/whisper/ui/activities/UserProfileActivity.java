/*
 * Supplies a layout to the shared profile logic in BaseUserProfileActivity, adds a back button
 * that acts like system back, and closes the screen once the profile is saved.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdevex.whisper.R;

public class UserProfileActivity extends BaseUserProfileActivity {
    @OnClick
    void onBackClicked() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile);

        ButterKnife.bind(this);
    }

    @Override
    void onProfileSaved() {
        finish();
    }
}
