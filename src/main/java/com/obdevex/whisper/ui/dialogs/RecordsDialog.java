/*
 * Base for the records dialogs; stores optional cart and wish click listeners and forwards the
 * bound cart and wish clicks to them, plus a shared window setup for subclasses to call after
 * creating dialog.
 */
package com.obdevex.whisper.ui.dialogs;

import android.view.View;

import butterknife.OnClick;

public abstract class RecordsDialog extends BaseDialog {

    /**
     * Read when a click arrives, not at bind time, so listeners may be set or replaced after
     * construction; null means clicks are ignored.
     */
    private View.OnClickListener cartClickListener;
    private View.OnClickListener wishClickListener;

    public void setCartClickListener(View.OnClickListener cartClickListener) {
        this.cartClickListener = cartClickListener;
    }

    public void setWishClickListener(View.OnClickListener wishClickListener) {
        this.wishClickListener = wishClickListener;
    }

    /**
     * Must run after dialog is created, since it touches the dialog window.
     */
    protected void setupWindow() {
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick
    void onCartClick(View view) {
        if (cartClickListener != null)
            cartClickListener.onClick(view);
    }

    @OnClick
    void onWishClick(View view) {
        if (wishClickListener != null)
            wishClickListener.onClick(view);
    }
}
