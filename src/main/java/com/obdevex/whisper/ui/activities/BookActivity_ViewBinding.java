/*
 * Connects BookActivity's view fields to the layout and wires three click handlers: the rate view,
 * the comments view and the buy button. The constructor calls super first so the base class binds
 * its own views before these. Each lookup names the field or method in the error ButterKnife
 * raises when the view is missing. unbind reverses everything: it clears the fields, removes the
 * listeners and finally calls super.unbind.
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

public class BookActivity_ViewBinding extends BaseNavActivity_ViewBinding {

    /**
     * Set to null in unbind, which makes it the guard against unbinding twice.
     */
    private BookActivity target;

    /**
     * These three views are kept only so that unbind can remove their click listeners.
     */
    private View rateButton;
    private View commentsButton;
    private View buyButton;

    public BookActivity_ViewBinding(BookActivity target, View source) {
        super(target, source);

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontText.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", CustomFontText.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", AVLoadingIndicatorView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);

        View view;
        // The R.id.rate view serves both as the rating field and as the click source for
        // onRateClicked, so it is looked up once as a plain View and then cast.
        view = Utils.findRequiredView(source, R.id.rate, "field 'rating' and method 'onRateClicked'");
        target.rating = Utils.castView(view, R.id.rate, "field 'rating'", RatingView.class);
        rateButton = view;
        // ButterKnife's debouncing listener drops a tap that comes while an earlier tap is still
        // being handled, so a quick double tap opens a single dialog.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRateClicked();
            }
        });

        target.viewsCount = Utils.findRequiredViewAsType(source, R.id.viewsCount, "field 'viewsCount'", CustomFontText.class);
        target.clipsCount = Utils.findRequiredViewAsType(source, R.id.clipsCount, "field 'clipsCount'", CustomFontText.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CustomFontText.class);
        target.mainContent = Utils.findRequiredView(source, R.id.main_content, "field 'mainContent'");

        // The comments view is not stored as a field; it only forwards clicks to clickComment.
        view = Utils.findRequiredView(source, R.id.comments, "method 'clickComment'");
        commentsButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickComment();
            }
        });

        view = Utils.findRequiredView(source, R.id.buyBtn, "method 'clickBuy'");
        buyButton = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBuy();
            }
        });
    }

    @Override
    public void unbind() {
        BookActivity target = this.target;
        // A second unbind fails here, before any field is touched.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.image = null;
        target.name = null;
        target.description = null;
        target.list = null;
        target.loading = null;
        target.refresh = null;
        target.rating = null;
        target.viewsCount = null;
        target.clipsCount = null;
        target.price = null;
        target.mainContent = null;

        rateButton.setOnClickListener(null);
        rateButton = null;
        commentsButton.setOnClickListener(null);
        commentsButton = null;
        buyButton.setOnClickListener(null);
        buyButton = null;

        super.unbind();
    }

}
