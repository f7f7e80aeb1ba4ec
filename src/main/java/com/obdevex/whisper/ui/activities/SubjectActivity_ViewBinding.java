package com.obdevex.whisper.ui.activities;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.a.b_2;

import com.github.ornolfr.ratingview.RatingView;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * Binds the activity's fields by view id and wires the click handlers. a() undoes all of this
 * exactly once.
 */
public class SubjectActivity_ViewBinding extends BaseNavActivity_ViewBinding {
    private SubjectActivity target;

    private View rateView;

    private View buyBtnView;

    public SubjectActivity_ViewBinding(final SubjectActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.title = b_2.a(source, R.id.title, "field 'title'", CustomFontText.class);
        target.image = b_2.a(source, R.id.image, "field 'image'", ImageView.class);
        target.name = b_2.a(source, R.id.name, "field 'name'", CustomFontText.class);
        target.description = b_2.a(source, R.id.description, "field 'description'", CustomFontText.class);
        target.list = b_2.a(source, R.id.list, "field 'list'", RecyclerView.class);
        target.loading = b_2.a(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
        target.clipsCount = b_2.a(source, R.id.clipsCount, "field 'clipsCount'", CustomFontText.class);
        // The rate view is both a field and a click target, so it is kept in rateView to remove
        // its listener later.
        view = b_2.a(source, R.id.rate, "field 'rate' and method 'onRateClicked'");
        target.rate = b_2.b(view, R.id.rate, "field 'rate'", RatingView.class);
        rateView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.onRateClicked();
            }
        });
        target.refresh = b_2.a(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
        target.mainContent = b_2.a(source, R.id.main_content, "field 'mainContent'");
        // buyBtn only gets a click handler and has no field.
        view = b_2.a(source, R.id.buyBtn, "method 'clickBuy'");
        buyBtnView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public void a(View v) {
                target.clickBuy();
            }
        });
    }


    @Override
    public void a() {
        SubjectActivity target = this.target;
        // target is cleared first, so a second call always throws.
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

        // The anonymous listeners capture target, so they are removed to release the activity.
        rateView.setOnClickListener(null);
        rateView = null;
        buyBtnView.setOnClickListener(null);
        buyBtnView = null;

        super.a();
    }
}
