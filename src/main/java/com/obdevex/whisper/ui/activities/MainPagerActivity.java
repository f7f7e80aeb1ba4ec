/*
 * Hosts the main tabbed screen and a floating button that reveals an overlay. While the tab list
 * loads from the server, the app bar and pager are hidden behind a progress view. On success the
 * visible subjects are reversed and each becomes a tab, plus a fragment for known ids. The pager
 * is then built over those fragments and the badge count is cleared. On failure the offline
 * records screen replaces this one, and the revealed flag makes back close the overlay before
 * leaving.
 */
package com.obdevex.whisper.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Subject;
import com.obdevex.whisper.ui.fragments.BooksCategoriesFragment;
import com.obdevex.whisper.ui.fragments.FacultiesFragment;
import com.obdevex.whisper.ui.fragments.NewestBooksFragment;
import com.obdevex.whisper.ui.util.ViewPagerTabListener;
import com.obdevex.whisper.util.UserPrefs;
import com.obdevex.whisper.widget.RevealLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPagerActivity
    extends BaseNavActivity {

    @BindView(R.id.tabLayout) TabLayout tabLayout;
    @BindView(R.id.pager) ViewPager pager;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.revealView) View revealView;
    @BindView(R.id.appBar) View appBar;
    @BindView(R.id.progress) View progress;
    @BindView(R.id.revealLayout)
    RevealLayout revealLayout;

    /**
     * Set true by a fab tap and reset by the next back press. onBackPressed reads it to choose
     * between hiding the overlay and normal back handling.
     */
    boolean revealed = false;

    /**
     * The pager's pages in tab order, filled only by addTabs. The adapter reads pages from this
     * list by index.
     */
    List<Fragment> fragments = new ArrayList<>();

    private void addTabs(ArrayList<Subject> tabs) {
        // Reverses the caller's list in place, so subjects A, B, C appear in the strip as C, B, A.
        Collections.reverse(tabs);

        for (Subject tab : tabs) {
            // Hidden subjects get neither a tab nor a page.
            if (!tab.isHidden()) {
                TextView tx = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.layout_main_pager_tab,
                        null);

                tx.setText(tab.getName());
                tabLayout.addTab(tabLayout.newTab().setCustomView(tx));

                // Only ids 3, 4 and 5 add a page: NewestBooksFragment, BooksCategoriesFragment and
                // FacultiesFragment respectively.
                switch (tab.getSubjectId()) {
                    case 3: {
                        fragments.add(new NewestBooksFragment());
                    }
                    break;
                    case 4: {
                        fragments.add(new BooksCategoriesFragment());
                    }
                    break;
                    case 5: {
                        fragments.add(new FacultiesFragment());
                    }
                    break;
                }
            }
        }
    }

    private void loadTabs() {
        appBar.setVisibility(View.GONE);
        pager.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);

        // The response is a JSON object whose "tabs" array holds the subjects.
        RequestFactory.newRequest(this, URLs.getUrl(107), Request.Method.GET, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                // On any failure, network or server, the user is sent to the offline records
                // screen and this screen finishes.
                error.printStackTrace();
                startActivity(new Intent(MainPagerActivity.this,
                    OfflineRecordsActivity.class));

                Toast.makeText(
                    MainPagerActivity.this,
                    R.string.no_internet_connection,
                    Toast.LENGTH_LONG)
                    .show();

                finish();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The array is turned back into a string and parsed by Gson into Subjects.
                    // Copying into a new ArrayList gives addTabs a mutable list it can reverse.
                    ArrayList<Subject> tabs = new ArrayList<Subject>(
                        (Collection<Subject>) new Gson().fromJson(
                            jsonObject.getJSONArray("tabs").toString(),
                            new TypeToken<List<Subject>>() {
                            }.getType()));

                    addTabs(tabs);
                    // Must follow addTabs, since the pager takes its pages from the fragments
                    // list.
                    setUpPager();

                    clearBadge();

                    appBar.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Clears both the saved badge value and the count shown on the launcher icon.
     */
    private void clearBadge() {
        new UserPrefs(this).saveBadge(0);
        ShortcutBadger.removeCount(this);
    }

    private void setUpPager() {
        pager.setAdapter(new FragmentPagerAdapter(
            getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the fragment instances built in addTabs rather than creating new ones
                // per call.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Makes the tab strip follow swipes. The opposite link, where tab taps move the pager, is
        // wired in onCreate.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // ViewPager clamps an index past the last page, so with three pages this opens the third.
        pager.setCurrentItem(3);
        // A limit of 3 keeps three pages on each side alive, so with this few tabs no page is
        // destroyed on swipe.
        pager.setOffscreenPageLimit(3);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open overlay. Only when nothing is revealed does it fall through to
        // the default handling.
        if (revealed) {
            revealed = false;

            fab.setClickable(true);
            int[] location = new int[2];
            // The animation centers on the fab's horizontal middle at its top edge. A fab at x 900
            // that is 112 px wide gives a center x of 956.
            fab.getLocationOnScreen(location);
            location[0] += fab.getWidth() / 2;

            revealLayout.hide(location[0], location[1], new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Sets the status bar back to transparent as the overlay starts to close.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = getWindow();
                        // clear FLAG_TRANSLUCENT_STATUS flag:
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        // finally change the color
                        window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The views are hidden only after the animation ends, so the shrinking circle
                    // stays visible. Unlocking the drawer undoes the lock set in onFabClick.
                    revealView.setVisibility(View.INVISIBLE);
                    revealLayout.setVisibility(View.INVISIBLE);
                    drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        } else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_pager);

        ButterKnife.bind(this);

        // Tab taps move the pager. The reverse link is added in setUpPager, once the pager has an
        // adapter.
        tabLayout.addOnTabSelectedListener(new ViewPagerTabListener(pager));

        loadTabs();
    }

    /**
     * Opens the overlay from the fab's position, mirroring onBackPressed. The fab becomes
     * unclickable so a second tap cannot start another reveal; back makes it clickable again.
     */
    @OnClick(R.id.fab) void onFabClick() {
        revealed = true;

        fab.setClickable(false);
        int[] location = new int[2];
        fab.getLocationOnScreen(location);
        location[0] += fab.getWidth() / 2;

        revealLayout.show(location[0], location[1], new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                revealView.setVisibility(View.VISIBLE);
                revealLayout.setVisibility(View.VISIBLE);
                // Locks the drawer closed while the overlay covers the screen.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Tints the status bar with the accent color only after the reveal finishes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    // clear FLAG_TRANSLUCENT_STATUS flag:
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // finally change the color
                    window.setStatusBarColor(getResources().getColor(R.color.colorAccent));
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(R.id.fab2) void onFab2Click() {

    }
}
