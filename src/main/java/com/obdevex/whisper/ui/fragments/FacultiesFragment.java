/*
 * Lists items parsed as Level objects in a vertical list. setupContent binds a FacultiesAdapter to
 * the faculties list. loadData empties that list, shows the spinner, requests the endpoint from
 * URLs.getUrl(301) and appends the parsed array. The adapter and this fragment share one list
 * object, so every update happens in place and is followed by notifyDataSetChanged.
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
import com.obdevex.whisper.adapters.FacultiesAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Level;

import java.util.ArrayList;
import java.util.List;

public class FacultiesFragment extends RefreshableListFragment {


    /**
     * Filled with Level items from the response and shared with the adapter by reference.
     */
    private List<Level> faculties = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_faculty_list, viewGroup, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void loadData() {
        faculties.clear();
        adapter.notifyDataSetChanged();
        // Expects adapter to be set by setupContent before this runs, since it is notified just
        // above.
        refresh.setRefreshing(true);

        RequestFactory.newRequest(getContext(), URLs.getUrl(301),
                Request.Method.GET, new ApiCallback() {
                    @Override
                    public void onError(VolleyError apiError) {
                        // A 404 renders the list, already emptied at the start of loadData, as
                        // empty. The null check matters because errors that carry no response,
                        // such as timeouts, have no networkResponse.
                        if (apiError.networkResponse != null && apiError.networkResponse.statusCode == 404) {
                            adapter.notifyDataSetChanged();
                        }
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Appends the parsed Level array; the spinner stops before the adapter is
                        // notified.
                        faculties.addAll(new Gson().fromJson(response, new TypeToken<List<Level>>() {
                        }.getType()));
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void setupContent() {
        adapter = new FacultiesAdapter(getActivity(), list, faculties);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(adapter);
    }
}
