/*
 * Binds and releases the four views of a cart row holder. The constructor finds each view by id
 * inside the row's source view and stores it in the matching holder field, and unbind sets those
 * fields back to null. Unbind can succeed only once per binding: it clears target first, so a
 * second call finds null and throws IllegalStateException.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class CartItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CartItemsAdapter.ViewHolder target;

  public CartItemsAdapter$ViewHolder_ViewBinding(CartItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.type = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'type'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    target.clipsCount = Utils.findRequiredViewAsType(source, R.id.clipsCount, "field 'clipsCount'", CustomFontText.class);
    // deleteBtn is looked up as a plain View, so no type check applies to it, unlike the three
    // fields above.
    target.deleteBtn = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn'");
  }

  @Override
  public void unbind() {
    CartItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type = null;
    target.name = null;
    target.clipsCount = null;
    target.deleteBtn = null;
  }
}
