/*
 * Robolectric tests of the home screen, plus static helpers that other tests import. home()
 * launches through SplashActivity and waits for MainPagerActivity's pager. page, pages, row and
 * text then read fragments, RecyclerView rows and labels from it. The tests cover tab order and
 * the cleared badge, the offline fallback when the tabs request fails, the FAB reveal with back
 * handling, and the drawer items.
 */
package com.obdevex.whisper.ui;

import android.support.design.widget.*;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.TextView;

import com.obdevex.whisper.*;
import com.obdevex.whisper.ui.activities.*;
import com.obdevex.whisper.ui.fragments.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    /**
     * Callers sign in first. Without a session, the splash leads to RegisterActivity instead, as
     * RegisterTest relies on.
     */
    static MainPagerActivity home() throws Exception {
        AppRun.launch(SplashActivity.class, null);
        MainPagerActivity home = (MainPagerActivity) AppRun.next(1100);
        // The pager turning visible is the signal that home is ready for callers to read its
        // pages.
        await(() -> home.findViewById(R.id.pager).getVisibility() == View.VISIBLE);
        return home;
    }

    /**
     * Waits for an exact adapter count and at least one child, so row() on the returned list can
     * find laid-out holders.
     */
    static RecyclerView page(MainPagerActivity home, int position, int rows) throws Exception {
        RecyclerView list = pages(home).getItem(position).getView().findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() > 0);
        return list;
    }

    static FragmentPagerAdapter pages(MainPagerActivity home) {
        return (FragmentPagerAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter();
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, which would
     * throw here, so callers wait for rows first.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsVisibleTabsReversedWithTheirPagesAndClearsTheBadge() throws Exception {
        signIn();
        // A badge of 4 is saved before home opens, and it must read 0 afterwards.
        prefs.saveBadge(4);
        MainPagerActivity home = home();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        // Names and page classes are listed in tab-index order, and both arrays are checked at the
        // same index i.
        String[] names = {"الكليات", "تصنيفات الكتب", "أحدث الكتب"};
        Class<?>[] pages = {FacultiesFragment.class, BooksCategoriesFragment.class, NewestBooksFragment.class};
        assertEquals(3, tabs.getTabCount());
        assertEquals(3, pages(home).getCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
            assertEquals(pages[i], pages(home).getItem(i).getClass());
        }
        ViewPager pager = home.findViewById(R.id.pager);
        // Home opens on the last index, 2, the newest-books page. Selecting tab 0 then moves the
        // pager to the faculties page.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(0, prefs.getBadge());
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void failedTabsRequestOpensOfflineRecordsAndCloses() throws Exception {
        signIn();
        AppRun.launch(SplashActivity.class, null);
        // Set after the launch, this points the app at a local port with nothing answering, so the
        // tabs request fails. The finally block restores the server address even if next throws,
        // so later tests still reach the test server.
        System.setProperty("whisper.server", "http://127.0.0.1:1/api");
        MainPagerActivity home;
        try {
            home = (MainPagerActivity) AppRun.next(1100);
        } finally {
            System.setProperty("whisper.server", server.baseUrl());
        }
        awaitToast(string(R.string.no_internet_connection));
        // On the failure, home finishes and hands over to OfflineRecordsActivity.
        assertTrue(home.isFinishing());
        assertTrue(AppRun.next(0) instanceof OfflineRecordsActivity);
    }

    @Test
    public void fabRevealsItsLayoutAndBackHidesItBeforeLeaving() throws Exception {
        signIn();
        MainPagerActivity home = home();
        View reveal = home.findViewById(R.id.revealLayout);
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        home.findViewById(R.id.fab).performClick();
        // Runs 700 ms of posted main-looper work, so the reveal has settled before its visibility
        // is checked.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, reveal.getVisibility());
        // While the reveal layout is shown, the start drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
        // The first back press only hides the reveal and unlocks the drawer. The activity stays
        // open until the second press.
        home.onBackPressed();
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, reveal.getVisibility());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreens() throws Exception {
        signIn();
        Menu menu = ((NavigationView) home().findViewById(R.id.navView)).getMenu();
        // items and screens are parallel arrays, so the menu item at index i must open screens[i].
        int[] items = {R.id.nav_profile, R.id.nav_cart, R.id.nav_purchases, R.id.nav_bills,
                R.id.nav_centers, R.id.nav_offline, R.id.nav_settings};
        Class<?>[] screens = {UserProfileActivity.class, SelectedRecordsActivity.class, SalesActivity.class,
                BillsListActivity.class, CentersListActivity.class, OfflineRecordsActivity.class, SettingsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction returns true only when the item was handled.
            assertTrue(menu.performIdentifierAction(items[i], 0));
            assertEquals(screens[i], AppRun.next(0).getClass());
        }
    }
}
