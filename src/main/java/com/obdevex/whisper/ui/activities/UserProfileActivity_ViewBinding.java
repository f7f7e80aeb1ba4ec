/*
 * Runs the parent binder, then attaches onBackClicked to backBtn through a debouncing listener.
 * unbind throws on a second call; otherwise it clears the target, removes the listener and lets
 * the parent unbind.
 */
package com.obdevex.whisper.ui.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class UserProfileActivity_ViewBinding extends BaseUserProfileActivity_ViewBinding {
    private UserProfileActivity target;

    private View backBtnView;

    public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBackClicked'");
        backBtnView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackClicked();
            }
        });
    }


    @Override
    public void unbind() {
        // No activity fields are nulled here, because this binder binds none, only the back
        // listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        backBtnView.setOnClickListener(null);
        backBtnView = null;

        super.unbind();
    }
}
