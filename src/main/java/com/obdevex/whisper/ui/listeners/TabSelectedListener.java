package com.obdevex.whisper.ui.listeners;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Shows the pager page at the position of the selected tab. The other two callbacks do nothing.
 */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener
{
    private ViewPager viewPager;

    public TabSelectedListener(ViewPager viewPager)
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
