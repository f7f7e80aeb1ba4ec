/*
 * Fills the activity's list and refresh fields from the inflated layout after the base binding
 * runs. unbind clears them and nulls target, so a second unbind throws.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class CentersListActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  private CentersListActivity target;

  public CentersListActivity_ViewBinding(CentersListActivity target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong type fails here at bind time rather than at first use.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CentersListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;

    super.unbind();
  }
}
