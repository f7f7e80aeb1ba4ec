/*
 * Lists the books of one category in a two-column grid, with the category taken from the
 * "category" intent extra. onCreate order matters: loadCategory sets the category that loadBooks
 * puts into its URL, and setupList creates the adapter before loadBooks notifies it. A swipe on
 * the refresh layout runs loadBooks again, which empties the grid and fetches the whole list anew.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.BooksListAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.model.BookCategory;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.ArrayList;
import java.util.List;

public class BooksListActivity extends BaseNavActivity {

    private BooksListAdapter booksAdapter;
    private List<Book> books = new ArrayList<>();
    /**
     * Read from a required extra; loadCategory uses it straight away for the title, and loadBooks
     * uses its id.
     */
    private BookCategory category;

    @BindView(R.id.title)
    protected CustomFontText title;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);
        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            AppUtils.applyDefaultTransitions(this);

        loadCategory();
        setupRefresh();
        setupList();
        loadBooks();

    }

    private void loadCategory() {

        category = (BookCategory) getIntent().getSerializableExtra("category");

        title.setText(category.getCategoryName());

    }

    private void setupRefresh() {
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this::loadBooks);
    }

    private void setupList() {

        booksAdapter = new BooksListAdapter(this, books);

        // Span count 2, so books fill two columns.
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.setAdapter(booksAdapter);

    }

    /**
     * The grid is emptied before the request, and the refresh indicator is switched on by code so
     * the first load shows it as well.
     */
    private void loadBooks() {

        books.clear();
        booksAdapter.notifyDataSetChanged();

        refresh.setRefreshing(true);

        // The category id is appended to the URL, so category 4 gives getUrl(202) + "4".
        RequestFactory.newRequest(this, URLs.getUrl(202) + category.getCategoryId(), Request.Method.GET, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {

                // Every error leaves the grid empty; the 404 case only notifies the adapter again.
                if (error.networkResponse != null)
                    if (error.networkResponse.statusCode == 404)
                        booksAdapter.notifyDataSetChanged();

                // Any exception from stopping the indicator is caught and ignored, so the callback
                // always completes.
                try {
                    refresh.setRefreshing(false);
                } catch (Exception e) { }

            }

            @Override
            public void onSuccess(String response) {

                // The parsed books are added to the list the adapter already holds.
                books.addAll(new Gson().fromJson(response, new com.google.gson.reflect.TypeToken<List<Book>>(){}.getType()));

                booksAdapter.notifyDataSetChanged();

                try {
                    refresh.setRefreshing(false);
                } catch (Exception e) { }

            }
        });

    }

}
