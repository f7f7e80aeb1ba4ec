/*
 * Records profile setup state in UserPrefs. Opening the screen marks the profile not initialized.
 * Saving starts MainPagerActivity, marks the profile initialized and finishes, so back doesn't
 * return here.
 */
package com.obdevex.whisper.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.util.UserPrefs;

public class UserProfileInitActivity extends BaseUserProfileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_profile_init);

        ButterKnife.bind(this);

        new UserPrefs(this).setProfileInitialized(false);
    }

    @Override
    void onProfileSaved() {
        startActivity(new Intent(this, MainPagerActivity.class));

        new UserPrefs(this).setProfileInitialized(true);

        finish();
    }
}
