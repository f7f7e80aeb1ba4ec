/*
 * Fills the year text field of a year-list row holder from the row's root view, and nulls it again
 * on unbind.
 */
package com.obdevex.whisper.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class YearsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private YearsListAdapter.ViewHolder target;

  public YearsListAdapter$ViewHolder_ViewBinding(YearsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.year = Utils.findRequiredViewAsType(source, R.id.year, "field 'year'", CustomFontText.class);
  }

  @Override
  public void unbind() {
    YearsListAdapter.ViewHolder target = this.target;
    // Unbind works only once; target is nulled below, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.year = null;
  }
}
