/*
 * Shows a full-screen logo for one second, then picks the next screen from stored user state. It
 * goes to profile setup if no profile exists, to the main pager if the user is logged in, and
 * otherwise to registration. Only the registration route animates the logo as a shared element. On
 * that route the splash finishes 1.5 seconds later rather than at once, so the transition can
 * still use its logo.
 */
package com.obdevex.whisper.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.util.UserPrefs;

public class SplashActivity extends AppCompatActivity {

  @BindView(R.id.logo) ImageView logo;

  private void setFullscreen() {
    // requestWindowFeature must run before setContentView, which is why onCreate calls this first.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    getWindow().getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  }

  private void navigateOnStart() {

    // Profile setup takes priority over login state, and each early route finishes the splash
    // immediately.
    if (!new UserPrefs(this).isProfileInitialized()) {
      startActivity(new Intent(this, UserProfileInitActivity.class));
      finish();
      return;
    }

    if (new UserPrefs(this).isLoggedIn()) {
      startActivity(new Intent(this, MainPagerActivity.class));
      finish();
      return;
    }

    Intent intent = new Intent(this, RegisterActivity.class);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      ActivityOptionsCompat options =
          ActivityOptionsCompat.makeSceneTransitionAnimation(
              this,
              new Pair<View, String>(logo, ViewCompat.getTransitionName(logo)));
      startActivity(intent, options.toBundle());
    } else startActivity(intent);

    new Handler().postDelayed(this::finish, 1500);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      setFullscreen();
    } catch (Exception e) {
      e.printStackTrace();
    }
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    // A Handler built here posts to the main looper, so navigateOnStart runs on the UI thread
    // after one second.
    new Handler().postDelayed(this::navigateOnStart, 1000);
  }
}
