/*
 * Launches the splash screen without signing in and checks that the logo is shown and that the
 * register screen follows after a wait, not at once.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;
import android.view.View;

import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.WhisperApp;
import com.obdevex.whisper.ui.activities.RegisterActivity;
import com.obdevex.whisper.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void newUserSeesTheLogoThenTheRegisterScreen() throws Exception {
        SplashActivity splash = AppRun.launch(SplashActivity.class, null);
        assertTrue(RuntimeEnvironment.getApplication() instanceof WhisperApp);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.logo).getVisibility());

        // The first call must find no next screen and the second must find the register screen, so
        // the hand-off comes between the two calls.
        assertNull(AppRun.next(900));
        Activity next = AppRun.next(200);
        assertTrue(next instanceof RegisterActivity);
    }
}
