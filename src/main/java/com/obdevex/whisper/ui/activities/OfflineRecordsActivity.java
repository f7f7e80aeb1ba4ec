/*
 * Lists saved offline records. onCreate binds the views, wires a RecyclerView to an adapter over
 * the shared records list, and loads the records from RecordDbHelper; pulling to refresh repeats
 * the load. The adapter holds the same list instance that loadRecords clears and refills, so
 * setupList must run before loadRecords.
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

import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.OfflineRecordsAdapter;
import com.obdevex.whisper.model.OfflineRecord;
import com.obdevex.whisper.storage.RecordDbHelper;

import java.util.ArrayList;
import java.util.List;

public class OfflineRecordsActivity extends BaseNoNavActivity {

  /**
   * One list instance for the activity's whole life. loadRecords changes it in place rather than
   * replacing it, so the adapter keeps seeing the current data.
   */
  private List<OfflineRecord> records = new ArrayList<>();
  private OfflineRecordsAdapter adapter;

  @BindView(R.id.list) RecyclerView list;
  @BindView(R.id.refresh) SwipeRefreshLayout refresh;
  @BindView(R.id.noData) TextView noData;

  private void setupList() {
    adapter = new OfflineRecordsAdapter(this, records);
    list.setLayoutManager(new LinearLayoutManager(this));
    list.setAdapter(adapter);
  }

  private void setupRefresh() {
    refresh.setColorSchemeResources(R.color.colorPrimary);
    refresh.setOnRefreshListener(this::loadRecords);
  }

  /**
   * Runs synchronously on the calling thread, so the refresh spinner shown here is cleared again
   * before the method returns. The empty-state text is hidden first and shown again only when the
   * query returns no rows.
   */
  public void loadRecords() {
    noData.setVisibility(View.GONE);
    refresh.setRefreshing(true);
    records.clear();
    List<OfflineRecord> loaded = new RecordDbHelper(this).getRecords();
    records.addAll(loaded);
    adapter.notifyDataSetChanged();
    if (loaded.isEmpty()) {
      noData.setVisibility(View.VISIBLE);
    }
    refresh.setRefreshing(false);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_offline_records);
    ButterKnife.bind(this);
    title.setText(R.string.records);
    setupList();
    setupRefresh();
    loadRecords();
  }

}
