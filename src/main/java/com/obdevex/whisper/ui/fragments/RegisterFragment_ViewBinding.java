/*
 * Binds a RegisterFragment's views after the parent binding runs: it finds the mobile input and
 * its container, and gives the register button a debounced click handler that calls
 * registerClicked. unbind undoes this.
 */
package com.obdevex.whisper.ui.fragments;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontEditText;

public class RegisterFragment_ViewBinding extends RegisterBaseFragment_ViewBinding {
  private RegisterFragment target;

  private View registerButton;

  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    // The parent constructor runs first, so base-class fields are bound before this subclass's
    // fields.
    super(target, source);

    this.target = target;

    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomFontEditText.class);
    target.mobileContainer = Utils.findRequiredViewAsType(source, R.id.mobileContainer, "field 'mobileContainer'", CardView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.registerBtn, "method 'registerClicked'");
    // The button is kept so unbind can detach its listener later.
    registerButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobile = null;
    target.mobileContainer = null;

    registerButton.setOnClickListener(null);
    registerButton = null;

    // Parent cleanup runs last, after this subclass's references are cleared.
    super.unbind();
  }
}
