/*
 * Connects LoginFragment's annotated fields and its login click method to the views of an inflated
 * layout. The constructor looks up each view by id and stores it in the fragment's fields; unbind
 * nulls those fields and removes the click listener, and it can run only once.
 */
package com.obdevex.whisper.ui.fragments;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontEditText;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View loginButton;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or holds a view of another class; the quoted text
    // names the member in that failure.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomFontEditText.class);
    target.mobileContainer = Utils.findRequiredViewAsType(source, R.id.mobileContainer, "field 'mobileContainer'", CardView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CustomFontEditText.class);
    target.passwordContainer = Utils.findRequiredViewAsType(source, R.id.passwordContainer, "field 'passwordContainer'", CardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.loginBtn, "method 'login'");
    loginButton = view;
    // The debouncing listener ignores clicks that follow the first one until it re-enables itself,
    // so a rapid double tap runs login once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A null target marks an earlier unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.mobileContainer = null;
    target.password = null;
    target.passwordContainer = null;

    loginButton.setOnClickListener(null);
    loginButton = null;
  }
}
