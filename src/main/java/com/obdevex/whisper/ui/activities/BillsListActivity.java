/*
 * Lists the user's bills. On start and on each pull-to-refresh it clears the list, fetches
 * endpoint 806 and fills the list from the reply's sales array, in reverse of the reply's order.
 * The same request drives the swipe spinner and the empty-state text: the spinner stops on every
 * outcome, and noData shows on any error or unparsable reply.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.BillsAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Order;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BillsListActivity extends BaseNoNavActivity
{
    private BillsAdapter    adapter;
    /**
     * Filled in place by loadBills and handed to the adapter in setupList; the field is never
     * reassigned.
     */
    private List<Order> bills   = new ArrayList<>();
    @BindView(R.id.list)
    RecyclerView        list;
    @BindView(R.id.noData)
    TextView            noData;
    @BindView(R.id.refresh)
    SwipeRefreshLayout  refresh;

    private void setupTitle()
    {
        title.setText(R.string.bills);
    }

    private void setupRefresh()
    {
        refresh.setColorSchemeResources(R.color.colorPrimary);
        // Each swipe reloads the whole list through loadBills.
        refresh.setOnRefreshListener(() -> { loadBills(); });
    }

    private void setupList()
    {
        adapter = new BillsAdapter(this, bills);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    private void loadBills()
    {
        // Clearing and notifying first removes the old rows while the request runs, so a failed
        // reload leaves an empty list rather than stale bills.
        bills.clear();
        adapter.notifyDataSetChanged();
        refresh.setRefreshing(true);
        noData.setVisibility(View.GONE);
        RequestFactory.newRequest(this,
                URLs.getUrl(806),
                Request.Method.GET,
                new ApiCallback(){

                    @Override
                    public void onError(VolleyError e)
                    {
                        // Every error, 404 included, shows the empty-state text; the list is
                        // already empty from the clear at the start of loadBills.
                        noData.setVisibility(View.VISIBLE);
                        if (e.networkResponse != null)
                        {
                            if (e.networkResponse.statusCode == 404)
                            {
                                adapter.notifyDataSetChanged();
                            }
                        }
                        try
                        {
                            refresh.setRefreshing(false);
                        }
                        catch (Exception ignored)
                        {
                        }
                    }

                    @Override
                    public void onSuccess(String value)
                    {
                        try
                        {
                            JSONObject response = new JSONObject(value);
                            // The response must hold a "sales" array. If the key is missing or
                            // parsing fails, the catch below shows the empty-state view.
                            JSONArray jsonArray = response.getJSONArray("sales");
                            // Gson maps each element of the sales array to an Order; the list is
                            // then reversed, so a reply [A, B, C] is shown as C, B, A.
                            bills.addAll(new Gson().fromJson(jsonArray.toString(), new TypeToken<List<Order>>() {}.getType()));
                            Collections.reverse(bills);
                            adapter.notifyDataSetChanged();
                            refresh.setRefreshing(false);
                        }
                        catch (Exception e)
                        {
                            noData.setVisibility(View.VISIBLE);
                            refresh.setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bills_list);
        ButterKnife.bind(this);
        // The calls must keep this order: views are bound before setup, and setupList creates the
        // adapter that loadBills notifies.
        setupTitle();
        setupRefresh();
        setupList();
        loadBills();
    }
}
