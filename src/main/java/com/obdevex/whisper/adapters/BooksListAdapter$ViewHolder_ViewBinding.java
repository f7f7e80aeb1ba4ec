/*
 * Butter Knife view binding for the book list row holder. The constructor finds the cover image,
 * name, author, rating view and price by ID, checking each against its field type. unbind clears
 * target and then nulls all five fields.
 */
package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.ornolfr.ratingview.RatingView;
import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BooksListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BooksListAdapter.ViewHolder target;

  public BooksListAdapter$ViewHolder_ViewBinding(BooksListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.bookImg = Utils.findRequiredViewAsType(source, R.id.bookImg, "field 'bookImg'", ImageView.class);
    target.bookName = Utils.findRequiredViewAsType(source, R.id.bookName, "field 'bookName'", CustomFontText.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", CustomFontText.class);
    // The rate view in the layout must be a RatingView, or the typed lookup fails.
    target.rate = Utils.findRequiredViewAsType(source, R.id.rate, "field 'rate'", RatingView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", CustomFontText.class);
  }

  @Override
  public void unbind() {
    BooksListAdapter.ViewHolder target = this.target;
    // The target is cleared first, so a second unbind throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bookImg = null;
    target.bookName = null;
    target.author = null;
    target.rate = null;
    target.price = null;
  }
}
