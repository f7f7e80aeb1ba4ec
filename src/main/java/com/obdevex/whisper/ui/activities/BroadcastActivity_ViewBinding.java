/*
 * Binds BroadcastActivity's five views and connects the ok view to onOkClick. It implements
 * Unbinder directly instead of extending a base binding, so there is no super call in either the
 * constructor or unbind. unbind throws on a second call, clears the fields and removes the click
 * listener.
 */
package com.obdevex.whisper.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BroadcastActivity_ViewBinding implements Unbinder {

    private BroadcastActivity target;

    /**
     * Kept only so that unbind can remove its listener.
     */
    private View okButton;

    public BroadcastActivity_ViewBinding(BroadcastActivity target, View source) {

        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", CustomFontText.class);
        target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", CustomFontText.class);
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
        target.imgContainer = Utils.findRequiredViewAsType(source, R.id.imgContainer, "field 'imgContainer'", FrameLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", CircularProgressView.class);

        View okView = Utils.findRequiredView(source, R.id.ok, "method 'onOkClick'");
        this.okButton = okView;
        // The debouncing listener ignores a second tap while the first is still being handled, so
        // finish is not called twice.
        okView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClick();
            }
        });

    }

    @Override
    public void unbind() {
        BroadcastActivity target = this.target;
        // A second unbind fails here.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.msg = null;
        target.img = null;
        target.imgContainer = null;
        target.progress = null;

        okButton.setOnClickListener(null);
        okButton = null;

    }

}
