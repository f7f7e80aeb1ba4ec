/*
 * Binds SelectedRecordsActivity's tab layout and pager by id, after the base binding's own views.
 * On unbind it clears those two fields before handing over to the base unbind.
 */
package com.obdevex.whisper.ui.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class SelectedRecordsActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  private SelectedRecordsActivity target;

  public SelectedRecordsActivity_ViewBinding(SelectedRecordsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SelectedRecordsActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind fails here rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;

    super.unbind();
  }
}
