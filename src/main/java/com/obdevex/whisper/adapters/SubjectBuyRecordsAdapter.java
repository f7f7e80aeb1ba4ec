package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Record;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.HashSet;
import java.util.List;

/**
 * Subject Records BUY adapter. Handles binding subject records with the Views
 *
 * @see Record
 */
public class SubjectBuyRecordsAdapter extends RecyclerView.Adapter<SubjectBuyRecordsAdapter.ViewHolder> {

    /**
     * Context indicates where the adapter is operating
     */
    private Context context;

    /**
     * List of subject records to be bound to views
     */
    private List<Record> records;

    /**
     * List of records user wants to buy
     */
    private HashSet<Record> selectedRecords;

    /**
     * Constructor of adapter
     *
     * @param context Current context where the adapter is operating on
     * @param clips        List of subject records
     */
    public SubjectBuyRecordsAdapter(Context context, List<Record> clips) {
        this.context = context;
        this.records = clips;

        // Selection is kept per Record, using its equals and hashCode, not per row position, so it
        // survives scrolling and recycling. It starts empty for each adapter.
        selectedRecords = new HashSet<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    /**
     * Inflates the item layout and creates its ViewHolder.
     *
     * @param parent   ViewGroup which the ViewHolder is added
     * @param viewType View type
     * @return Newly created view holder
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_buy_record, parent, false));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Automatically binds items to the views.
     *
     * @param holder   ViewHolder containing all views for the item
     * @param position Position of the item
     */
    public void bindItem(ViewHolder holder, final int position) {
        final Record record = records.get(position);

        holder.name.setText(record.getFileName());
        // The old listener is removed before setChecked. Otherwise a recycled checkbox would fire
        // the previous record's listener and add or remove the wrong record.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(selectedRecords.contains(record));
        holder.check.setOnCheckedChangeListener((buttonView, isChecked) -> setRecordSelected(record, buttonView, isChecked));
    }

    /**
     * Returns list of selected records
     * @return HashSet of Record
     */
    public HashSet<Record> getSelectedRecords() {
        // This returns the live set, not a copy, so changes made by the caller also change what
        // rows show on their next bind.
        return selectedRecords;
    }

    /**
     * Adds record to or removes it from selected records
     * @param record Selected record
     * @param buttonView Button clicked
     * @param isChecked Is record checked
     */
    private void setRecordSelected(Record record, CompoundButton buttonView, boolean isChecked) {
        // Adding an already selected record or removing an unselected one has no effect, so
        // repeated events are harmless.
        if ( isChecked ) {
            selectedRecords.add(record);
        } else {
            selectedRecords.remove(record);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.check)
        CheckBox check;

        @BindView(R.id.name)
        CustomFontText name;

        private ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
