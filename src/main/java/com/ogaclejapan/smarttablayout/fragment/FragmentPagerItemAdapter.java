/*
 * Feeds a ViewPager from a FragmentPagerItems list: the page count, titles and width weights come
 * from the items, and getItem asks an item to create its fragment. instantiateItem and destroyItem
 * keep weak references to the live fragments, indexed by position.
 */
package com.ogaclejapan.smarttablayout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

  private final FragmentPagerItems items;
  private final SparseArrayCompat<java.lang.ref.WeakReference<Fragment>> fragmentRefs;

  public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems items) {
    super(fm);
    this.items = items;
    this.fragmentRefs = new SparseArrayCompat<java.lang.ref.WeakReference<Fragment>>(items.size());
  }

  @Override
  public Fragment getItem(int position) {
    // FragmentPagerAdapter calls this only when the manager has no fragment yet for this position,
    // so a fragment is not rebuilt while it is still attached.
    return getPagerItem(position)
        .createFragment(items.getContext(), position);
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // The superclass may return an existing fragment rather than one from getItem; either way it
    // is the one recorded.
    Object fragment = super.instantiateItem(container, position);
    if (fragment instanceof Fragment) {
      // A weak reference lets the entry be garbage-collected once the fragment is released
      // elsewhere.
      fragmentRefs.put(position, new WeakReference<>((Fragment) fragment));
    }
    return fragment;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    // Dropped before the superclass detaches the fragment.
    fragmentRefs.remove(position);
    super.destroyItem(container, position, object);
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return getPagerItem(position).getTitle();
  }

  @Override
  public float getPageWidth(int position) {
    // Returns the item's width weight; 1.0f means one full page width.
    return getPagerItem(position).getWidth();
  }

  protected FragmentPagerItem getPagerItem(int position) {
    return items.get(position);
  }

}
