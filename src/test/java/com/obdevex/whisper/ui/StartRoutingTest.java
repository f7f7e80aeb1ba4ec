/*
 * Signs a user in through the ServerTest base, launches the splash screen and checks which screen
 * follows: home for a user whose profile is set up, and profile setup once the profile flag is
 * cleared.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;

import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.ui.activities.MainPagerActivity;
import com.obdevex.whisper.ui.activities.SplashActivity;
import com.obdevex.whisper.ui.activities.UserProfileInitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Where SplashActivity sends a returning user (a new one: SplashActivityTest). */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest extends ServerTest {

    @Test
    public void loggedInUserReachesHome() throws Exception {
        signIn();
        AppRun.launch(SplashActivity.class, null);
        // This uses the same two-step timing check as for a user who has not signed in: nothing at
        // the first call, home at the second.
        assertNull(AppRun.next(900));
        assertTrue(AppRun.next(200) instanceof MainPagerActivity);
    }

    /** Profile setup left unfinished after verification comes first, even though logged in. */
    @Test
    public void pendingProfileSetupReachesSetup() throws Exception {
        signIn();
        // Clearing the flag after signIn() is what sends this user to setup, ahead of home.
        prefs.setProfileInitialized(false);
        AppRun.launch(SplashActivity.class, null);
        Activity next = AppRun.next(1100);
        assertTrue(next instanceof UserProfileInitActivity);
    }
}
