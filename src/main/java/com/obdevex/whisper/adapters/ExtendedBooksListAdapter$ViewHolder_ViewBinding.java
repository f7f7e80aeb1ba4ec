/*
 * Assigns the six views of a book row holder: cover image, name, category, rating, author and
 * price. The constructor finds each one by id and class in the row view, and unbind clears them
 * all. unbind works only once: it nulls target first, so a repeated call throws
 * IllegalStateException.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class ExtendedBooksListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtendedBooksListAdapter.ViewHolder target;

  public ExtendedBooksListAdapter$ViewHolder_ViewBinding(ExtendedBooksListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.bookImg = Utils.findRequiredViewAsType(source, R.id.bookImg, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", CustomFontText.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", CustomFontText.class);
    // rate must be a RatingView; a view of another class under this id makes the lookup fail and
    // name the field.
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", RatingView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", CustomFontText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CustomFontText.class);
  }

  @Override
  public void unbind() {
    ExtendedBooksListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields is what makes a second unbind fail instead
    // of silently running again.
    this.target = null;

    target.bookImg = null;
    target.bookName = null;
    target.category = null;
    target.rate = null;
    target.author = null;
    target.price = null;
  }
}
