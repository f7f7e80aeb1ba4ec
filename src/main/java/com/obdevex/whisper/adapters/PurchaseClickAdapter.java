package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.DocumentPart;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

/**
 * RecyclerView Adapter to bind the parts user is buying with Views
 *
 * @see RecyclerView.Adapter
 */
public class PurchaseClickAdapter extends RecyclerView.Adapter<PurchaseClickAdapter.ViewHolder> {

    /**
     * Context indicates where the adapter is operating
     */
    private Context context;

    /**
     * List of records user wants to buy
     */
    private List<DocumentPart.DocumentPartId> items;

    /**
     * Constructor of purchase adapter
     *
     * @param context Context of current activity
     * @param partIds Ids of the parts user is buying
     */
    public PurchaseClickAdapter(Context context, List<DocumentPart.DocumentPartId> partIds) {
        // The list is kept by reference, so getItemCount always reports its current size.
        this.context = context;
        this.items = partIds;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inflates the item layout and creates its ViewHolder.
     *
     * @param parent   ViewGroup which the ViewHolder is added
     * @param viewType View type
     * @return Newly created view holder
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, and the parent still
        // supplies layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_purchase, parent, false));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Automatically binds items to the views.
     *
     * @param holder   ViewHolder containing all views for the item
     * @param position Position of the item
     */
    public void bindItem(ViewHolder holder, int position) {
        // Only the part name is shown; rows get no click handling here.
        DocumentPart.DocumentPartId item = items.get(position);

        holder.name.setText(item.getPartName());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    /**
     * ButterKnife.bind fills these fields through the generated binding, so they must not be
     * private.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        CustomFontText name;

        private ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
