package com.obdevex.whisper.ui.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;

/**
 * Wires a RecordsDialog to its layout: it finds the cartBtn and wishBtn views and forwards their
 * clicks to onCartClick and onWishClick. It keeps the target and both views so unbind can detach
 * the listeners and drop the references, which may happen only once.
 */
public class RecordsDialog_ViewBinding implements Unbinder {
  private RecordsDialog target;

  private View cartView;

  private View wishView;

  public RecordsDialog_ViewBinding(final RecordsDialog target, View source) {
    this.target = target;

    View view;
    // The view must exist; a missing id stops binding with an exception whose message names
    // onCartClick.
    view = Utils.findRequiredView(source, R.id.cartBtn, "method 'onCartClick'");
    cartView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCartClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.wishBtn, "method 'onWishClick'");
    wishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onWishClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target marks bindings already cleared, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    cartView.setOnClickListener(null);
    cartView = null;
    wishView.setOnClickListener(null);
    wishView = null;
  }
}
