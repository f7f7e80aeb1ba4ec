/*
 * Shows the newest books as a two-column grid of BookDetail items. loadData clears the shared
 * books list, shows the spinner and requests the endpoint from URLs.getUrl(205). On success it
 * pulls the books array out of the response object, turns it back into a string and lets Gson
 * parse that into BookDetail objects appended to the list. setupContent must have created the
 * ExtendedBooksListAdapter over the same list before a load starts.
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
import com.obdevex.whisper.adapters.ExtendedBooksListAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.BookDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewestBooksFragment extends RefreshableListFragment {

    /**
     * Shared with ExtendedBooksListAdapter by reference and refilled in place.
     */
    private List<BookDetail> books = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_newest_books, viewGroup, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void loadData() {
        books.clear();
        adapter.notifyDataSetChanged();
        refresh.setRefreshing(true);
        RequestFactory.newRequest(getContext(), URLs.getUrl(205),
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
                            // The response is an object, not a bare array: for {"books":[...]},
                            // only the array under books reaches Gson. A missing key or malformed
                            // body throws JSONException, which is printed, so the grid stays empty
                            // but the spinner still stops.
                            books.addAll(new Gson().fromJson(new JSONObject(response).getJSONArray("books").toString(),
                                    new TypeToken<List<BookDetail>>() {
                                    }.getType()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {}
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void setupContent() {
        adapter = new ExtendedBooksListAdapter(getActivity(), books);
        // Two items per row.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(adapter);
    }
}
