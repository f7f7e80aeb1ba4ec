/*
 * Binds RegisterBaseFragment's error view by id and clears it on unbind.
 * RegisterFragment_ViewBinding calls this constructor first and this unbind last, so the base
 * field is set before its own fields and cleared after them.
 */
package com.obdevex.whisper.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class RegisterBaseFragment_ViewBinding implements Unbinder {
  private RegisterBaseFragment target;

  public RegisterBaseFragment_ViewBinding(RegisterBaseFragment target, View source) {
    this.target = target;

    target.error = Utils.findRequiredViewAsType(source, R.id.error, "field 'error'", CustomFontText.class);
  }

  @Override
  public void unbind() {
    RegisterBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.error = null;
  }
}
