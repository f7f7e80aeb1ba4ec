/*
 * Shows a cart page and a wish-list page under matching tabs. Tabs and fragments are created in
 * the same order and both passed to AppUtils.reverseIfRtl. When the wish list moves an item to the
 * cart, one shared callback reloads both pages. setupFragments first removes any fragments the
 * manager restored, so the pager only holds the freshly created pair.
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
import com.obdevex.whisper.ui.fragments.CartFragment;
import com.obdevex.whisper.ui.fragments.WishListFragment;
import com.obdevex.whisper.ui.util.ViewPagerTabListener;
import com.obdevex.whisper.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectedRecordsActivity extends BaseNoNavActivity {

  /*--------------*/
  /*---BINDINGS__*/
  /*-----------*/

  @BindView(R.id.tabLayout) TabLayout tabLayout;
  @BindView(R.id.pager) ViewPager pager;

  /*--------------*/
  /*---MEMBERS--*/
  /*------------*/

  List<Fragment> fragments = new ArrayList<>();
  List<TabLayout.Tab> tabs = new ArrayList<>();

  /*--------------*/
  /*---METHODS--*/
  /*------------*/

  private static void refreshFragments(WishListFragment wishList, CartFragment cart) {
    wishList.reload();
    cart.refreshItems();
  }

  private void setupTabs() {
    TextView tab = (TextView) LayoutInflater.from(this)
        .inflate(R.layout.layout_main_pager_tab, null);
    tab.setText(R.string.cart_list);
    tabs.add(
        tabLayout.newTab()
            .setCustomView(tab));
    tab = (TextView) LayoutInflater.from(this).inflate(R.layout.layout_main_pager_tab, null);
    tab.setText(R.string.wish_list);
    tabs.add(
        tabLayout.newTab()
            .setCustomView(tab));
    AppUtils.reverseIfRtl(this, tabs);
  }

  private void addTabsToLayout() {
    for (int i = 0; i < tabs.size(); i++) tabLayout.addTab(tabs.get(i));
  }

  private void setupFragments() {
    // Pages the manager brings back after a rotation are dropped, so the pager shows the ones made
    // here.
    for (Fragment restored : getSupportFragmentManager().getFragments())
      getSupportFragmentManager().beginTransaction().remove(restored).commitNow();
    // Both pages are created before either is added to the list, so the listener below can refer
    // to each of them.
    WishListFragment wishList = new WishListFragment();
    CartFragment cart = new CartFragment();
    // When the wish list moves an item to the cart, the wish list reloads and the cart refreshes,
    // so both pages reflect the move.
    wishList.setOnMoveToCartListener(() -> refreshFragments(wishList, cart));
    // Cart comes first, matching the first tab created in setupTabs; both lists then go through
    // the same RTL reversal.
    fragments.add(cart);
    fragments.add(wishList);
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
    pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    pager.setCurrentItem(AppUtils.isRtl(this) ? fragments.size() - 1 : 0);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_selected_recordes);
    ButterKnife.bind(this);
    title.setText(R.string.cart);
    tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(pager));
    setupTabs();
    addTabsToLayout();
    // setupFragments must run before setupPager, since the adapter reads the fragments list.
    setupFragments();
    setupPager();
  }
}
