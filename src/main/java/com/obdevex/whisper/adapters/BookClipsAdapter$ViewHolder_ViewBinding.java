/*
 * Butter Knife view binding for the book clip row holder. The constructor finds seven row views by
 * ID: it type-checks the icon, type card, name and duration, and takes download, play and overlay
 * as plain views. unbind nulls every field.
 */
package com.obdevex.whisper.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

public class BookClipsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookClipsAdapter.ViewHolder target;

  public BookClipsAdapter$ViewHolder_ViewBinding(BookClipsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", ImageView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", CardView.class);
    target.download = Utils.findRequiredView(source, R.id.download, "field 'download'");
    target.play = Utils.findRequiredView(source, R.id.play, "field 'play'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", CustomFontText.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", CustomFontText.class);
    // If a view with any of these IDs is missing from the row layout, the required lookup fails
    // while the holder is being created.
    target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");
  }

  @Override
  public void unbind() {
    BookClipsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because the first call clears target; the local copy lets the fields
    // still be cleared after that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeIcon = null;
    target.type = null;
    target.download = null;
    target.play = null;
    target.name = null;
    target.duration = null;
    target.overlay = null;
  }
}
