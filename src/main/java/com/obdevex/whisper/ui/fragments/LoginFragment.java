/*
 * Shows a login form with mobile and password fields, and on a button press checks that neither is
 * empty. A valid form shows a loading dialog for three seconds, then opens MainPagerActivity and
 * finishes the hosting activity; nothing is sent to a server. ButterKnife binds the views in
 * onCreateView and they are released in onDestroyView, so the bound fields can only be used
 * between those two calls.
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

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

public class LoginFragment extends Fragment {

    /**
     * Handle returned by ButterKnife.bind; onDestroyView calls unbind on it, which nulls the four
     * bound view fields.
     */
    Unbinder unbinder;
    @BindView(R.id.mobile)
    CustomFontEditText mobile;
    @BindView(R.id.password)
    CustomFontEditText password;
    @BindView(R.id.mobileContainer)
    CardView mobileContainer;
    @BindView(R.id.passwordContainer)
    CardView passwordContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Takes a color resource id, not a color value; validateFields calls this to clear any earlier
     * error mark before it checks again.
     */
    public void highlightContainers(int color) {
        setViewsBackground(color, mobileContainer, passwordContainer);
    }

    private void setViewsBackground(int color, View... views) {
        for (View v : views) {
            v.setBackgroundColor(getResources().getColor(color));
        }
    }

    @OnClick(R.id.loginBtn)
    void login() {
        // On a valid form, dismissAndOpenMain is posted to a Handler created on the main thread,
        // so it runs there and may touch views and start an activity.
        if (validateFields()) {
            final MaterialDialog dialog = DialogFactory.createLoadingDialog(getActivity()).show();

            // Keeps the loading dialog up for three seconds before opening the main screen
            new Handler().postDelayed(() -> dismissAndOpenMain(dialog), 3000);
        }
    }

    private void dismissAndOpenMain(MaterialDialog dialog) {
        // A user who left the screen during the delay has taken the fragment from its activity.
        if (!isAdded()) {
            return;
        }
        dialog.dismiss();
        startActivity(new Intent(getActivity(), MainPagerActivity.class));
        // Finishing the host removes the login screen, so Back from the main screen does not
        // return to it.
        getActivity().finish();
    }

    /**
     * Returns true only when both fields have text. Mobile is checked first, so when both are
     * empty only the mobile card shakes and takes focus.
     */
    private boolean validateFields() {
        highlightContainers(R.color.inputColor);

        View focusView = null;
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        if (AppUtils.isEmpty(mobile)) {
            mobileContainer.startAnimation(shake);
            mobileContainer.setBackgroundColor(getResources().getColor(R.color.focusColor));
            focusView = mobile;
        } else if (AppUtils.isEmpty(password)) {
            passwordContainer.startAnimation(shake);
            passwordContainer.setBackgroundColor(getResources().getColor(R.color.focusColor));
            focusView = password;
        }

        if (focusView != null) {
            focusView.requestFocus();
            return false;

        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
