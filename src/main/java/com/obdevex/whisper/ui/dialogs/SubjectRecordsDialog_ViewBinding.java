/*
 * Extends the RecordsDialog binding for SubjectRecordsDialog: the parent constructor first wires
 * the cart and wish clicks, then this one fills the five package-visible view fields. unbind
 * clears those fields and then lets the parent drop its click listeners.
 */
package com.obdevex.whisper.ui.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class SubjectRecordsDialog_ViewBinding extends RecordsDialog_ViewBinding {
  private SubjectRecordsDialog target;

  public SubjectRecordsDialog_ViewBinding(SubjectRecordsDialog target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup checks the id exists and has the given type, and fails naming the field when
    // either check does not hold.
    target.records = Utils.findRequiredViewAsType(source, R.id.records, "field 'records'", RecyclerView.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", RadioButton.class);
    target.selected = Utils.findRequiredViewAsType(source, R.id.selected, "field 'selected'", RadioButton.class);
    target.countContainer = Utils.findRequiredViewAsType(source, R.id.countContainer, "field 'countContainer'", RadioGroup.class);
    target.allText = Utils.findRequiredViewAsType(source, R.id.allText, "field 'allText'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy keeps the target usable after the field is nulled to mark the binding cleared.
    SubjectRecordsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.records = null;
    target.all = null;
    target.selected = null;
    target.countContainer = null;
    target.allText = null;

    // Runs last so the parent removes the cart and wish listeners after this class's fields are
    // cleared.
    super.unbind();
  }
}
