/*
 * Looks up the title, tab strip and pager by id after the base class binds its own views. unbind
 * nulls these three fields before delegating to the base, and throws if it is called twice.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class FacultyActivity_ViewBinding extends BaseNavActivity_ViewBinding {

    private FacultyActivity target;

    public FacultyActivity_ViewBinding(FacultyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup throws at bind time if the id is absent or the view is of another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontText.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", SmartTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        FacultyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.tabs = null;
        target.pager = null;

        super.unbind();
    }
}
