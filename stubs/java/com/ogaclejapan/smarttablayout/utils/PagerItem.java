// Stand-in for SmartTabLayout's utils, which the registry does not serve: one pager page's item,
// with its title (the app's fragment/FragmentPagerItem builds on it).
package com.ogaclejapan.smarttablayout.utils;

public class PagerItem {

    private final CharSequence title;

    /** The width weight is taken as the callers pass it; nothing here reads it. */
    protected PagerItem(CharSequence title, float widthWeight) {
        this.title = title;
    }

    public CharSequence getTitle() {
        return title;
    }
}
