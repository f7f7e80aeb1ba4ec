/*
 * Binds a subject row's image, name text and rating view to the ViewHolder fields. The subjects
 * adapter fills these with a loaded image, the subject name and its rating, and uses the image and
 * name as shared-element transition views. The lookup runs when the holder's constructor calls
 * ButterKnife.bind, and unbind clears the three fields once.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * ButterKnife view binding for subject list adapter
 */
public class SubjectsListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SubjectsListAdapter.ViewHolder target;

    public SubjectsListAdapter$ViewHolder_ViewBinding(SubjectsListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.subjectImage = Utils.findRequiredViewAsType(source, R.id.subjectImage, "field 'subjectImage'", ImageView.class);
        target.subjectName = Utils.findRequiredViewAsType(source, R.id.subjectName, "field 'subjectName'", CustomFontText.class);
        target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", RatingView.class);
    }

    @Override
    public void unbind() {
        SubjectsListAdapter.ViewHolder target = this.target;
        // Throwing here keeps a repeated unbind from passing without notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subjectImage = null;
        target.subjectName = null;
        target.rate = null;
    }
}
