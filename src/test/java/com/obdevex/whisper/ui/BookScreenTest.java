/*
 * Robolectric tests of the book details screen, run against the test server that ServerTest
 * provides. The screen is reached in two ways: by a tap in the home list, followed by its
 * shared-element transition, or by a push intent. The tests check the book's fields, the badge
 * colour and playability of each record, pull-to-refresh, comments, rating and the buy dialog.
 * Each test signs in first. Where a test changes the server state between steps (bought records,
 * cart, wish list), the screen must show that new state after a reload or a tap. The static
 * helpers wait through await until the UI reaches a condition, instead of assuming one layout pass
 * is enough.
 */
package com.obdevex.whisper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obdevex.whisper.AppRun;
import com.obdevex.whisper.R;
import com.obdevex.whisper.ServerTest;
import com.obdevex.whisper.ui.activities.BookActivity;
import com.obdevex.whisper.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class BookScreenTest extends ServerTest {

    /** Taps a row of the list, or of the list shown inside the view. */
    static void tapRow(View root, int position) throws Exception {
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] l = new RecyclerView[1];
        // Polls until a list is found and the row at the position has a bound holder. The list is
        // the root itself if it is a RecyclerView, otherwise the first shown list inside it. A row
        // that is not laid out yet has no holder, so the tap waits instead of failing on null.
        await(() -> (l[0] = root instanceof RecyclerView ? (RecyclerView) root : shownList(root)) != null && l[0].findViewHolderForAdapterPosition(position) != null);
        l[0].findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Depth-first search in child order. A RecyclerView counts only if part of it is visible
     * (getLocalVisibleRect is true), so lists on hidden pages are passed over and the first
     * visible one wins.
     */
    static RecyclerView shownList(View v) {
        RecyclerView r = v instanceof RecyclerView && v.getLocalVisibleRect(new Rect()) ? (RecyclerView) v : null;
        // The loop stops at the first match, and it does nothing when v is a leaf view that is not
        // a list.
        for (int i = 0; r == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            r = shownList(((ViewGroup) v).getChildAt(i));
        }
        return r;
    }

    /** Starts the screen a list tap opened and plays its shared-element enter transition, as the system does. */
    static Activity enter() throws Exception {
        Activity a = AppRun.next(0);
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The transition is registered on the decor view before the layout request, so the next
        // layout pass runs the shared-element transition and its listeners fire inside the test.
        TransitionManager.beginDelayedTransition(decor, a.getWindow().getSharedElementEnterTransition());
        decor.requestLayout();
        return a;
    }

    /** The screen as a push opens it. */
    static <T extends Activity> T pushed(Class<T> screen, int id) {
        return AppRun.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("FROM_NOTIFICATION", true).putExtra("id", id));
    }

    /** Opens the pushed screen while its fetch fails: the error shows, and a pull then loads it. */
    static void failedFetchThenPull(Class<? extends Activity> screen, int id, int count) throws Exception {
        Activity a;
        // Replacing /api with /offline in the server address makes the screen's fetch fail. The
        // finally block restores the address even if the toast never shows, so the pull below and
        // any later test reach the server again.
        System.setProperty("whisper.server", server.baseUrl().replace("/api", "/offline"));
        try {
            a = pushed(screen, id);
            awaitToast(string(R.string.something_went_wrong));
        } finally {
            System.setProperty("whisper.server", server.baseUrl());
        }
        // A failed fetch must hide the loading view; otherwise the screen would look busy forever.
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());
        // The decor view is passed because pull looks up R.id.refresh inside it.
        pull(a.getWindow().getDecorView());
        rows(a, count);
    }

    static RecyclerView rows(Activity a, int count) throws Exception {
        RecyclerView list = a.findViewById(R.id.list);
        // getChildCount counts laid-out rows, not adapter items, so this waits until count rows
        // are actually on screen.
        await(() -> list.isShown() && list.getChildCount() == count);
        return list;
    }

    /** The record's state: its badge colour, and whether it can be played. */
    static int badge(RecyclerView list, int row) {
        // Reads the background colour of the CardView with id type. The tests compare it with
        // colour resources: colorPrimary for a free record, greenFlat for a bought one, redFlat
        // for an unbought one, yellowFlat for one in the cart.
        return ((CardView) list.getChildAt(row).findViewById(R.id.type)).getCardBackgroundColor().getDefaultColor();
    }

    static boolean playable(RecyclerView list, int row) {
        View r = list.getChildAt(row);
        // Both conditions are needed: a row whose overlay is hidden but whose play button has no
        // listener, or the reverse, is not playable.
        return r.findViewById(R.id.overlay).getVisibility() == View.GONE && r.findViewById(R.id.play).hasOnClickListeners();
    }

    static int color(int id) {
        // Resolves a colour resource to its ARGB int so it can be compared with badge.
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    static String text(View v, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Puts " | " before every value except the first, in the order the ids are given. For
            // example, ids name and price give "name | price".
            s.append(s.length() > 0 ? " | " : "").append(((TextView) v.findViewById(id)).getText());
        }
        return s.toString();
    }

    static float stars(Activity a) {
        return ((RatingBar) a.findViewById(R.id.rate)).getRating();
    }

    /** A pull far enough down ends in the layout's refresh listener. */
    static void pull(View v) {
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(v.findViewById(R.id.refresh), "mListener")).onRefresh();
    }

    /** A tap a moment after the last one (the bindings drop taps of the same moment). */
    static void click(View v) {
        // Draining the main looper before the tap is what makes this tap count as a later moment
        // than the previous one, as the note above describes.
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    /** Rates by tapping the stars: success shows the new rating; a second rating is refused. */
    static void rateTwice(Activity a, int id) throws Exception {
        // Two rounds on the same book. The 4 is accepted; the 2 is refused because the user has
        // already rated. After each round the screen's rating still reads 4.
        for (int stars : new int[] {4, 2}) {
            View rate = a.findViewById(R.id.rate);
            // A down event and then an up event 50 ms later at (5, 5), inside the bar, form a tap
            // that opens the rating dialog. Idling afterwards lets the dialog be created before
            // getLatestDialog reads it.
            rate.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            rate.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
            ShadowLooper.idleMainLooper();
            Dialog d = getLatestDialog();
            ((RatingBar) d.findViewById(R.id.rate)).setRating(stars);
            d.findViewById(R.id.submit).performClick();
            awaitToast(string(stars == 4 ? R.string.rate_done : R.string.rate_not_allowed));
            // In the second round this shows that the refusal left the displayed rating at 4.
            await(() -> stars(a) == 4f);
        }
        // The server keeps only the first rating.
        assertEquals(Integer.valueOf(4), server.rating(MOBILE, id));
    }

    /** The open comments dialog shows the first comment, sends a text, then an empty one the server refuses. */
    static void comment(String first, String text) throws Exception {
        // Precondition: the comments dialog is already open, for example after a click on the
        // comments button.
        Dialog d = getLatestDialog();
        RecyclerView comments = d.findViewById(R.id.comments);
        // The server seeds this book with two comments.
        await(() -> comments.getChildCount() == 2);
        assertEquals(first, text(comments.getChildAt(0), R.id.username, R.id.date, R.id.text));
        EditText input = d.findViewById(R.id.comment);
        input.setText(text);
        d.findViewById(R.id.send).performClick();
        // The third row and a cleared input together show that the send finished.
        await(() -> comments.getChildCount() == 3 && input.length() == 0);
        assertEquals(text, text(comments.getChildAt(2), R.id.text));
        // The input is now empty, so this second send carries an empty text, which the server
        // refuses.
        d.findViewById(R.id.send).performClick();
        awaitToast(string(R.string.something_went_wrong));
    }

    @Test
    public void bookFromTheListShowsDetailsAndRecordStatesAndPullReloads() throws Exception {
        signIn();
        // Marking record 1004 as bought before launch makes it show as bought and playable on the
        // book screen.
        server.markRecordBought(MOBILE, 1004);
        AppRun.launch(SplashActivity.class, null);
        // With the newest-first order 5, 3, 2, 1, 4, position 2 opens book 2.
        tapRow(AppRun.next(1100).findViewById(R.id.pager), 2); // newest first: 5, 3, 2, 1, 4
        Activity book = enter();
        RecyclerView list = rows(book, 3);
        assertEquals("مقدمة ابن خلدون | كتاب في التاريخ والعمران البشري. | 1500 | 340 | 3", text(book.getWindow().getDecorView(),
                R.id.name, R.id.description, R.id.price, R.id.viewsCount, R.id.clipsCount));
        assertEquals(4f, stars(book), 0);
        // The rows are record 1003 (free), 1004 (bought above) and 1005 (neither free nor bought),
        // so only the last row is red and cannot be played.
        assertEquals(color(R.color.colorPrimary), badge(list, 0));
        assertEquals(color(R.color.greenFlat), badge(list, 1));
        assertEquals(color(R.color.redFlat), badge(list, 2));
        assertTrue(playable(list, 0) && playable(list, 1) && !playable(list, 2));

        // Buying 1005 on the server and then pulling should reload the rows, so the third one
        // becomes playable.
        server.markRecordBought(MOBILE, 1005);
        pull(book.getWindow().getDecorView());
        await(() -> playable(rows(book, 3), 2));
    }

    @Test
    public void aPushedBookWhoseFetchFailsShowsTheErrorAndReloadsOnAPull() throws Exception {
        signIn();
        // Book 2 has three records, so three rows are expected after the pull.
        failedFetchThenPull(BookActivity.class, 2, 3);
    }

    @Test
    public void bookComments() throws Exception {
        signIn();
        BookActivity book = pushed(BookActivity.class, 2);
        rows(book, 3);
        // click idles first, so this tap does not fall in the same moment as earlier taps.
        click(book.findViewById(R.id.comments));
        comment("سارة الحلبي | 2018-09-06 14:00:00 | كتاب رائع والتسجيل واضح.", "تعليق جديد");
    }

    @Test
    public void ratingABook() throws Exception {
        signIn();
        // Book 5 has two records.
        BookActivity book = pushed(BookActivity.class, 5);
        rows(book, 2);
        rateTwice(book, 5);
    }

    @Test
    public void buyDialogAddsAPricedBookToCartOrWishListOnceAndAFreeBookHasNone() throws Exception {
        signIn();
        BookActivity book = pushed(BookActivity.class, 3);
        rows(book, 2);
        // Book 3 is priced, so the buy button opens a dialog with cart and wish-list buttons.
        click(book.findViewById(R.id.buyBtn));
        click(getLatestDialog().findViewById(R.id.cartBtn));
        // Once the book is in the cart, the first record's badge turns yellowFlat.
        await(() -> badge(rows(book, 2), 0) == color(R.color.yellowFlat));
        click(book.findViewById(R.id.buyBtn));
        click(getLatestDialog().findViewById(R.id.cartBtn));
        // Adding the same book to the cart again is refused with a toast.
        awaitToast(string(R.string.document_already_added));
        click(book.findViewById(R.id.buyBtn));
        click(getLatestDialog().findViewById(R.id.wishBtn));
        await(() -> server.wishList(MOBILE).size() == 1);

        // Book 1 is free: its first record can be played and the price shows the free string.
        BookActivity free = pushed(BookActivity.class, 1);
        assertTrue(playable(rows(free, 2), 0));
        assertEquals(string(R.string.free), text(free.getWindow().getDecorView(), R.id.price));
        // The latest dialog is remembered so the check below can show that a tap on buy opened no
        // new dialog.
        Dialog last = getLatestDialog();
        click(free.findViewById(R.id.buyBtn));
        assertSame(last, getLatestDialog());
    }
}
