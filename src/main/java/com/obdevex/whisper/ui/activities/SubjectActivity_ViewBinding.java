/*
 * Binds SubjectActivity's views to its fields and wires two of them to its handlers. The
 * constructor runs the parent binder, then looks up each required view by id and stores it, typed,
 * in the activity's field; a missing or wrongly typed view fails with the quoted field name. The
 * rate view also triggers onRateClicked, and buyBtn triggers clickBuy, each through a debouncing
 * listener. Both views are kept so unbind can detach their listeners before nulling the fields and
 * calling the parent.
 */
package com.obdevex.whisper.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the activity's fields by view id and wires the click handlers. unbind() undoes all of this
 * exactly once.
 */
public class SubjectActivity_ViewBinding extends BaseNavActivity_ViewBinding {
    /**
     * Stays non-null while bound; unbind uses null to detect a second call.
     */
    private SubjectActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View rateView;

    private View buyBtnView;

    public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontText.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomFontText.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
        target.clipsCount = Utils.findRequiredViewAsType(source, R.id.clipsCount, "field 'clipsCount'", CustomFontText.class);
        // findRequiredView and then castView are used here, because the same view is needed both
        // as the typed field and as a plain View for the listener.
        view = Utils.findRequiredView(source, R.id.rate, "field 'rate' and method 'onRateClicked'");
        target.rate = Utils.castView(view, R.id.rate, "field 'rate'", RatingView.class);
        rateView = view;
        // The debouncing listener drops rapid repeat taps, so one tap opens one rate dialog.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateClicked();
            }
        });
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.mainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mainContent'");
        // buyBtn has no field in the activity; it is looked up only to attach clickBuy.
        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'clickBuy'");
        buyBtnView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBuy();
            }
        });
    }


    @Override
    public void unbind() {
        SubjectActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;
        target.name = null;
        target.description = null;
        target.list = null;
        target.loading = null;
        target.clipsCount = null;
        target.rate = null;
        target.refresh = null;
        target.mainContent = null;

        rateView.setOnClickListener(null);
        rateView = null;
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;

        // The parent unbinds last, after this binder's fields and listeners are cleared.
        super.unbind();
    }
}
