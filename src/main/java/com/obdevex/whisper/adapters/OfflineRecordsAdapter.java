package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.OfflineRecord;
import com.obdevex.whisper.storage.AudioDecryptor;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

/**
 * Offline Records adapter. Handles binding offline records with the Views
 *
 * @see OfflineRecord
 */
public class OfflineRecordsAdapter extends RecyclerView.Adapter<OfflineRecordsAdapter.ViewHolder> {

    /**
     * Context indicates where the adapter is operating
     */
    private Context context;

    /**
     * List of offline records
     */
    private List<OfflineRecord> records;

    /**
     * Constructor of adapter
     *
     * @param context Current context where the adapter is operating on
     * @param records List of offline records
     */
    public OfflineRecordsAdapter(Context context, List<OfflineRecord> records) {
        // The list is kept by reference, not copied, so the caller's later edits show up only
        // after a notify call. The context both inflates rows and shows the error toasts.
        this.context = context;
        this.records = records;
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
        // With attachToRoot false, RecyclerView adds the row itself, but the parent still supplies
        // layout params for the item root.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_offline_record, parent, false));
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
        // Reading by position throws IndexOutOfBoundsException if the list shrank without a
        // matching notify call.
        final OfflineRecord record = records.get(position);

        holder.name.setText(record.getName());
        holder.parent.setText(record.getParentName());

        // Only "book" and "subject" set an icon; any other type leaves the icon as it already was.
        setTypeIcon(record, holder);

        // The listener is replaced on every bind, so a recycled row plays the record it now shows,
        // not an earlier one.
        holder.play.setOnClickListener(view -> playRecord(record, view));
    }

    /**
     * Sets icon of the type, as it depends on type of subject (book or lecture)
     * @param record OfflineRecord with type info
     * @param holder Item holder view which contains the view of the type icon
     */
    private void setTypeIcon(OfflineRecord record, ViewHolder holder) {
        // A switch on a String throws NullPointerException when the type is null.
        switch (record.getType()) {
            case "book":
                holder.type.setImageResource(R.drawable.book);
                break;
            case "subject":
                holder.type.setImageResource(R.drawable.lecture);
                break;
            default:
                break;
        }
    }

    /**
     * Tries to play record offline, pops up error if not possible
     * @param record OfflineRecord to be played
     * @param view Clicked play button
     */
    private void playRecord(OfflineRecord record, View view) {
        // A new decryptor is made per click. A missing file and any exception from checking or
        // playing both give the same long toast.
        AudioDecryptor decryptor = new AudioDecryptor(context, record);

        try {
            if (decryptor.isStored()) {
                decryptor.play();
            } else {
                Toast.makeText(context, R.string.wrong_playing_file, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, R.string.wrong_playing_file, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding, so they must not be
     * private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.play)
        FrameLayout play;

        @BindView(R.id.type)
        ImageView type;

        @BindView(R.id.name)
        CustomFontText name;

        @BindView(R.id.parent)
        CustomFontText parent;

        private ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
