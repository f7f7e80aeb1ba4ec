/*
 * Robolectric tests of mobile-number registration and code verification. Without a session, the
 * splash leads to RegisterActivity, and the @Before step opens its form. enter() idles the main
 * looper, types into a field and clicks a button. The real code is read back from the server's
 * record for the number. The tests cover the successful sign-in, the mobile and code validation
 * errors, and resend throttling.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.ui.activities.RegisterActivity;
import com.obdevex.whisper.ui.activities.SplashActivity;
import com.obdevex.whisper.ui.activities.UserProfileInitActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {

    private Activity register;

    @Before
    public void openRegisterForm() throws Exception {
        AppRun.launch(SplashActivity.class, null);
        // The first next result is not used. The activity returned by the second call must be the
        // register screen.
        AppRun.next(900);
        register = AppRun.next(200);
        assertTrue(register instanceof RegisterActivity);
        register.findViewById(R.id.registerBtn).performClick();
        // Runs 600 ms of main-looper work after the button, so the form is showing before the
        // tests read it.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private View form(int layout) {
        return register.findViewById(layout);
    }

    private void enter(int layout, int field, String text, int button) {
        // The looper is idled before each click, for the same one-tap-per-turn reason as
        // ProfileTest.tap.
        ShadowLooper.idleMainLooper();
        ((TextView) form(layout).findViewById(field)).setText(text);
        form(layout).findViewById(button).performClick();
    }

    @Test
    public void goodNumberAndCodeSignInAndOpenProfileSetup() throws Exception {
        assertEquals(View.VISIBLE, form(R.id.registerLayout).getVisibility());
        enter(R.id.registerView, R.id.mobile, "0944555666", R.id.registerBtn);
        await(() -> form(R.id.verificationLayout).getVisibility() == View.VISIBLE);
        // The local number 0944555666 is stored under 963944555666: the leading 0 is replaced by
        // 963.
        String code = server.lastCode("963944555666");
        assertNotNull(code);
        enter(R.id.verificationView, R.id.verification, code, R.id.verificationBtn);
        await(prefs::isLoggedIn);
        assertEquals("963944555666", prefs.getProfile().getMobileNumber());
        assertEquals(server.profile("963944555666").get("id").getAsInt(), prefs.getProfile().getUserId());
        assertFalse(prefs.getToken().isEmpty());
        Activity setup = AppRun.next(0);
        assertTrue(setup instanceof UserProfileInitActivity);
        // After verification, the register screen finishes and profile setup opens in its place.
        assertTrue(register.isFinishing());
    }

    /**
     * The error label sits next to the container under the same parent. The failure also turns the
     * container's background to focusColor and starts an animation on it. The animation is cleared
     * so the next assertError cannot pass on a stale one.
     */
    private void assertError(int container, int message) {
        View box = form(container);
        assertEquals(string(message), ((TextView) ((View) box.getParent()).findViewById(R.id.error)).getText().toString());
        assertEquals(View.VISIBLE, ((View) box.getParent()).findViewById(R.id.error).getVisibility());
        assertEquals(register.getResources().getColor(R.color.focusColor), ((ColorDrawable) box.getBackground()).getColor());
        assertNotNull(box.getAnimation());
        box.clearAnimation();
    }

    @Test
    public void badNumbersShowTheirError() throws Exception {
        // Spaces count as an empty number. 0812345678 fails the 09 prefix rule, and 091234567 has
        // only 9 of the required 10 digits.
        enter(R.id.registerView, R.id.mobile, "  ", R.id.registerBtn);
        assertError(R.id.mobileContainer, R.string.error_empty_mobile);
        enter(R.id.registerView, R.id.mobile, "0812345678", R.id.registerBtn);
        assertError(R.id.mobileContainer, R.string.error_mobile_must_start_09);
        enter(R.id.registerView, R.id.mobile, "091234567", R.id.registerBtn);
        assertError(R.id.mobileContainer, R.string.error_mobile_length_10);
    }

    private String toVerification(String mobile) throws Exception {
        enter(R.id.registerView, R.id.mobile, mobile, R.id.registerBtn);
        await(() -> form(R.id.verificationLayout).getVisibility() == View.VISIBLE);
        // The leading 0 is dropped and 963 prefixed, so 0955123456 becomes 963955123456.
        return server.lastCode("963" + mobile.substring(1));
    }

    @Test
    public void badAndWrongCodesDoNotSignIn() throws Exception {
        String code = toVerification("0955123456");
        enter(R.id.verificationView, R.id.verification, "", R.id.verificationBtn);
        assertError(R.id.verificationContainer, R.string.error_empty_verification);
        enter(R.id.verificationView, R.id.verification, "123", R.id.verificationBtn);
        assertError(R.id.verificationContainer, R.string.error_verification_length_4);
        // Picks a 4-digit code that cannot equal the real one, so the request reaches the server
        // and is refused.
        enter(R.id.verificationView, R.id.verification, code.equals("1234") ? "4321" : "1234", R.id.verificationBtn);
        awaitToast(string(R.string.verification_error));
        assertFalse(prefs.isLoggedIn());
        // A failed code does not log in, keeps the temporary token and starts no activity.
        assertFalse(prefs.getTempToken().isEmpty());
        assertNull(AppRun.next(0));
    }

    @Test
    public void resendSendsANewCodeButNotTooSoon() throws Exception {
        toVerification("0966123456");
        // With a wait of 0 seconds, the resend is accepted.
        server.setResendSeconds(0);
        enter(R.id.verificationView, R.id.verification, "", R.id.resendBtn);
        awaitToast(string(R.string.code_sent_successfully));
        // A wait of 3600 seconds should be shown as 01:00:00. If a second passes before the toast
        // is formatted, it reads 00:59:59, so both are accepted.
        server.setResendSeconds(3600);
        enter(R.id.verificationView, R.id.verification, "", R.id.resendBtn);
        // The previous toast was the success text, so this waits until a different toast, the
        // refusal, replaces it.
        await(() -> !string(R.string.code_sent_successfully).equals(ShadowToast.getTextOfLatestToast()));
        String text = ShadowToast.getTextOfLatestToast();
        assertTrue(text, text.equals(string(R.string.cant_send_code, "01:00:00"))
                || text.equals(string(R.string.cant_send_code, "00:59:59")));
    }
}
