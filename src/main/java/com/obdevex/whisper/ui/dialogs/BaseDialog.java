package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Subclass constructors must set context, view and dialog; show and dismiss depend on dialog.
 */
public abstract class BaseDialog {

    protected Context context;
    protected View view;
    protected AlertDialog dialog;

    protected BaseDialog() {
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void show() {

        // Does nothing while dialog is null.
        if (dialog != null)
            dialog.show();
    }

    public void dismiss() {

        if (dialog != null)
            dialog.dismiss();
    }
}
