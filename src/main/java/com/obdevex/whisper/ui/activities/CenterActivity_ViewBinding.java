/*
 * Binds CenterActivity's five views, calling super first so that BaseNoNavActivity_ViewBinding
 * binds its own views. unbind mirrors this: it rejects a second call, clears the five fields and
 * then calls super.unbind last. There are no click handlers here, so no listeners need removing.
 */
package com.obdevex.whisper.ui.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class CenterActivity_ViewBinding extends BaseNoNavActivity_ViewBinding {

    private CenterActivity target;

    public CenterActivity_ViewBinding(CenterActivity target, View source) {
        super(target, source);

        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", CustomFontText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", CustomFontText.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", CustomFontText.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", ImageView.class);
    }

    @Override
    public void unbind() {
        CenterActivity target = this.target;
        // A second unbind fails here, before super.unbind runs.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.address = null;
        target.phone = null;
        target.mobile = null;
        target.map = null;

        super.unbind();
    }

}
