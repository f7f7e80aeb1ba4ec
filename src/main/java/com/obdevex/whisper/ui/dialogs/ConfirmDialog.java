/*
 * Shows a plain yes/no dialog whose layout the caller picks, with the default dialog style and
 * window. The chosen layout must contain views with the ids yes and no; bindViews looks them up,
 * and setListeners attaches the caller's handlers to them.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.obdevex.whisper.R;

public class ConfirmDialog extends BaseDialog {


    private View yesButton, noButton;

    public ConfirmDialog(Context context, int layout) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(layout, null);
        bindViews();

        dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
    }

    /**
     * If the layout lacks either id, the field stays null and setListeners fails on it.
     */
    private void bindViews() {
        yesButton = view.findViewById(R.id.yes);
        noButton = view.findViewById(R.id.no);
    }

    public void setListeners(View.OnClickListener yesListener, View.OnClickListener noListener) {
        yesButton.setOnClickListener(yesListener);
        noButton.setOnClickListener(noListener);
    }
}
