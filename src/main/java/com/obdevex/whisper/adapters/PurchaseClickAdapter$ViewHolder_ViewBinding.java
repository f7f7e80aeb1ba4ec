/*
 * Fills the one name field of a purchase row's ViewHolder from the row view, through
 * ButterKnife.bind in the holder's constructor. unbind later sets that field back to null.
 */
package com.obdevex.whisper.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * ButterKnife view binding for purchase click adapter
 */
public class PurchaseClickAdapter$ViewHolder_ViewBinding implements Unbinder {

    private PurchaseClickAdapter.ViewHolder target;

    public PurchaseClickAdapter$ViewHolder_ViewBinding(PurchaseClickAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    }

    @Override
    public void unbind() {
        PurchaseClickAdapter.ViewHolder target = this.target;

        // target is set to null before the field is cleared, so any later unbind call fails here
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
