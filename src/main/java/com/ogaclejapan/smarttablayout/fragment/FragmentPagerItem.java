/*
 * Describes one pager page: a title and width weight kept by PagerItem, plus a Fragment class name
 * and an argument Bundle. createFragment writes the page position into that Bundle and builds the
 * fragment from the class name with those arguments.
 */
package com.ogaclejapan.smarttablayout.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ogaclejapan.smarttablayout.utils.PagerItem;

public class FragmentPagerItem extends PagerItem {
  private final String className;
  private final Bundle args;

  protected FragmentPagerItem(CharSequence title, float widthWeight, String className, Bundle args) {
    super(title, widthWeight);
    this.className = className;
    // The same Bundle is reused for every fragment this item creates; it is not copied.
    this.args = args;
  }

  public static FragmentPagerItem of(CharSequence title, float widthWeight,
                                     Class<? extends Fragment> clazz, Bundle args) {
    return new FragmentPagerItem(title, widthWeight, clazz.getName(), args);
  }

  /**
   * Uses a width weight of 1.0f.
   */
  public static FragmentPagerItem of(CharSequence title,
                                     Class<? extends Fragment> clazz, Bundle args) {
    return of(title, 1.0f, clazz, args);
  }

  /**
   * Stored under "FragmentPagerItem:Position", so the created fragment can read its position from
   * its arguments. A null bundle makes this throw.
   */
  static void putPosition(Bundle bundle, int position) {
    bundle.putInt("FragmentPagerItem:Position", position);
  }

  /**
   * Puts the position into args before instantiating, so the fragment receives it as an argument.
   */
  public Fragment createFragment(Context context, int position) {
    putPosition(args, position);
    return Fragment.instantiate(context, className, args);
  }

}
