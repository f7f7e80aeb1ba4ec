package com.obdevex.whisper;

import android.app.Activity;
import android.content.Intent;

import com.obdevex.whisper.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): runs the app from its launcher in Robolectric, follows the screens
 * it opens while its timers run, prints the screen it reaches and saves it as target/screen.png.
 * Surefire leaves it out of the test run; `-Dtest=AppStart` runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = AppRun.launch(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        for (Activity next = screen; next != null; next = AppRun.next(5000)) {
            screen = next;
            System.out.println("screen: " + screen.getClass().getSimpleName());
        }
        File png = new File(System.getProperty("whisper.screen", "target/screen.png"));
        AppRun.savePng(screen, png);
        System.out.println("reached " + screen.getClass().getSimpleName() + ", saved " + png.getAbsolutePath());
    }
}
