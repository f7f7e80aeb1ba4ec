/*
 * Drives the subject screen under Robolectric against the ServerTest server, using helpers shared
 * from BookScreenTest. The tests reach a subject through the home pager's faculty list and check
 * its text, stars and record badges. Others cover a reload by pull after the server changes a
 * record, a failed fetch, comments, rating, and sending records to the wish list and the cart.
 * Each test signs in first, then reads or changes server state through server.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.ui.activities.SplashActivity;
import com.obdevex.whisper.ui.activities.SubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obdevex.whisper.ui.BookScreenTest.*;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class SubjectScreenTest extends ServerTest {

    @Test
    public void subjectFromTheFacultyListShowsDetailsAndRecordStatesAndPullReloads() throws Exception {
        signIn();
        AppRun.launch(SplashActivity.class, null);
        // One next(1100) call covers the splash wait and gives the home screen, as in
        // StartRoutingTest.
        Activity home = AppRun.next(1100);
        ViewPager pager = home.findViewById(R.id.pager);
        // The first fragment's view is read below through getView(), so the pager must be on
        // screen first.
        await(pager::isShown);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(0).select();
        RecyclerView faculties = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.list);
        tapRow(faculties, 0);
        tapRow(faculties.getChildAt(0).findViewById(R.id.list), 0); // its first year
        // The tap on the year opens a new screen, which next(0) takes at once; the first row of
        // its pager leads on to the subject.
        tapRow(AppRun.next(0).findViewById(R.id.pager), 0);
        Activity subject = enter();
        RecyclerView list = rows(subject, 2);
        View v = subject.getWindow().getDecorView();
        assertEquals("التشريح | محاضرات التشريح العام. | 2", text(v, R.id.name, R.id.description, R.id.clipsCount));
        assertEquals(4.5f, stars(subject), 0);
        // The badge colour tells the record states apart: colorPrimary on the first record,
        // redFlat on the second, which is neither playable nor open to comments.
        assertEquals(color(R.color.colorPrimary), badge(list, 0));
        assertEquals(color(R.color.redFlat), badge(list, 1));
        assertTrue(playable(list, 0) && list.getChildAt(0).findViewById(R.id.comments).hasOnClickListeners());
        assertFalse(playable(list, 1) || list.getChildAt(1).findViewById(R.id.comments).hasOnClickListeners());

        // Marking 1012 bought shows only after the pull. The wait then expects the second row to
        // be playable with a greenFlat badge, so 1012 is the second record.
        server.markRecordBought(MOBILE, 1012);
        pull(v);
        await(() -> playable(rows(subject, 2), 1) && badge(list, 1) == color(R.color.greenFlat));
    }

    @Test
    public void aPushedSubjectWhoseFetchFailsShowsTheErrorAndReloadsOnAPull() throws Exception {
        signIn();
        failedFetchThenPull(SubjectActivity.class, 21, 2);
    }

    @Test
    public void recordComments() throws Exception {
        signIn();
        SubjectActivity subject = pushed(SubjectActivity.class, 21);
        click(rows(subject, 2).getChildAt(0).findViewById(R.id.comments));
        // The expected first comment follows the same " | " joining as text() above: author, time
        // and body.
        comment("سارة الحلبي | 2018-10-01 20:00:00 | شرح ممتاز للمحاضرة.", "سؤال عن المحاضرة");
    }

    @Test
    public void ratingASubject() throws Exception {
        signIn();
        SubjectActivity subject = pushed(SubjectActivity.class, 22);
        // The result is dropped; the call is made so the two record rows are there before rating.
        rows(subject, 2);
        rateTwice(subject, 22);
    }

    @Test
    public void checkedRecordsGoToTheWishListAndAllToTheCart() throws Exception {
        signIn();
        SubjectActivity subject = pushed(SubjectActivity.class, 22);
        rows(subject, 2);
        click(subject.findViewById(R.id.buyBtn));
        Dialog d = getLatestDialog();
        RecyclerView offered = d.findViewById(R.id.records);
        // The dialog fills its list after it opens, so the test waits for both records before
        // checking the second.
        await(() -> offered.getChildCount() == 2);
        offered.getChildAt(1).findViewById(R.id.check).performClick();
        click(d.findViewById(R.id.wishBtn));
        await(() -> server.wishList(MOBILE).size() == 1);
        // Only the second record was checked, so the single wish-list entry names part 1014 alone.
        assertEquals("[{\"partId\":1014,\"partName\":\"المحاضرة الثانية\"}]",
                server.wishList(MOBILE).get(0).getAsJsonObject().get("part_ids").toString());

        click(subject.findViewById(R.id.buyBtn));
        Dialog all = getLatestDialog();
        // This picks every record; after the cart call both rows must end with the same yellowFlat
        // badge.
        all.findViewById(R.id.all).performClick();
        click(all.findViewById(R.id.cartBtn));
        await(() -> badge(rows(subject, 2), 0) == color(R.color.yellowFlat) && badge(rows(subject, 2), 1) == badge(rows(subject, 2), 0));
    }
}
