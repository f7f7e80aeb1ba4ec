/*
 * Butter Knife view binding for the bill row holder: the constructor finds each of the six row
 * views by ID, checks its type and stores it on the holder. unbind sets all six fields back to
 * null, so the holder no longer keeps the row's views.
 */
package com.obdevex.whisper.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BillsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillsAdapter.ViewHolder target;

  public BillsAdapter$ViewHolder_ViewBinding(BillsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CustomFontText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    target.billNumber = Utils.findRequiredViewAsType(source, R.id.billNumber, "field 'billNumber'", CustomFontText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", CustomFontText.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", CustomFontText.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", MaterialRippleLayout.class);
  }

  @Override
  public void unbind() {
    BillsAdapter.ViewHolder target = this.target;
    // The target is read, checked and cleared before the fields are nulled, so a repeated unbind
    // throws instead of acting on an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.price = null;
    target.name = null;
    target.billNumber = null;
    target.date = null;
    target.count = null;
    target.details = null;
  }
}
