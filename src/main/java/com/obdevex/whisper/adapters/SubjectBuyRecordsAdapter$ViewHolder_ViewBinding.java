/*
 * Looks up the checkbox and name text of a buy-records row by id and stores them in the
 * ViewHolder, which reaches this constructor through ButterKnife.bind. unbind clears both fields
 * and the target, and only once.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class SubjectBuyRecordsAdapter$ViewHolder_ViewBinding implements Unbinder {

    private SubjectBuyRecordsAdapter.ViewHolder target;

    public SubjectBuyRecordsAdapter$ViewHolder_ViewBinding(SubjectBuyRecordsAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an exception quoting this description when the id is missing or
        // the view has another type.
        target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", CheckBox.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    }

    @Override
    public void unbind() {
        SubjectBuyRecordsAdapter.ViewHolder target = this.target;

        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.check = null;
        target.name = null;
    }
}
