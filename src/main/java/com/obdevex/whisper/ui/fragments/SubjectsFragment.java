/*
 * Shows a two-column grid of subjects for one year and refetches it on each swipe. onCreate reads
 * the year id from the "id" argument. onViewCreated sets up the refresh layout and the adapter
 * before the first load. Each load clears the shared subjects list, shows the spinner, and refills
 * the list from the JSON response. The adapter wraps that same list object, so it is changed in
 * place and notifyDataSetChanged follows each change.
 */
package com.obdevex.whisper.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

public class SubjectsFragment extends Fragment {

    /**
     * Stays 0 when the fragment has no arguments, and is then appended to the URL as 0.
     */
    private int yearId;

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    Unbinder unbinder;
    /**
     * Handed to the adapter once and never replaced, so clearing and filling it here changes what
     * the grid shows.
     */
    private List<DocumentListItem> subjects = new ArrayList<>();

    private SubjectsListAdapter adapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subjects, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            yearId = getArguments().getInt("id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupContent();
        setupRecyclerView();
        loadSubjects();
    }

    protected void loadSubjects() {
        // Clearing before the request means a failed load leaves the grid empty rather than
        // showing the old items.
        subjects.clear();
        adapter.notifyDataSetChanged();
        refresh.setRefreshing(true);
        // The year id is appended straight to the URL text; id 4 gives the endpoint string
        // followed by "4".
        RequestFactory.newRequest(getContext(), URLs.getUrl(303) + yearId, Request.Method.GET, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                try {

                    // Wrapped because the callback can arrive after onDestroyView has nulled
                    // refresh; the resulting exception is ignored.
                    refresh.setRefreshing(false);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSuccess(String response) {
                // Gson parses the whole response as a list of DocumentListItem and appends it to
                // the already cleared list.
                subjects.addAll(new Gson().fromJson(response, new TypeToken<List<DocumentListItem>>() {

                }.getType()));
                try {

                    refresh.setRefreshing(false);
                } catch (Exception ignored) {
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    protected void setupContent() {
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this::loadSubjects);
    }

    private void setupRecyclerView() {
        adapter = new SubjectsListAdapter(getActivity(), subjects);
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
