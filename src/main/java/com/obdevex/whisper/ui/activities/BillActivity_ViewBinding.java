/*
 * Binds BillActivity's eleven bill views by id, after BaseNoNavActivity_ViewBinding has bound its
 * own. The super constructor runs first, and unbind reverses the order: it clears this class's
 * fields and then lets the superclass clear its own. Every lookup is required, so a missing id or
 * a wrong view type fails at bind time.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BillActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  private BillActivity target;

  public BillActivity_ViewBinding(BillActivity target, View source) {
    super(target, source);
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CustomFontText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CustomFontText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomFontText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", CustomFontText.class);
    target.billNumber = Utils.findRequiredViewAsType(source, R.id.billNumber, "field 'billNumber'", CustomFontText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.originalPrice = Utils.findRequiredViewAsType(source, R.id.originalPrice, "field 'originalPrice'", CustomFontText.class);
    target.tax = Utils.findRequiredViewAsType(source, R.id.tax, "field 'tax'", CustomFontText.class);
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", CustomFontText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CustomFontText.class);
  }

  @Override
  public void unbind() {
    BillActivity target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.address = null;
    target.phone = null;
    target.mobile = null;
    target.date = null;
    target.billNumber = null;
    target.list = null;
    target.originalPrice = null;
    target.tax = null;
    target.discount = null;
    target.price = null;

    super.unbind();
  }
}
