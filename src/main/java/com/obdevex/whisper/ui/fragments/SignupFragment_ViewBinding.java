/*
 * Wires SignupFragment to its inflated layout. The constructor looks up the four fields and four
 * cards by id and stores them in the fragment, then attaches a debouncing click listener on
 * signupBtn that calls register. unbind clears all eight fields, removes the listener and drops
 * its target, so a second unbind throws IllegalStateException.
 */
package com.obdevex.whisper.ui.fragments;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontEditText;

public class SignupFragment_ViewBinding implements Unbinder {
  private SignupFragment target;

  private View signupButton;

  public SignupFragment_ViewBinding(final SignupFragment target, View source) {
    this.target = target;

    // A lookup fails when an id is missing or the view is not of the requested class, so the
    // layout passed in must contain all eight ids with matching view types.
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomFontEditText.class);
    target.mobileContainer = Utils.findRequiredViewAsType(source, R.id.mobileContainer, "field 'mobileContainer'", CardView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", CustomFontEditText.class);
    target.emailContainer = Utils.findRequiredViewAsType(source, R.id.emailContainer, "field 'emailContainer'", CardView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", CustomFontEditText.class);
    target.usernameContainer = Utils.findRequiredViewAsType(source, R.id.usernameContainer, "field 'usernameContainer'", CardView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", CustomFontEditText.class);
    target.passwordContainer = Utils.findRequiredViewAsType(source, R.id.passwordContainer, "field 'passwordContainer'", CardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.signupBtn, "method 'register'");
    signupButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
  }

  @Override
  public void unbind() {
    SignupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.mobileContainer = null;
    target.email = null;
    target.emailContainer = null;
    target.username = null;
    target.usernameContainer = null;
    target.password = null;
    target.passwordContainer = null;

    // Once the listener is removed, the button can no longer call into the fragment after its view
    // is gone.
    signupButton.setOnClickListener(null);
    signupButton = null;
  }
}
