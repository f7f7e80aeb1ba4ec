/*
 * Shows a yes/no dialog from the fixed delete layout, with the default dialog style and window.
 * bindViews finds the views with ids yes and no, and setListeners hands each one the caller's
 * click handler.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.obdevex.whisper.R;

public class DeleteDialog extends BaseDialog {


    private View yesButton, noButton;

    public DeleteDialog(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        bindViews();

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
    }

    private void bindViews() {
        yesButton = view.findViewById(R.id.yes);
        noButton = view.findViewById(R.id.no);
    }

    /**
     * Nothing dismisses the dialog on a click, so the listeners must call dismiss themselves if
     * needed.
     */
    public void setListeners(View.OnClickListener yesListener, View.OnClickListener noListener) {
        yesButton.setOnClickListener(yesListener);
        noButton.setOnClickListener(noListener);
    }
}
