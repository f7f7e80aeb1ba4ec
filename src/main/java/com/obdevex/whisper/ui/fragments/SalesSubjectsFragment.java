/*
 * Shows subjects as a two-column grid of DocumentListItem entries. It uses the same endpoint,
 * URLs.getUrl(805), and the same layout as SalesFragment, but reads the subjects array from the
 * response object instead of books. loadData clears the shared list and starts the spinner. The
 * success callback parses, appends, notifies and stops the spinner inside one try, whose catch
 * only stops the spinner.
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
import com.obdevex.whisper.adapters.SubjectsListAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.DocumentListItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SalesSubjectsFragment extends RefreshableListFragment {

    /**
     * Shared with SubjectsListAdapter by reference and cleared and refilled in place.
     */
    private List<DocumentListItem> subjects = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_sales, viewGroup, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void loadData() {
        subjects.clear();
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
                            // For a body like {"subjects":[...]}, only that array is parsed. A
                            // missing subjects key throws, so the grid keeps the empty list from
                            // the start of the load.
                            String subjectList = new JSONObject(response).getJSONArray("subjects").toString();
                            subjects.addAll(new Gson().fromJson(subjectList, new TypeToken<List<DocumentListItem>>() {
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
        adapter = new SubjectsListAdapter(getActivity(), subjects);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(adapter);
    }
}
