// Stand-in for SmartTabLayout's utils, which the registry does not serve: one pager page's item,
// with its title and width weight (the app's fragment/FragmentPagerItem builds on it).
package com.ogaclejapan.smarttablayout.utils;

public class PagerItem {

    private final CharSequence title;
    private final float width;

    /** The width weight is the page's share of the pager's width (1.0f a whole page). */
    protected PagerItem(CharSequence title, float widthWeight) {
        this.title = title;
        this.width = widthWeight;
    }

    public CharSequence getTitle() {
        return title;
    }

    public float getWidth() {
        return width;
    }
}
