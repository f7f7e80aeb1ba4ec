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
import com.obdevex.whisper.model.DocumentPart;
import com.obdevex.whisper.model.PartDetail;
import com.obdevex.whisper.ui.dialogs.DeleteDialog;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.ui.dialogs.PurchaseDialog;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

/**
 * Shows wish-list parts from the list reference passed in. Changes to that list appear only after
 * a notify call.
 */
public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.ViewHolder> {
    private Context context;
    private List<PartDetail> items;

    private MoveToCartListener moveToCartListener;
    private PurchaseDeleteListener purchaseDeleteListener;

    /**
     * Constructor.
     *
     * @param context The context.
     * @param items   The list of items to show.
     */
    public WishListAdapter(Context context, List<PartDetail> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_wishlist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PartDetail part = items.get(position); // Get the part at this position

        // Set the icon based on the document type
        holder.type.setImageResource(part.getDocument().getType().equals("book")
                ? R.drawable.book
                : R.drawable.lecture
        );
        // Set the delete button click listener
        holder.deleteBtn.setOnClickListener(v -> onDeleteClicked(part, v));
        // Set the move-to-cart button click listener
        holder.moveBtn.setOnClickListener(v -> onMoveToCartClicked(part, v));
        // Set the name text, then the clip count
        holder.name.setText(part.getDocument().getName());
        // A null clip list means the whole part is listed. Such rows show the all-records text,
        // and only rows with clips open the clips dialog.
        if (part.getPartIds() != null) {
            // Set the clip count text and add a click listener
            holder.clipsCount.setText(String.valueOf(part.getPartIds().size()));
            holder.itemView.setOnClickListener(v -> showClipsDialog(part, v));
        } else {
            // Set the clip count text to all records and remove the click listener
            holder.clipsCount.setText(R.string.allRecords);
            // Holders are recycled, so the listener from an earlier bind must be cleared here.
            // Otherwise a whole-part row would open another part's clips.
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Handles a click on the delete button.
     */
    private void onDeleteClicked(PartDetail part, View v) {
        // Create the delete confirmation dialog
        DeleteDialog dialog = new DeleteDialog(context);
        // Confirm deletes and then closes. Cancel only closes.
        dialog.setListeners(
                v1 -> onDeleteConfirmed(part, dialog, v1),
                v1 -> dismissDialog(dialog, v1)
        );
        dialog.show();
    }

    /**
     * Handles delete confirmation.
     */
    private void onDeleteConfirmed(PartDetail part, DeleteDialog dialog, View v) {
        // Call the purchase delete listener if set, then close the dialog
        if (purchaseDeleteListener != null) {
            // With no listener set, confirming just closes the dialog and nothing is deleted.
            purchaseDeleteListener.onPurchaseDelete(part);
        }
        dialog.dismiss();
    }

    /**
     * Closes the delete confirmation dialog.
     */
    private static void dismissDialog(DeleteDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Handles a click on the move-to-cart button.
     */
    private void onMoveToCartClicked(PartDetail part, View v) {
        // If a move-to-cart listener is set, call it
        if (moveToCartListener != null) {
            // Clicks do nothing until setMoveToCartListener has been called.
            moveToCartListener.onMoveToCartClick(part);
        }
    }

    /**
     * Shows a dialog listing the clips.
     */
    private void showClipsDialog(PartDetail part, View v) {
        // Create and set up the purchase dialog
        PurchaseDialog purchaseDialog = DialogFactory.createPurchaseDialog(context);
        // A new dialog and adapter are built on every click, so each dialog shows the clips of the
        // part bound at that time.
        RecyclerView productList = purchaseDialog.getProductList();
        purchaseDialog.setName(part.getDocument().getName());
        PurchaseClickAdapter adapter = new PurchaseClickAdapter(context, part.getPartIds());
        // The layout manager is set because a RecyclerView without one lays out no rows.
        productList.setLayoutManager(new LinearLayoutManager(context));
        productList.setAdapter(adapter);
        purchaseDialog.show();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Fields are filled by ButterKnife in the constructor. All of them must exist in
     * list_item_wishlist.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.type_icon)
        ImageView type;

        @BindView(R.id.name)
        CustomFontText name;

        @BindView(R.id.clipsCount)
        CustomFontText clipsCount;

        @BindView(R.id.deleteBtn)
        View deleteBtn;

        @BindView(R.id.moveBtn)
        View moveBtn;

        /**
         * Constructor.
         *
         * @param itemView The list item view.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            // Throws if the inflated layout lacks any of the bound ids, since every binding is
            // required.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets the move-to-cart listener.
     *
     * @param moveToCartListener The move-to-cart listener.
     */
    public void setMoveToCartListener(MoveToCartListener moveToCartListener) {
        this.moveToCartListener = moveToCartListener;
    }

    /**
     * Sets the purchase delete listener.
     *
     * @param purchaseDeleteListener The purchase delete listener.
     */
    public void setPurchaseDeleteListener(PurchaseDeleteListener purchaseDeleteListener) {
        this.purchaseDeleteListener = purchaseDeleteListener;
    }

    /**
     * Listener for move-to-cart clicks.
     */
    @FunctionalInterface
    public interface MoveToCartListener {
        /**
         * Called when move to cart is clicked.
         *
         * @param item The document part.
         */
        void onMoveToCartClick(DocumentPart item);
    }
}
