/*
 * Shows book categories in a vertical list backed by the categories field. setupContent builds a
 * BooksCategoriesAdapter over that same list instance. loadData clears it, shows the refresh
 * spinner, fetches the endpoint chosen by URLs.getUrl(201) and appends the parsed items. The
 * adapter sees each update only because both sides share one list object. The adapter, list,
 * refresh and unbinder fields are inherited rather than declared here.
 */
package com.obdevex.whisper.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.BooksCategoriesAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.BookCategory;

import java.util.ArrayList;
import java.util.List;

public class BooksCategoriesFragment extends RefreshableListFragment {

    /**
     * Shared with the adapter by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<BookCategory> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_books_categories_list, viewGroup, false);
        // Keeps the Unbinder in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void loadData() {
        // Clearing and notifying first empties the screen at once; this expects adapter to be
        // assigned already, as setupContent does.
        categories.clear();
        adapter.notifyDataSetChanged();
        refresh.setRefreshing(true);
        RequestFactory.newRequest(getContext(), URLs.getUrl(201),
                Request.Method.GET, new ApiCallback() {
                    @Override
                    public void onError(VolleyError apiError) {
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Parses the body as a JSON array of BookCategory and appends it to the
                        // list emptied at the start of this load.
                        categories.addAll(new Gson().fromJson(response, new TypeToken<List<BookCategory>>(){}.getType()));
                        // Any exception from stopping the spinner is ignored, so the adapter is
                        // still notified afterward.
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {}
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    protected void setupContent() {
        adapter = new BooksCategoriesAdapter(getActivity(), list, categories);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }
}
