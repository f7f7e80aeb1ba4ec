package com.obdevex.whisper;

import com.obdevex.whisper.util.UserPrefs;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubserver.StandInServer;

import static org.junit.Assert.fail;

/**
 * Tests against the stand-in server, started in the test's process; the stand-in native library
 * points the app at it through the whisper.server setting.
 */
public abstract class ServerTest {

    protected static final String MOBILE = "963933333333";

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("whisper.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    protected UserPrefs prefs;

    @Before
    public void newPrefs() {
        prefs = new UserPrefs(RuntimeEnvironment.getApplication());
    }

    /** Lets ButterKnife's click debouncer enable clicks again for the next test. */
    @After
    public void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** A user who registered and set up the profile, as the app stores one. */
    protected void signIn() {
        prefs.saveToken(server.signIn(MOBILE));
        prefs.setLoggedIn(true);
        prefs.setProfileInitialized(true);
    }

    /** Runs the main looper while the app's requests are answered, until the condition holds. */
    protected static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    protected static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}
