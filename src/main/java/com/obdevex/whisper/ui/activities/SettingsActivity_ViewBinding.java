/*
 * Routes debounced clicks on the save button to SettingsActivity.onViewClicked without storing the
 * button in any activity field. On unbind it detaches that listener before the base binding clears
 * its views.
 */
package com.obdevex.whisper.ui.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class SettingsActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {
  private SettingsActivity target;

  private View saveBtnView;

  public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onViewClicked'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as released, so a later unbind throws.
    target = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;

    super.unbind();
  }
}
