/*
 * Hosts the registration flow on two stacked RevealLayouts, each holding a fragment added at
 * startup. Tapping the register button reveals the register layout in a circle growing from the
 * button's top centre and marks the screen as registering. Pressing back while registering hides
 * the layout into the same point. revealVerificationLayout swaps it for the verification layout
 * from the screen centre. The status bar colour and the button's enabled state follow the
 * animations, so the button cannot be tapped while the register layout is shown.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obdevex.whisper.R;
import com.obdevex.whisper.ui.fragments.RegisterFragment;
import com.obdevex.whisper.ui.fragments.VerificationFragment;
import com.obdevex.whisper.widget.RevealLayout;

public class RegisterActivity extends AppCompatActivity {

  /**
   * Shared duration passed to every reveal and hide animation in this activity.
   */
  private static int animationDuration = 500;

  private RegisterFragment registerFragment;
  private VerificationFragment verificationFragment;

  @BindView(R.id.logo) ImageView logo;
  @BindView(R.id.registerBtn) View registerBtn;
  @BindView(R.id.registerLayout) RevealLayout registerLayout;
  @BindView(R.id.verificationLayout) RevealLayout verificationLayout;

  /**
   * True from a register tap until back hides the layout or the verification reveal ends;
   * onBackPressed uses it to choose between hiding the layout and leaving.
   */
  private boolean registering = false;

  /**
   * Starts the reveal at the referencer's horizontal centre and top edge on screen; for example, a
   * button at x=100 with width 200 gives x=200. The button is disabled as soon as the animation
   * starts and stays disabled until hideTo finishes.
   */
  private void revealFrom(View referencer, RevealLayout layout) {
    int[] coords = new int[2];
    referencer.getLocationOnScreen(coords);
    coords[0] += referencer.getWidth() / 2;
    layout.reveal(
        coords[0],
        coords[1],
        animationDuration,
        new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {
            setRegisterEnabled(false);
            layout.setVisibility(View.VISIBLE);
          }
          @Override public void onAnimationEnd(Animation animation) {
            setStatusBarColor(R.color.colorPrimaryDark);
          }
          @Override public void onAnimationRepeat(Animation animation) { }
        });
  }

  /**
   * Mirror of revealFrom. The layout becomes invisible only at animation end, and then the
   * register fragment's input containers are recoloured and the button is re-enabled.
   */
  private void hideTo(View referencer, RevealLayout layout) {
    int[] coords = new int[2];
    referencer.getLocationOnScreen(coords);
    coords[0] += referencer.getWidth() / 2;
    layout.hide(
        coords[0],
        coords[1],
        animationDuration,
        new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {
            setStatusBarColor(R.color.cloud);
          }
          @Override public void onAnimationEnd(Animation animation) {
            layout.setVisibility(View.INVISIBLE);
            registerFragment.highlightContainers(R.color.inputColor);
            setRegisterEnabled(true);
          }
          @Override public void onAnimationRepeat(Animation animation) { }
        });
  }

  private void setRegisterEnabled(boolean enabled) {
    registerBtn.setEnabled(enabled);
    // Both flags are changed so the button neither looks active nor accepts clicks.
    registerBtn.setClickable(enabled);
  }

  private void setStatusBarColor(int colorResource) {
    // Window.setStatusBarColor exists only from API 21, so older devices keep their default
    // colour. Translucent status must be cleared and system bar drawing enabled for the colour to
    // show.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(colorResource));
    }
  }

  private void initWindow() {
    setStatusBarColor(R.color.cloud);
    Window window = getWindow();
    // Sticky immersive mode hides the navigation bar; a swipe shows it briefly, after which it
    // hides again.
    window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
  }

  private void addFragments() {
    registerFragment = new RegisterFragment();
    verificationFragment = new VerificationFragment();
    // Both fragments are added once, into separate containers, so switching screens is done purely
    // by animating the layouts rather than by fragment transactions.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.registerView, registerFragment)
        .add(R.id.verificationView, verificationFragment)
        .commit();
  }

  /**
   * hides the registerLayout from the screen center,
   * then reveals the verificationLayout at the end of the animation
   */
  public void revealVerificationLayout() {
    // The screen centre is computed once and captured, so the hide and the reveal that follows
    // share the same origin.
    final int centerX = getResources().getDisplayMetrics().widthPixels / 2;
    final int centerY = getResources().getDisplayMetrics().heightPixels / 2;
    registerLayout.hide(
        centerX,
        centerY,
        animationDuration,
        new Animation.AnimationListener() {
          @Override public void onAnimationStart(Animation animation) {
            setStatusBarColor(R.color.cloud);
          }
          @Override public void onAnimationEnd(Animation animation) {
            registerLayout.setVisibility(View.INVISIBLE);
            verificationLayout.reveal(
                centerX,
                centerY,
                animationDuration,
                new Animation.AnimationListener() {
                  @Override public void onAnimationStart(Animation animation) {
                    verificationLayout.setVisibility(View.VISIBLE);
                  }
                  @Override public void onAnimationEnd(Animation animation) {
                    // registering is cleared here, so pressing back on the verification screen
                    // leaves the activity instead of hiding a layout.
                    registering = false;
                    verified = true;
                    setStatusBarColor(R.color.colorPrimaryDark);
                  }
                  @Override public void onAnimationRepeat(Animation animation) { }
                });
          }
          @Override public void onAnimationRepeat(Animation animation) { }
        });
  }

  private boolean verified = false;

  @Override
  public void onBackPressed() {
    if (registering) {
      registering = false;
      hideTo(registerBtn, registerLayout);
    } else {
      // Clearing the logo's transition name before finishing means no shared-element transition is
      // matched on the way back.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) logo.setTransitionName(null);
      super.onBackPressed();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window setup failures are logged and ignored so the screen still loads.
    try {
      initWindow();
    } catch (Exception e) {
      e.printStackTrace();
    }
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    addFragments();
  }

  @OnClick void registerClick() {
    registering = true;
    revealFrom(registerBtn, registerLayout);
  }

}
