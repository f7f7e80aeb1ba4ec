/*
 * Butter Knife view binding for the book category row holder: the constructor finds the category
 * name text by ID and stores it on the holder, and unbind clears it.
 */
package com.obdevex.whisper.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BooksCategoriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BooksCategoriesAdapter.ViewHolder target;

  public BooksCategoriesAdapter$ViewHolder_ViewBinding(BooksCategoriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", CustomFontText.class);
  }

  @Override
  public void unbind() {
    BooksCategoriesAdapter.ViewHolder target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
  }
}
