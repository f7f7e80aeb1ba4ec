/*
 * Signs in with a token the server rejects, then checks the whole path. Splash opens the home
 * screen, the rejected request shows the session-end toast, clears the login flag and token, and
 * opens registration.
 */
package com.obdevex.whisper.api;

import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.ui.activities.MainPagerActivity;
import com.obdevex.whisper.ui.activities.RegisterActivity;
import com.obdevex.whisper.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest extends ServerTest {

    /** A token the server no longer knows: the home screen's first request is answered 401. */
    @Test
    public void expiredTokenEndsTheSessionAndOpensRegister() throws Exception {
        signIn();
        // This replaces only the token that signIn saved. The logged-in and profile flags stay
        // set, so splash still routes to the home screen.
        prefs.saveToken("expired");
        AppRun.launch(SplashActivity.class, null);
        // Runs splash's timer for 1100 ms, and the next started screen must be the home screen.
        assertTrue(AppRun.next(1100) instanceof MainPagerActivity);
        await(() -> ShadowToast.showedToast(string(R.string.error_session_end)));
        assertFalse(prefs.isLoggedIn());
        assertEquals("", prefs.getToken());
        // Registration is started after the toast and must appear within a further second of
        // looper time.
        assertTrue(AppRun.next(1000) instanceof RegisterActivity);
    }
}
