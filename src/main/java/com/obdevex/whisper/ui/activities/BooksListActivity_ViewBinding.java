/*
 * Binds BooksListActivity's title, list and refresh views after the base binding has run, and has
 * no click handlers. unbind clears the three fields, throws on a second call, and then hands over
 * to super.unbind so the base class releases its own views.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BooksListActivity_ViewBinding extends BaseNavActivity_ViewBinding {

    private BooksListActivity target;

    public BooksListActivity_ViewBinding(BooksListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontText.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BooksListActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.list = null;
        target.refresh = null;

        super.unbind();
    }

}
