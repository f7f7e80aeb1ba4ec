/*
 * Looks up SubjectsFragment's list and refresh views by id and stores them in its fields. unbind
 * nulls both and forgets the target, so calling it twice throws IllegalStateException.
 */
package com.obdevex.whisper.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;

public class SubjectsFragment_ViewBinding implements Unbinder {
  private SubjectsFragment target;

  public SubjectsFragment_ViewBinding(SubjectsFragment target, View source) {
    this.target = target;

    // Both ids are required; a missing id or a view of the wrong class fails the lookup.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    SubjectsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.refresh = null;
  }
}
