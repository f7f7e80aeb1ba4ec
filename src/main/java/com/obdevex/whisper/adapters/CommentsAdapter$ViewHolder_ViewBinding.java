package com.obdevex.whisper.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.obdevex.whisper.R;

/**
 * Assigns the image and the three text views by id. Clearing nulls them and is allowed only once.
 */
public class CommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentsAdapter.ViewHolder target;

  public CommentsAdapter$ViewHolder_ViewBinding(CommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = b_2.a(source, R.id.image, "field 'image'", ImageView.class);
    target.username = b_2.a(source, R.id.username, "field 'username'", TextView.class);
    target.date = b_2.a(source, R.id.date, "field 'date'", TextView.class);
    target.text = b_2.a(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void a() {
    CommentsAdapter.ViewHolder target = this.target;
    // target is nulled first, so clearing a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.username = null;
    target.date = null;
    target.text = null;
  }
}
