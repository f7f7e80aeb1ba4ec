/*
 * Butter Knife view binding for the bill-item row holder: the constructor looks up the three row
 * views by ID and assigns them to the holder's fields, and unbind sets them back to null.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BillItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillItemsAdapter.ViewHolder target;

  public BillItemsAdapter$ViewHolder_ViewBinding(BillItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", ImageView.class);
    target.bg = Utils.findRequiredView(source, R.id.bg, "field 'bg'");
  }

  @Override
  public void unbind() {
    BillItemsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.type = null;
    target.bg = null;
  }
}
