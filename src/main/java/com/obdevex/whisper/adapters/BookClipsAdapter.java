/*
 * Binds a book's audio clips to rows and handles a tap on play. bindHolder fills in name and
 * duration, colors the type badge through applyType, and wires play only for playable clips.
 * onPlayClick builds an IndexedAudioDecryptor from the clip, the book's image location and the row
 * position. It plays a clip that is already stored, and otherwise asks through a ConfirmDialog
 * before a RecordDownloader fetches the clip. Any exception during the check or the playback leads
 * to a redownload prompt instead.
 */
package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.api.RecordDownloader;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.model.Record;
import com.obdevex.whisper.storage.IndexedAudioDecryptor;
import com.obdevex.whisper.ui.dialogs.ConfirmDialog;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

/**
 * Lists a book's audio clips. A clip is playable when it is free or its status is 2; any other
 * clip is covered by the overlay and its play listener is cleared, so a recycled row can't play
 * the clip it showed before.
 */
public class BookClipsAdapter extends RecyclerView.Adapter {

    private List<Record> clips;
    /**
     * The book supplies the image location given to the decryptor and the name passed to the
     * downloader for every clip in the list.
     */
    private Book book;
    private Context context;

    @Override
    public int getItemCount() {
        return clips.size();
    }

    public BookClipsAdapter(Context context, Book book, List<Record> clips) {
        this.context = context;
        this.clips = clips;
        this.book = book;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_book_clip, parent, false));
    }

    public void bindHolder(ViewHolder holder, int position) {
        final Record record = clips.get(position);
        // The play lambda hands this index to the decryptor, fixed at the position the row was
        // bound with.
        final int index = position;
        holder.name.setText(record.getFileName());
        holder.duration.setText(AppUtils.formatSeconds(record.getLength()));
        applyType(record, holder);

        // A paid clip with status 1 is covered and not clickable, while a free clip with status 0
        // still plays, because isFree wins over the status.
        if (record.getStatus() == 2 || record.isFree()) {
            holder.overlay.setVisibility(View.GONE);
            holder.play.setOnClickListener(v -> onPlayClick(record, index, v));
        } else {
            holder.overlay.setVisibility(View.VISIBLE);
            holder.play.setOnClickListener(null);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder x, int position) {
        ViewHolder holder = (ViewHolder) x;
        bindHolder(holder, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_icon)
        ImageView typeIcon;
        @BindView(R.id.type)
        CardView type;
        @BindView(R.id.download)
        View download;
        @BindView(R.id.play)
        View play;
        @BindView(R.id.name)
        CustomFontText name;
        @BindView(R.id.duration)
        CustomFontText duration;
        @BindView(R.id.overlay)
        View overlay;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void onPlayClick(Record record, int index, View v) {
        IndexedAudioDecryptor decryptor = new IndexedAudioDecryptor(context, record, book.getImageLocation(), index);
        try {
            // A clip already on the device plays at once. Otherwise a confirm dialog appears: its
            // first listener starts the download and its second closes the dialog.
            if (decryptor.isStored()) {
                decryptor.play();
            } else {
                ConfirmDialog dialog = new ConfirmDialog(context, R.layout.dialog_play);
                dialog.setListeners((v2) -> startDownload(record, dialog, v2),
                        v2 -> dismissPlayDialog(dialog, v2));
                dialog.show();
            }
        } catch (Exception e) {
            ConfirmDialog dialog = new ConfirmDialog(context, R.layout.dialog_redownload);
            dialog.setListeners((v2) -> startRedownload(record, dialog, v2),
                    v2 -> dismissRedownloadDialog(dialog, v2));
            dialog.show();
        }
    }

    /**
     * Free clips always show the primary-color free badge whatever their status. Paid clips are
     * colored by status: 0 is red with a close icon, 1 is yellow with a cart, and 2 is green with
     * a check.
     */
    private void applyType(Record record, ViewHolder holder) {
        if (record.isFree()) {
            holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.typeIcon.setImageResource(R.drawable.free);
        } else {
            switch (record.getStatus()) {
                case 0:
                    holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.redFlat));
                    holder.typeIcon.setImageResource(R.drawable.close);
                    break;
                case 1:
                    holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.yellowFlat));
                    holder.typeIcon.setImageResource(R.drawable.cart);
                    break;
                case 2:
                    holder.type.setCardBackgroundColor(context.getResources().getColor(R.color.greenFlat));
                    holder.typeIcon.setImageResource(R.drawable.check2);
                    break;
                default:
                    break;
            }
        }
    }

    private void startRedownload(Record record, ConfirmDialog dialog, View view) {
        // Both download paths build the same downloader, so a redownload fetches the clip in the
        // same way as a first download.
        RecordDownloader downloader = new RecordDownloader(context, record, book.getName(),
                record.getFileName(), "book");
        // The dialog is closed before the download starts, so the prompt doesn't stay on screen
        // while the download runs.
        dialog.dismiss();
        downloader.start();
    }

    private static void dismissRedownloadDialog(ConfirmDialog dialog, View v) {
        // The dismiss handlers close the dialog through getDialog().dismiss(), while the download
        // paths call dismiss on the ConfirmDialog itself.
        dialog.getDialog().dismiss();
    }

    private void startDownload(Record record, ConfirmDialog dialog, View view) {
        RecordDownloader downloader = new RecordDownloader(context, record, book.getName(),
                record.getFileName(), "book");
        dialog.dismiss();
        downloader.start();
    }

    private static void dismissPlayDialog(ConfirmDialog dialog, View v) {
        dialog.getDialog().dismiss();
    }

}
