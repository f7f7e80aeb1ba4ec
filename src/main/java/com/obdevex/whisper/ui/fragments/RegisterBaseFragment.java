/*
 * Shared base for registration screens; it holds the error text view and the unbinder, and lets
 * subclasses mark one input as wrong. showError shakes the field's card, gives it the focus color,
 * moves focus to the field and shows the message in the error view. RegisterFragment hides that
 * view again when it resets its card.
 */
package com.obdevex.whisper.ui.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.Unbinder;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public abstract class RegisterBaseFragment extends Fragment {

    Unbinder unbinder;

    @BindView(R.id.error)
    CustomFontText error;


    protected void setViewsBackground(int color, View... views) {
        for (View v : views) {
            v.setBackgroundColor(getResources().getColor(color));
        }
    }

    /**
     * message is a string resource id passed to setText, not literal text.
     */
    protected void showError(CardView container, EditText focusView, int message) {
        container.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
        container.setBackgroundColor(getResources().getColor(R.color.focusColor));
        focusView.requestFocus();
        error.setText(message);
        error.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
