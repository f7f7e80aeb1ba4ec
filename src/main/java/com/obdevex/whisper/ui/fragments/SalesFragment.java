/*
 * Shows books from the endpoint given by URLs.getUrl(805) in a two-column grid of Book items.
 * loadData empties the shared books list and starts the spinner. The success callback reads the
 * books array from the response object, parses it with Gson, appends it, notifies the adapter and
 * stops the spinner, all inside one try. setupContent creates the BooksListAdapter over the same
 * list, which loadData needs before it runs.
 */
package com.obdevex.whisper.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.BooksListAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Book;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SalesFragment extends RefreshableListFragment {
    /**
     * Shared with BooksListAdapter by reference and refilled in place.
     */
    private List<Book> books = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                  Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_sales, viewGroup, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void loadData() {
        books.clear();
        adapter.notifyDataSetChanged();
        refresh.setRefreshing(true);

        RequestFactory.newRequest(getContext(), URLs.getUrl(805),
                Request.Method.GET, new ApiCallback() {
                    @Override
                    public void onError(VolleyError apiError) {
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A failure at any step skips the rest of the block, so the grid is
                            // notified from here only after a full parse and append.
                            String bookList = new JSONObject(response).getJSONArray("books").toString();
                            books.addAll(new Gson().fromJson(bookList, new TypeToken<List<Book>>() {
                            }.getType()));
                            adapter.notifyDataSetChanged();
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                            // The spinner still stops, unless the view is already gone.
                            if (refresh != null) refresh.setRefreshing(false);
                        }
                    }
                });

    }

    @Override
    protected void setupContent() {
        // Must run before loadData, which notifies this adapter right after clearing the list.
        adapter = new BooksListAdapter(getActivity(), books);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(adapter);
    }
}
