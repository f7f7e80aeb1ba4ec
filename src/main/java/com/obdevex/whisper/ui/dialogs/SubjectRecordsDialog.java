/*
 * Builds the subject-choice records dialog: a records list plus two radio buttons choosing between
 * all parts and selected ones. The constructor inflates, binds, creates the dialog and sets up the
 * window first, then hooks the selected button so its checked state decides whether the list or
 * the all-parts text shows. getPartChoice turns the radio state into 1 or 0 for callers.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;

public class SubjectRecordsDialog extends RecordsDialog {

    @BindView(R.id.records)
    RecyclerView records;

    @BindView(R.id.all)
    RadioButton all;

    @BindView(R.id.selected)
    RadioButton selected;

    @BindView(R.id.countContainer)
    RadioGroup countContainer;

    @BindView(R.id.allText)
    TextView allText;

    public SubjectRecordsDialog(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_choose_subject, null);
        // Fills the @BindView fields and the inherited cart and wish handlers; the fields are null
        // until this runs.
        ButterKnife.bind(this, view);

        dialog = new AlertDialog.Builder(context, R.style.DialogSlideAnim)
                .setView(view)
                .create();

        setupWindow();

        // The listener is attached before setChecked so a change of the checked state at that
        // point already sets the initial visibility.
        selected.setOnCheckedChangeListener(this::updateVisibility);
        selected.setChecked(true);

        // The same asset font is applied to both radio labels.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/disc_ar.ttf");
        all.setTypeface(typeface);
        selected.setTypeface(typeface);
    }

    /**
     * Checked true shows the records list and hides allText; false does the reverse.
     */
    private void updateVisibility(CompoundButton button, boolean checked) {
        records.setVisibility(checked ? View.VISIBLE : View.GONE);
        allText.setVisibility(!checked ? View.VISIBLE : View.GONE);
    }

    public RecyclerView getRecords() {
        return records;
    }

    /**
     * Selected gives 1, all gives 0, and when neither is checked the result falls back to 1.
     */
    public int getPartChoice() {
        if (selected.isChecked())
            return 1;
        else if (all.isChecked())
            return 0;
        else
            return 1;
    }
}
