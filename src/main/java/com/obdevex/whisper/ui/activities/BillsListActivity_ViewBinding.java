/*
 * Binds BillsListActivity's list, refresh layout and empty-state text by id, after the superclass
 * binding has run. unbind clears these three and then defers to the superclass; calling it twice
 * throws.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class BillsListActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  private BillsListActivity target;

  public BillsListActivity_ViewBinding(BillsListActivity target, View source) {
    super(target, source);
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    BillsListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;
    target.noData = null;

    super.unbind();
  }
}
