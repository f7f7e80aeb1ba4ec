/*
 * Handles the account verification step: the user types a four-character code, which is checked
 * locally and then posted with the stored temporary token. On success, the response's new token
 * and user profile are saved and the user is marked logged in. UserProfileInitActivity then starts
 * and the hosting activity finishes. A second button asks the server to resend the code and turns
 * 403 and 404 error responses into messages. Both buttons reach this code through the click
 * bindings, and each request shows a loading dialog until its callback runs.
 */
package com.obdevex.whisper.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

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
import com.obdevex.whisper.model.Profile;
import com.obdevex.whisper.ui.activities.UserProfileInitActivity;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.util.UserPrefs;
import com.obdevex.whisper.widget.CustomFontEditText;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationFragment extends RegisterBaseFragment {

    /**
     * Bound in onCreateView; holds the code the user types.
     */
    @BindView(R.id.verification)
    CustomFontEditText verification;
    @BindView(R.id.verificationContainer)
    CardView verificationContainer;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v=layoutInflater.inflate(R.layout.fragment_verification,viewGroup,false);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    /**
     * Restores the container background to the given color and hides the inherited error view,
     * clearing any earlier validation message.
     */
    public void setInputColor(int color) {
        setViewsBackground(color,verificationContainer);
        error.setVisibility(View.GONE);
    }

    /**
     * The JSONException comes from building the request body, which sends the temporary token and
     * the code as typed, without trimming.
     */
    private void submitVerification() throws JSONException {

        MaterialDialog dialog = DialogFactory.createLoadingDialog(getActivity()).show();
        RequestFactory.newRequest(getContext(), URLs.getUrl(102),
                Request.Method.POST, new ApiCallback() {
                    @Override
                    public void onError(VolleyError apiError) {
                        dialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.verification_error), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            dialog.dismiss();
                            JSONObject json = new JSONObject(response);
                            String token = json.getString("new_token");
                            // user_information is parsed into a Profile. A missing new_token or
                            // user_information throws JSONException, which is printed; then
                            // nothing is saved and no activity starts, though the dialog is
                            // already dismissed.
                            Profile profile = new Gson().fromJson(json.getJSONObject("user_information").toString(), Profile.class);
                            // Token, profile and logged-in flag are all stored before navigation
                            // begins.
                            UserPrefs prefs = new UserPrefs(getContext());
                            prefs.saveToken(token);
                            prefs.saveProfile(profile);
                            prefs.setLoggedIn(true);
                            startActivity(new Intent(getContext(), UserProfileInitActivity.class));
                            // Finishing the host activity takes the verification screen off the
                            // back stack.
                            getActivity().finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new JSONObject()
                .put("api_temp_token", new UserPrefs(getContext()).getTempToken())
                .put("verification_code",verification.getText().toString()));
    }

    /**
     * Posts only the temporary token; success shows a confirmation toast.
     */
    private void resendCode() throws JSONException {
        MaterialDialog dialog = DialogFactory.createLoadingDialog(getActivity()).show();
        RequestFactory.newRequest(getContext(), URLs.getUrl(104),
                Request.Method.POST, new ApiCallback() {
                    @Override
                    public void onError(VolleyError apiError) {
                        dialog.dismiss();
                        try {
                            if(apiError.networkResponse!=null) {
                                // The error body is decoded as UTF-8 only when present, otherwise
                                // it stays empty. A 403 with an empty body then fails to parse,
                                // and the outer catch ignores it, so no message appears.
                                String body = "";
                                if(apiError.networkResponse.data!=null){
                                    body = new String(apiError.networkResponse.data,"UTF-8");
                                }
                                // 403: the server reports how long until a code can be sent again
                                if(apiError.networkResponse.statusCode==403){
                                    JSONObject errorJson = new JSONObject(body);
                                    // time_remaining is treated as seconds and scaled to
                                    // milliseconds for AppUtils.formatMillis, so 90 becomes 90000.
                                    int millis = errorJson.getInt("time_remaining")*1000;
                                    Toast.makeText(getContext(), getString(R.string.cant_send_code, AppUtils.formatMillis(millis)),Toast.LENGTH_LONG).show();
                                }
                                // Statuses other than 403 and 404 show no message.
                                if(apiError.networkResponse.statusCode==404){
                                    Toast.makeText(getContext(), getString(R.string.other_device_tried_to_verify_account),Toast.LENGTH_LONG).show();
                                }
                            }
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onSuccess(String response) {
                        dialog.dismiss();
                        Toast.makeText(getContext(), getString(R.string.code_sent_successfully),Toast.LENGTH_LONG).show();
                    }
                }, new JSONObject()
                .put("api_temp_token", new UserPrefs(getContext()).getTempToken()));
    }



    /**
     * Resets the input styling first so a previous error does not linger, then checks emptiness
     * before length.
     */
    private boolean validateInput() {
        setInputColor(R.color.inputColor);
        if(AppUtils.isEmpty(verification))
        {
            showError(verificationContainer,verification,R.string.error_empty_verification);
            return false;
        }else if(verification.getText().toString().trim().length()!=4){
            showError(verificationContainer,verification,R.string.error_verification_length_4);
            return false;
        }
        return true;
    }

    @OnClick(R.id.verificationBtn)
    void verificationClicked() {
        // Only valid input reaches the request; exceptions from submitVerification are printed
        // rather than passed up.
        if(validateInput())
        {
            try {
                submitVerification();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.resendBtn)
    void resendClicked() {
        // The resend request runs without any local validation.
        try {
            resendCode();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
