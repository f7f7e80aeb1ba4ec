/*
 * Collects a mobile number, checks its format and posts it to a registration endpoint as JSON. It
 * then saves the returned session as a temporary one and asks RegisterActivity to reveal its
 * verification layout. A button press runs validateMobile, which resets the card and hides the
 * error; on success, sendRegistration shows a loading dialog and rewrites the number with a 963
 * prefix in place of its leading zero. The dialog is dismissed in both the error and success
 * callbacks.
 */
package com.obdevex.whisper.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.AuthSession;
import com.obdevex.whisper.ui.activities.RegisterActivity;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.util.UserPrefs;
import com.obdevex.whisper.widget.CustomFontEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends RegisterBaseFragment {

    @BindView(R.id.mobile)
    CustomFontEditText mobile;

    @BindView(R.id.mobileContainer)
    CardView mobileContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.registerBtn)
    void registerClicked() {
        // A JSONException from building the request body, or any other exception, is printed and
        // never shown to the user.
        if (validateMobile()) {
            try {

                sendRegistration();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resets the mobile card to the given color and hides the error line, undoing what showError
     * set.
     */
    public void highlightContainers(int color) {
        setViewsBackground(color, mobileContainer);
        error.setVisibility(View.GONE);
    }


    /**
     * Checks run in order and stop at the first failure, so only one message shows: empty, then a
     * prefix other than 09, then a trimmed length other than 10. For example " 0912345678 "
     * passes, "912345678" fails the prefix check, and "091234567" fails the length check.
     */
    private boolean validateMobile() {
        highlightContainers(R.color.inputColor);

        if (AppUtils.isEmpty(mobile)) {
            showError(mobileContainer, mobile, R.string.error_empty_mobile);
        } else if (!mobile.getText().toString().trim().startsWith("09")) {
            showError(mobileContainer, mobile, R.string.error_mobile_must_start_09);
        } else if (mobile.getText().toString().trim().length() != 10) {
            showError(mobileContainer, mobile, R.string.error_mobile_length_10);
        } else {
            return true;
        }

        return false;
    }

    private void sendRegistration() throws JSONException {
        final MaterialDialog dialog = DialogFactory.createLoadingDialog(getActivity()).show();
        // Trimmed so surrounding spaces do not shift the substring below. Because validation fixed
        // the length at 10, only the leading 0 is dropped, and "0912345678" becomes
        // "963912345678".
        String mobileNumber = mobile.getText().toString().trim();
        // Country code followed by the last nine digits of the number
        mobileNumber = "963" + mobileNumber.substring(mobileNumber.length() - 9);
        RequestFactory.newRequest(getContext(), URLs.getUrl(101), Request.Method.POST, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                // Only the dialog is closed on failure; the user sees no message and can press
                // again.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    dialog.dismiss();
                    // The session is read from the response's data object and mapped to
                    // AuthSession with Gson. A response without that object throws JSONException,
                    // which is printed after the dialog is already dismissed.
                    JSONObject responseObject = new JSONObject(response);
                    JSONObject sessionObject = responseObject.getJSONObject("data");
                    AuthSession session = new Gson().fromJson(sessionObject.toString(), AuthSession.class);
                    // The host is cast to RegisterActivity right after saving, so this fragment
                    // must be hosted by that activity.
                    new UserPrefs(getContext()).saveTempSession(session);
                    ((RegisterActivity) getActivity()).revealVerificationLayout();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new JSONObject().put("mobile_number", mobileNumber));

    }
}
