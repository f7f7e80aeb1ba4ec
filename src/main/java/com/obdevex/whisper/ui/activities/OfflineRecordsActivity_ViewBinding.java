/*
 * Binds OfflineRecordsActivity's list, refresh layout and empty-state text to the views with
 * matching ids, after the base binding has bound its own views. unbind clears these three fields,
 * then delegates to the base unbind.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class OfflineRecordsActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  private OfflineRecordsActivity target;

  public OfflineRecordsActivity_ViewBinding(OfflineRecordsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineRecordsActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws here rather than clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;
    target.noData = null;

    super.unbind();
  }
}
