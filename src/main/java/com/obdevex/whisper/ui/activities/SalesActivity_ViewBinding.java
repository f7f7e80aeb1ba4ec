/*
 * Binds SalesActivity's tab layout and pager by id, on top of the views the base binding binds. On
 * unbind it clears just those two fields before the base clears its own; unbinding twice throws.
 */
package com.obdevex.whisper.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class SalesActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  private SalesActivity target;

  public SalesActivity_ViewBinding(SalesActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SalesActivity target = this.target;
    // A null target marks an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;

    super.unbind();
  }
}
