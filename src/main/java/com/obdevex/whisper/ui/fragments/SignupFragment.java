/*
 * Shows a sign-up form with username, mobile, email and password fields. When none is empty, it
 * shows a loading dialog for three seconds, then opens MainPagerActivity and finishes the host;
 * nothing is sent to a server. Each check first repaints all four cards with the input color, so
 * any earlier error mark is gone before at most one new one is drawn.
 */
package com.obdevex.whisper.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ui.activities.MainPagerActivity;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontEditText;

public class SignupFragment extends Fragment {

    @BindView(R.id.username)
    CustomFontEditText username;
    @BindView(R.id.mobile)
    CustomFontEditText mobile;
    @BindView(R.id.email)
    CustomFontEditText email;
    @BindView(R.id.password)
    CustomFontEditText password;
    @BindView(R.id.usernameContainer)
    CardView usernameContainer;
    @BindView(R.id.mobileContainer)
    CardView mobileContainer;
    @BindView(R.id.emailContainer)
    CardView emailContainer;
    @BindView(R.id.passwordContainer)
    CardView passwordContainer;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls all eight bound view fields.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Repaints all four cards with a color resource id; validateFields calls this to clear the
     * previous error before checking.
     */
    public void highlightContainers(int color) {
        setViewsBackground(color, usernameContainer, mobileContainer, emailContainer, passwordContainer);
    }

    private void setViewsBackground(int color, View... views) {
        for (View v : views) {
            v.setBackgroundColor(getResources().getColor(color));
        }
    }

    @OnClick(R.id.signupBtn)
    void register() {
        if (validateFields()) {
            final MaterialDialog dialog = DialogFactory.createLoadingDialog(getActivity()).show();
            // The Handler is created on the main thread during the click, so the Runnable runs
            // there three seconds later and may touch views and start an activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A user who left the screen during the delay has taken the fragment from its
                    // activity.
                    if (!isAdded()) {
                        return;
                    }
                    dialog.dismiss();
                    startActivity(new Intent(getActivity(), MainPagerActivity.class));
                    getActivity().finish();
                }
            }, 3000);
        }
    }

    /**
     * Fields are checked top to bottom and only the first empty one is marked. With username and
     * email both empty, only the username card shakes and takes focus. Returns true only if all
     * four fields have text.
     */
    private boolean validateFields() {
        highlightContainers(R.color.inputColor);
        View focusView = null;

        if (AppUtils.isEmpty(username)) {
            showError(usernameContainer, username);
            focusView = username;
        } else if (AppUtils.isEmpty(mobile)) {
            showError(mobileContainer, mobile);
            focusView = mobile;
        } else if (AppUtils.isEmpty(email)) {
            showError(emailContainer, email);
            focusView = email;
        } else if (AppUtils.isEmpty(password)) {
            showError(passwordContainer, password);
            focusView = password;
        }

        return focusView == null;
    }

    /**
     * Shakes the card, gives it the focus color and moves focus to its field. Unlike
     * RegisterBaseFragment.showError, it shows no message.
     */
    private void showError(CardView container, EditText focusView) {
        container.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
        container.setBackgroundColor(getResources().getColor(R.color.focusColor));
        focusView.requestFocus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

}
