package com.obdevex.whisper.ui.util;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Points viewPager at the index from the tab's getPosition() when onTabSelected(...) is called.
 * The other two callbacks do nothing, so the pager does not drive the tabs.
 */
public class ViewPagerTabListener implements TabLayout.OnTabSelectedListener
{
    private ViewPager viewPager;

    public ViewPagerTabListener(ViewPager viewPager)
    {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab)
    {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab)
    {

    }
}
