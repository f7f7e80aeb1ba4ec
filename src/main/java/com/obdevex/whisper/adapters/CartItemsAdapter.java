/*
 * Shows cart entries (PartSummary) in a RecyclerView, one row per entry with a type icon, a name,
 * a part count and a delete button. onCreateViewHolder and onBindViewHolder hand off to
 * inflateViewHolder and bindItem, which set the text and click listeners again on every bind.
 * Tapping a row that has part ids opens a purchase dialog that lists those ids. Tapping delete
 * opens a DeleteDialog, and confirming it passes the entry to the listener given to
 * setDeleteListener before the dialog closes. The list given to the constructor is read by
 * position and is never changed here.
 */
package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.PartSummary;
import com.obdevex.whisper.ui.dialogs.DeleteDialog;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.ui.dialogs.PurchaseDialog;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

public class CartItemsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PartSummary> items;
    /**
     * Optional. Until setDeleteListener is called this stays null, and confirming a delete only
     * dismisses the dialog without reporting anything.
     */
    private PurchaseDeleteListener deleteListener;

    public CartItemsAdapter(Context context, List<PartSummary> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_item_cart, parent, false)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindItem(ViewHolder holder, int position) {
        PartSummary partSummary = items.get(position);

        // Only the exact string "book" gets the book icon. Any other value, including one that
        // differs only in case, gets the lecture icon.
        if (partSummary.getDocument().getType().equals("book"))
            holder.type.setImageResource(R.drawable.book);
        else
            holder.type.setImageResource(R.drawable.lecture);

        // Listeners are replaced on every bind because holders are reused, so a recycled row never
        // acts on the entry it showed before.
        holder.deleteBtn.setOnClickListener(v -> showDeleteDialog(partSummary, v));
        holder.name.setText(partSummary.getDocument().getName());

        // A null part-id list means the entry covers every record: the count shows the allRecords
        // string and the row's click listener is cleared. An empty list instead shows "0" and
        // still opens the dialog when tapped.
        if (partSummary.getPartIds() != null) {
            holder.clipsCount.setText(String.valueOf(partSummary.getPartIds().size()));
            holder.itemView.setOnClickListener(v -> showClipsDialog(partSummary, v));
        } else {
            holder.clipsCount.setText(R.string.allRecords);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A new dialog is built on each tap, titled with the document name. Its product list gets a
     * vertical LinearLayoutManager and a PurchaseClickAdapter over this entry's part ids.
     */
    private void showClipsDialog(PartSummary partSummary, View view) {
        PurchaseDialog dialog = DialogFactory.createPurchaseDialog(context);
        RecyclerView clips = dialog.getProductList();
        dialog.setName(partSummary.getDocument().getName());
        PurchaseClickAdapter clipsAdapter = new PurchaseClickAdapter(context,
                partSummary.getPartIds());
        clips.setLayoutManager(new LinearLayoutManager(context));
        clips.setAdapter(clipsAdapter);
        dialog.show();
    }

    private void showDeleteDialog(PartSummary partSummary, View v) {
        DeleteDialog dialog = new DeleteDialog(context);
        // The first listener confirms the delete and the second cancels it. Both dismiss the
        // dialog, so it never stays open after either button.
        dialog.setListeners(v1 -> confirmDelete(partSummary, dialog, v1),
                v1 -> dismissDialog(dialog, v1));
        dialog.show();
    }

    /**
     * The listener is called before dismiss, so it receives the entry while the dialog is still
     * showing.
     */
    private void confirmDelete(PartSummary partSummary, DeleteDialog dialog, View v1) {
        if (deleteListener != null)
            deleteListener.onPurchaseDelete(partSummary);
        dialog.dismiss();
    }

    private static void dismissDialog(DeleteDialog dialog, View v3) {
        dialog.dismiss();
    }

    public void setDeleteListener(PurchaseDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.type_icon)
        ImageView type;

        @BindView(R.id.name)
        CustomFontText name;

        @BindView(R.id.clipsCount)
        CustomFontText clipsCount;

        @BindView(R.id.deleteBtn)
        View deleteBtn;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
