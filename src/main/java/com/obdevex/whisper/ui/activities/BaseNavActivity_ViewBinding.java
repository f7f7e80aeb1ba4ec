/*
 * Sets BaseNavActivity's drawerLayout from the given root view when constructed and clears it on
 * unbind.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;

/**
 * Binds the drawer shared by every screen with navigation.
 */
public class BaseNavActivity_ViewBinding implements Unbinder {
  private BaseNavActivity target;

  public BaseNavActivity_ViewBinding(BaseNavActivity target, View source) {
    this.target = target;

    // The drawer is required: a layout without R.id.drawerLayout makes binding throw.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  public void unbind() {
    BaseNavActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first is what makes a second unbind fail.
    this.target = null;

    target.drawerLayout = null;
  }
}
