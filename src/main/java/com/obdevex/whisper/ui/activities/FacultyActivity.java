/*
 * Shows one faculty's years as swipeable tabs, each page a SubjectsFragment given that year's id.
 * onCreate reads the serialized faculty from the intent, sets the title and builds the tabs. Tabs
 * are built from the years list in reverse, so the intent's "selected" index is mirrored to find
 * the matching page.
 */
package com.obdevex.whisper.ui.activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.fragment.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.fragment.FragmentPagerItems;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Level;
import com.obdevex.whisper.ui.fragments.SubjectsFragment;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

public class FacultyActivity extends BaseNavActivity {

    private FragmentPagerItemAdapter pagerAdapter;

    @BindView(R.id.title)
    protected CustomFontText title;
    @BindView(R.id.tabs)
    SmartTabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;

    private Level faculty;

    private void setupYearTabs() {
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        // Years are added in reverse order
        for (int i = faculty.getYears().size() - 1; i >= 0; i--) {
            Bundle args = new Bundle();

            // Each page's fragment receives its year id under the key "id".
            args.putInt("id", faculty.getYears().get(i).getYearId());

            creator.add(
                faculty.getYears().get(i).getName(),
                SubjectsFragment.class,
                args
            );
        }

        pagerAdapter
            = new FragmentPagerItemAdapter(
            getSupportFragmentManager(), creator.build());

        pager.setAdapter(pagerAdapter);
        tabs.setViewPager(pager);

        // Maps the caller's index onto the reversed order. With 4 years and selected 1, page 4 - 1
        // - 1 = 2 is shown, and that page holds years[1].
        pager.setCurrentItem(faculty.getYears().size() - 1 - getIntent().getIntExtra("selected", 0));
        // A limit equal to the year count keeps every year page alive once created, instead of
        // rebuilding it on swipe.
        pager.setOffscreenPageLimit(faculty.getYears().size());

        // This loop runs after setViewPager, because that call creates the tab views that getTabAt
        // returns.
        for (int i = 0; i < faculty.getYears().size(); i++) {
            tabs.getTabAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faculty);
        ButterKnife.bind(this);
        // Must be set before setupYearTabs calls setViewPager, which builds the tab views from
        // this layout.
        tabs.setCustomTabView(R.layout.list_item_year_tab, R.id.year);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.applyDefaultTransitions(this);
        }

        // The launching intent must carry a Level under "faculty". Without it, the next line
        // throws a NullPointerException.
        faculty = (Level) getIntent().getSerializableExtra("faculty");
        title.setText(faculty.getLevelName());

        setupYearTabs();
    }
}
