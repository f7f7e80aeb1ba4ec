/*
 * Holds the PagerItem list for a fragment pager together with the Context that
 * FragmentPagerItemAdapter passes to createFragment. Creator builds the list with chained add
 * calls, and build returns it.
 */
package com.ogaclejapan.smarttablayout.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.PagerItems;

public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

  public FragmentPagerItems(Context context) {
    super(context);
  }

  /**
   * Starts a Creator bound to the given Context.
   */
  public static Creator with(Context context) {
    return new Creator(context);
  }

  public static class Creator {

    private final FragmentPagerItems items;

    public Creator(Context context) {
      this.items = new FragmentPagerItems(context);
    }

    public Creator add(FragmentPagerItem item) {
      items.add(item);
      return this;
    }

    /**
     * Wraps the class and arguments in an item with the default 1.0f width.
     */
    public Creator add(CharSequence title, Class<? extends Fragment> clazz, Bundle args) {
      return add(FragmentPagerItem.of(title, clazz, args));
    }

    /**
     * Returns the list the Creator has been filling, not a copy, so any later add on this Creator
     * changes it too.
     */
    public FragmentPagerItems build() {
      return items;
    }

  }

}
