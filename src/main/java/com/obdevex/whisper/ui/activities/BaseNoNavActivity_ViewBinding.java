/*
 * Sets BaseNoNavActivity's title from the given root view when constructed and clears it on
 * unbind.
 */
package com.obdevex.whisper.ui.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * Binds the header title shared by every screen without the drawer.
 */
public class BaseNoNavActivity_ViewBinding implements Unbinder {
  private BaseNoNavActivity target;

  public BaseNoNavActivity_ViewBinding(BaseNoNavActivity target, View source) {
    this.target = target;

    // The title is required: a layout without R.id.title makes binding throw.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontText.class);
  }

  @Override
  public void unbind() {
    BaseNoNavActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a second unbind fail.
    this.target = null;

    target.title = null;
  }
}
