/*
 * Base for screens that show a RecyclerView under a SwipeRefreshLayout. Once the view exists, it
 * sets the refresh color and listener, lets the subclass build its content, and then makes the
 * first loadData call. Each swipe calls loadData again.
 */
package com.obdevex.whisper.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.Unbinder;

import com.obdevex.whisper.R;

public abstract class RefreshableListFragment extends Fragment {


    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    protected RecyclerView.Adapter adapter;
    /**
     * onDestroyView calls unbind on this, so it must hold the bind result before the view is
     * destroyed.
     */
    protected Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRefreshLayout();
        setupContent();
        loadData();
    }

    protected abstract void loadData();

    protected void setupRefreshLayout() {
        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this::loadData);
    }

    protected abstract void setupContent();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
