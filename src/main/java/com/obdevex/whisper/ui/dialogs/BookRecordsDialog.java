/*
 * Builds the book-choice records dialog from its own layout, with the slide animation and a
 * transparent, outside-touch-cancelable window; cart and wish clicks go through RecordsDialog.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;

import butterknife.ButterKnife;

import com.obdevex.whisper.R;

public class BookRecordsDialog extends RecordsDialog {

    public BookRecordsDialog(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_choose_book, null);
        // Binding runs after inflation, so the inherited cart and wish handlers attach to this
        // layout's buttons.
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.DialogSlideAnim)
                .setView(view)
                .create();

        setupWindow();
    }
}
