/*
 * Wires the views of a faculty row holder: an image, a name, an arrow, the row layout and a nested
 * RecyclerView. The constructor finds each view by id and class in the row, and unbind clears all
 * five fields. A second unbind throws IllegalStateException, because target is already null by
 * then.
 */
package com.obdevex.whisper.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class FacultiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FacultiesAdapter.ViewHolder target;

  public FacultiesAdapter$ViewHolder_ViewBinding(FacultiesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.facultyImage = Utils.findRequiredViewAsType(source, R.id.facultyImage, "field 'facultyImage'", ImageView.class);
    target.facultyName = Utils.findRequiredViewAsType(source, R.id.facultyName, "field 'facultyName'", CustomFontText.class);
    target.facultyArrow = Utils.findRequiredViewAsType(source, R.id.facultyArrow, "field 'facultyArrow'", ImageView.class);
    target.faculty = Utils.findRequiredViewAsType(source, R.id.faculty, "field 'faculty'", RelativeLayout.class);
    // list is the nested RecyclerView inside the row. If the layout has no view with this id, or
    // the view is not a RecyclerView, the binding fails at construction and names the field.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FacultiesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.facultyImage = null;
    target.facultyName = null;
    target.facultyArrow = null;
    target.faculty = null;
    target.list = null;
  }
}
