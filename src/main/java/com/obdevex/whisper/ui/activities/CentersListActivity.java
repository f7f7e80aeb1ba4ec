/*
 * Shows a pull-to-refresh list of centers fetched from the server. onCreate binds the views, hands
 * the shared centers list to the adapter, then starts the first load. Each load empties the list
 * and issues a GET. On success it appends the parsed entries and notifies the adapter, and both
 * outcomes turn the spinner off.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.CentersAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Center;

import java.util.ArrayList;
import java.util.List;

public class CentersListActivity extends BaseNoNavActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    CentersAdapter adapter;

    /**
     * The adapter holds this same list object, so it sees any add or clear here once
     * notifyDataSetChanged runs. Assigning a new list to the field would leave the adapter on the
     * old one.
     */
    List<Center> centers = new ArrayList<>();

    private void setUpList() {
        adapter = new CentersAdapter(this, centers);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void setUpRefresh() {
        refresh.setColorSchemeResources(R.color.colorPrimary);
        // A swipe reruns the whole load, which first empties the list.
        refresh.setOnRefreshListener(this::loadCenters);
    }

    public void loadCenters() {
        // Emptying first stops a refresh from appending a second copy of every center. The adapter
        // must already exist, so setUpList has to run before this.
        centers.clear();

        adapter.notifyDataSetChanged();

        refresh.setRefreshing(true);

        RequestFactory.newRequest(this, URLs.getUrl(501), Request.Method.GET, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {
                // A 404 is the only error that refreshes the rows. The list is already cleared by
                // then, so the screen shows an empty list.
                if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    adapter.notifyDataSetChanged();
                }

                try {
                    refresh.setRefreshing(false);
                } catch (Exception e) {
                }
            }

            @Override
            public void onSuccess(String response) {
                // The body must be a JSON array of centers. The TypeToken supplies the generic
                // List<Center> type, which a plain class literal cannot express.
                centers.addAll(new Gson().fromJson(response, new TypeToken<List<Center>>() {
                }.getType()));
                adapter.notifyDataSetChanged();

                try {
                    refresh.setRefreshing(false);
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centers_list);
        ButterKnife.bind(this);

        title.setText(R.string.centers);

        setUpList();
        setUpRefresh();

        loadCenters();
    }
}
