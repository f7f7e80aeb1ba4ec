/*
 * Connects a center row holder to its three views. The constructor looks up the container, address
 * and name views by id in the row and assigns them to the holder, and unbind sets all three back
 * to null. Because unbind clears target before the fields, calling it a second time throws
 * IllegalStateException.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.balysv.materialripple.MaterialRippleLayout;
import com.obdevex.whisper.R;

public class CentersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CentersAdapter.ViewHolder target;

  public CentersAdapter$ViewHolder_ViewBinding(CentersAdapter.ViewHolder target, View source) {
    this.target = target;

    // The container must be a MaterialRippleLayout; if the id is missing or the view has another
    // type, the lookup fails and names the field.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", MaterialRippleLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    CentersAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.address = null;
    target.name = null;
  }
}
