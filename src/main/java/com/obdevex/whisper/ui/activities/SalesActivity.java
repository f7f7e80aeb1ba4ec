/*
 * Shows purchases as two swipeable pages, books and subjects, each with a matching tab. Tabs and
 * fragments are built in the same order and both passed to AppUtils.reverseIfRtl, which keeps tab
 * i and page i paired. The tab listener moves the pager, and the page listener moves the tab
 * selection. onCreate must call setupTabs before addTabsToLayout, and setupFragments before
 * setupPager.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.ui.fragments.SalesFragment;
import com.obdevex.whisper.ui.fragments.SalesSubjectsFragment;
import com.obdevex.whisper.ui.util.ViewPagerTabListener;
import com.obdevex.whisper.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SalesActivity extends BaseNoNavActivity {

  /*------------*/
  /*---VIEWS---*/
  /*--------*/

  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.pager) ViewPager pager;

  /**
   * The adapter reads this list by position, so its order is the page order.
   */
  List<Fragment> fragments = new ArrayList<>();
  List<TabLayout.Tab> tabs = new ArrayList<>();

  /*-----------*/
  /*---UTILS---*/
  /*-------*/

  private void setupTabs() {
    // Inflating with a null parent yields a detached TextView that the tab adopts as its custom
    // view. The layout is inflated fresh for each tab because one view cannot serve two tabs.
    TextView tab = (TextView) LayoutInflater.from(this)
        .inflate(R.layout.layout_main_pager_tab, null);
    tab.setText(R.string.books);
    tabs.add(
        tabLayout.newTab()
            .setCustomView(tab));
    tab = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_main_pager_tab, null);
    tab.setText(R.string.subjects);
    tabs.add(
        tabLayout.newTab()
            .setCustomView(tab));
    AppUtils.reverseIfRtl(this, tabs);
  }

  private void addTabsToLayout() {
    for (int i = 0; i < tabs.size(); i++) tabLayout.addTab(tabs.get(i));
  }

  private void setupFragments() {
    fragments.add(new SalesFragment());
    fragments.add(new SalesSubjectsFragment());
    AppUtils.reverseIfRtl(this, fragments);
  }

  /**
   * Pages follow the fragments list; in RTL the pager opens on the last page.
   */
  private void setupPager() {
    pager.setAdapter(
        new FragmentPagerAdapter(getSupportFragmentManager()) {
          @Override public Fragment getItem(int position) {
            return fragments.get(position);
          }
          @Override public int getCount() {
            return fragments.size();
          }
        });
    // TabLayoutOnPageChangeListener selects the tab at the new page index, which works only while
    // tab order and page order match.
    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    pager.setCurrentItem(AppUtils.isRtl(this) ? fragments.size() - 1 : 0);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_sales);
    ButterKnife.bind(this);
    title.setText(R.string.purchases);
    tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(pager));
    setupTabs();
    addTabsToLayout();
    setupFragments();
    setupPager();
  }
}
