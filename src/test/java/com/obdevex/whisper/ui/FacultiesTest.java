/*
 * Robolectric tests of the faculties page, the first page of the home pager. Each test signs in
 * and opens home, then waits for the page's list to hold three faculty rows. Clicking a faculty
 * row expands a nested list of years inside it. Tapping a year opens FacultyActivity, which has
 * one SubjectsFragment per year, and tapping a subject opens SubjectActivity. The list and row
 * helpers are imported statically from HomeTest.
 */
package com.obdevex.whisper.ui;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.*;
import android.view.View;

import com.obdevex.whisper.*;
import com.obdevex.whisper.model.DocumentListItem;
import com.obdevex.whisper.ui.activities.*;
import com.obdevex.whisper.ui.fragments.SubjectsFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdevex.whisper.ui.HomeTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FacultiesTest extends ServerTest {

    private RecyclerView faculties;

    @Before
    public void openFaculties() throws Exception {
        signIn();
        // Position 0 is the faculties page, and the call blocks until its adapter reports exactly
        // 3 items and at least one row is laid out.
        faculties = page(home(), 0, 3);
    }

    /**
     * Expands the faculty at position, then returns its nested years list. The row is looked up
     * again after the click rather than reused, and callers pass the number of years they expect
     * that faculty to show.
     */
    private RecyclerView years(int position, int count) throws Exception {
        row(faculties, position).performClick();
        RecyclerView years = row(faculties, position).findViewById(R.id.list);
        // Waits for both visibility and the child count, so that a later row(years, n) finds a
        // bound view holder instead of null.
        await(() -> years.getVisibility() == View.VISIBLE && years.getChildCount() == count);
        return years;
    }

    @Test
    public void yearOpensTheFacultyWithATabOfSubjectsPerYear() throws Exception {
        assertEquals("كلية الطب البشري", text(row(faculties, 0), R.id.facultyName));
        row(years(0, 3), 0).performClick();
        // The click started FacultyActivity, and AppRun.next(0) hands back that started activity.
        FacultyActivity faculty = (FacultyActivity) AppRun.next(0);
        assertEquals("كلية الطب البشري", text(faculty.getWindow().getDecorView(), R.id.title));
        SmartTabLayout tabs = faculty.findViewById(R.id.tabs);
        // The pager opens on index 2, and the tab at index 2 carries the first year's label.
        assertEquals(2, ((ViewPager) faculty.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("السنة الأولى", text(tabs.getTabAt(2), R.id.year));
        RecyclerView[] lists = new RecyclerView[4];
        for (Fragment f : faculty.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubjectsFragment) {
                // The fragment's "id" argument indexes lists and the table of expected counts, so
                // id 1 expects 2 subjects, id 2 expects 1, and id 3 expects none.
                int year = f.getArguments().getInt("id");
                lists[year] = f.getView().findViewById(R.id.list);
                await(() -> lists[year].getAdapter().getItemCount() == new int[]{0, 2, 1, 0}[year]);
            }
        }
        // Years 2 and 3 must have had fragments even though year 3 lists nothing, and lists[1] is
        // dereferenced just below.
        assertTrue(lists[2] != null && lists[3] != null);
        // Subjects are laid out in a two-column grid.
        assertEquals(2, ((GridLayoutManager) lists[1].getLayoutManager()).getSpanCount());
        await(() -> lists[1].getChildCount() == 2);
        assertEquals("علم الأنسجة", text(row(lists[1], 1), R.id.subjectName));
        row(lists[1], 1).performClick();
        SubjectActivity subject = (SubjectActivity) AppRun.next(0);
        // The tapped subject travels in the Intent as the serializable extra "SUBJECT", and its
        // document id must be 22.
        assertEquals(22, ((DocumentListItem) subject.getIntent().getSerializableExtra("SUBJECT")).getDocumentId());
    }

    @Test
    public void facultyWithoutYearsOrYearWithoutSubjectsSaysSo() throws Exception {
        // Faculty 2 has no years: the click gives a toast, and its nested list stays GONE instead
        // of expanding.
        row(faculties, 2).performClick();
        awaitToast(string(R.string.no_lectures));
        assertEquals(View.GONE, row(faculties, 2).findViewById(R.id.list).getVisibility());
        // Year 2 of faculty 0 has no subjects: a toast is shown and no activity starts, so next(0)
        // gives null.
        row(years(0, 3), 2).performClick();
        awaitToast(string(R.string.no_subjects));
        assertNull(AppRun.next(0));
        // A second click on the expanded faculty collapses it, and the hiding is polled rather
        // than asserted at once.
        row(faculties, 0).performClick();
        await(() -> row(faculties, 0).findViewById(R.id.list).getVisibility() == View.GONE);
    }
}
