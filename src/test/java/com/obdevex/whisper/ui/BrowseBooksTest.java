/*
 * Robolectric tests of browsing books from the home screen: the grid of newest books, and a
 * category's grid in BooksListActivity with pull-to-refresh and an empty case. Before each test
 * the user is signed in and the home screen is opened. page, row and text come from HomeTest's
 * static helpers. A tap on any book is checked through the intent of the BookActivity it starts,
 * which must carry a Book with the expected document id.
 */
package com.obdevex.whisper.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.*;
import android.view.View;
import android.widget.RatingBar;

import com.obdevex.whisper.*;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.ui.activities.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static com.obdevex.whisper.ui.HomeTest.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BrowseBooksTest extends ServerTest {

    /**
     * Set anew for each test by openHome.
     */
    private MainPagerActivity home;

    @Before
    public void openHome() throws Exception {
        signIn();
        home = home();
    }

    private static void assertOpensBook(View row, int bookId) throws Exception {
        // The started BookActivity has received the Book as a serializable extra named "book"; its
        // document id identifies which book was tapped.
        row.performClick();
        BookActivity book = (BookActivity) AppRun.next(0);
        assertEquals(bookId, ((Book) book.getIntent().getSerializableExtra("book")).getDocumentId());
    }

    private BooksListActivity openCategory(int position, String title) throws Exception {
        // A category is picked from page 1 of home by its position, and the opened list must show
        // the category's name as its title.
        row(page(home, 1, 3), position).performClick();
        BooksListActivity books = (BooksListActivity) AppRun.next(0);
        assertEquals(title, text(books.getWindow().getDecorView(), R.id.title));
        return books;
    }

    @Test
    public void newestBooksShowInAGridNewestFirstAndATapOpensTheBook() throws Exception {
        RecyclerView list = page(home, 2, 5);
        // A span count of 2 means the newest books are laid out in a two-column grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        View first = row(list, 0);
        assertEquals("تاريخ دمشق", text(first, R.id.bookName));
        assertEquals("تاريخ", text(first, R.id.category));
        assertEquals(string(R.string.price_val, "1000"), text(first, R.id.price));
        assertEquals("ابن عساكر", text(first, R.id.author));
        View free = row(list, 3);
        assertEquals("رجال في الشمس", text(free, R.id.bookName));
        assertEquals(string(R.string.free), text(free, R.id.price));
        // A tolerance of 0.01 covers float rounding in the RatingBar.
        assertEquals(4.5f, ((RatingBar) free.findViewById(R.id.rate)).getRating(), 0.01f);
        // The first row holds the newest book, which is book 5.
        assertOpensBook(first, 5);
    }

    @Test
    public void categoryOpensItsBookGridWhichRefreshesAndOpensABook() throws Exception {
        BooksListActivity books = openCategory(0, "روايات");
        RecyclerView list = books.findViewById(R.id.list);
        // Waits for both the adapter's three items and three laid-out rows, so the row lookups
        // below find bound views.
        await(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals("رجال في الشمس", text(row(list, 0), R.id.bookName));
        SwipeRefreshLayout refresh = books.findViewById(R.id.refresh);
        // Reflection reads the private refresh listener, which is what a finished pull gesture
        // calls.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(refresh)).onRefresh();
        // A refresh first empties the adapter and shows the spinner, then reloads; the await below
        // waits for the three books to come back.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(refresh.isRefreshing());
        await(() -> !refresh.isRefreshing() && list.getAdapter().getItemCount() == 3);
        // The third book in this category is book 4.
        assertOpensBook(row(list, 2), 4);
    }

    @Test
    public void categoryWithoutBooksShowsAnEmptyList() throws Exception {
        BooksListActivity books = openCategory(2, "شعر");
        SwipeRefreshLayout refresh = books.findViewById(R.id.refresh);
        // Waiting for the refresh to end ensures the empty list is the loaded result and not the
        // state before loading.
        await(() -> !refresh.isRefreshing());
        assertEquals(0, ((RecyclerView) books.findViewById(R.id.list)).getAdapter().getItemCount());
    }
}
