/*
 * Binds the main screen's views and routes fab and fab2 clicks to the activity's handlers, after
 * the base class binds its own views. The two clicked views are kept so unbind can detach their
 * listeners. unbind also nulls every bound field and throws if it has already run.
 */
package com.obdevex.whisper.ui.activities;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.RevealLayout;

public class MainPagerActivity_ViewBinding extends BaseNavActivity_ViewBinding {
  private MainPagerActivity target;

  private View fabView;

  private View fab2View;

  public MainPagerActivity_ViewBinding(final MainPagerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    View view;
    // A single lookup serves both the fab field and its click handler. The description names both
    // uses, so a missing view's error mentions each.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onFabClick'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // The debouncing listener ignores a click that arrives before the previous click has finished
    // being handled, so a double tap runs onFabClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    target.revealView = Utils.findRequiredView(source, R.id.revealView, "field 'revealView'");
    target.appBar = Utils.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.revealLayout = Utils.findRequiredViewAsType(source, R.id.revealLayout, "field 'revealLayout'", RevealLayout.class);
    // fab2 is needed only for its click, so no activity field receives it.
    view = Utils.findRequiredView(source, R.id.fab2, "method 'onFab2Click'");
    fab2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFab2Click();
      }
    });
  }

  @Override
  public void unbind() {
    MainPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.pager = null;
    target.fab = null;
    target.revealView = null;
    target.appBar = null;
    target.progress = null;
    target.revealLayout = null;

    // Removing the listeners drops their captured reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
    fab2View.setOnClickListener(null);
    fab2View = null;

    super.unbind();
  }
}
