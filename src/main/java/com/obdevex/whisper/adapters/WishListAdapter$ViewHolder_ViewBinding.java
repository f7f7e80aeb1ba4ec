/*
 * Fills the five view fields of a wish-list row holder by looking up ids in the row's root view,
 * and nulls them again on unbind.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class WishListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WishListAdapter.ViewHolder target;

  public WishListAdapter$ViewHolder_ViewBinding(WishListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name appears in that error.
    target.type = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'type'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    target.clipsCount = Utils.findRequiredViewAsType(source, R.id.clipsCount, "field 'clipsCount'", CustomFontText.class);
    target.deleteBtn = Utils.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn'");
    target.moveBtn = Utils.findRequiredView(source, R.id.moveBtn, "field 'moveBtn'");
  }

  @Override
  public void unbind() {
    WishListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind single-use: a second call finds null and throws.
    this.target = null;

    target.type = null;
    target.name = null;
    target.clipsCount = null;
    target.deleteBtn = null;
    target.moveBtn = null;
  }
}
