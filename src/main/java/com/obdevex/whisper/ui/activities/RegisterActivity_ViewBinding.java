/*
 * Binds RegisterActivity's logo, register button and two reveal layouts by id, and routes
 * debounced clicks on the register button to registerClick. There is no base binding, so unbind
 * alone clears every field and detaches the listener. A second unbind throws.
 */
package com.obdevex.whisper.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.RevealLayout;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View registerBtnView;

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'registerClick'");
    // registerBtn is typed as a plain View, so unlike the other fields it needs no cast.
    target.registerBtn = view;
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.registerClick();
      }
    });
    target.registerLayout = Utils.findRequiredViewAsType(source, R.id.registerLayout, "field 'registerLayout'", RevealLayout.class);
    target.verificationLayout = Utils.findRequiredViewAsType(source, R.id.verificationLayout, "field 'verificationLayout'", RevealLayout.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.registerBtn = null;
    target.registerLayout = null;
    target.verificationLayout = null;

    // The listener captured target, so detaching it releases the activity from the button.
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
