/*
 * Connects VerificationFragment's fields and click handlers to its inflated view and tears them
 * down again. The constructor lets the superclass bind its part first, then looks up the code
 * field, its container and both buttons. It wires each button to the matching fragment method.
 * unbind undoes this in reverse order: it clears this class's bindings and only then calls
 * super.unbind.
 */
package com.obdevex.whisper.ui.fragments;

import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontEditText;

public class VerificationFragment_ViewBinding extends RegisterBaseFragment_ViewBinding {
    private VerificationFragment target;

    private View verificationBtn;
    private View resendBtn;

    public VerificationFragment_ViewBinding(final VerificationFragment target, View source) {
        super(target, source);
        this.target = target;

        // The description string names the member in the error raised when the view is missing or
        // of the wrong type.
        target.verification = Utils.findRequiredViewAsType(source, R.id.verification, "field 'verification'", CustomFontEditText.class);
        target.verificationContainer = Utils.findRequiredViewAsType(source, R.id.verificationContainer, "field 'verificationContainer'", CardView.class);
        verificationBtn = Utils.findRequiredView(source, R.id.verificationBtn, "method 'verificationClicked'");
        // DebouncingOnClickListener ignores a click that follows another immediately, so a quick
        // double tap triggers one verification attempt.
        verificationBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.verificationClicked();
            }
        });
        resendBtn = Utils.findRequiredView(source, R.id.resendBtn, "method 'resendClicked'");
        resendBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resendClicked();
            }
        });
    }

    @Override
    public void unbind() {
        VerificationFragment target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verification = null;
        target.verificationContainer = null;

        // Removing the listeners stops the buttons from holding a reference to the fragment.
        verificationBtn.setOnClickListener(null);
        verificationBtn = null;
        resendBtn.setOnClickListener(null);
        resendBtn = null;

        super.unbind();
    }
}
