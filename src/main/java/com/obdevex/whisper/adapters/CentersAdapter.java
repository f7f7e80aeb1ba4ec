/*
 * Lists Center items in a RecyclerView. Each row shows the center's name and address, and tapping
 * it opens CenterActivity for that center. Creating and binding rows goes through
 * inflateViewHolder and bindItem, and the list passed to the constructor is only read by position
 * here.
 */
package com.obdevex.whisper.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Center;
import com.obdevex.whisper.ui.activities.CenterActivity;

import java.util.List;

public class CentersAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Center> items;

    public CentersAdapter(Context context, List<Center> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_item_center, parent, false)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindItem(ViewHolder holder, int position) {
        Center center = items.get(position);

        // The click goes on the ripple container rather than on itemView. It is replaced on every
        // bind, so a reused holder opens the center it now shows.
        holder.container.setOnClickListener(v -> openCenter(center, v));
        holder.name.setText(center.getCenterName());
        holder.address.setText(center.getAddress());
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
     * The Center is placed in the Intent under the "CENTER" key, so CenterActivity must read it
     * back with that exact key. Intent.putExtra can carry it only if Center is Serializable or
     * Parcelable. startActivity is called on the adapter's context, whatever kind of context that
     * is.
     */
    private void openCenter(Center center, View v1) {
        context.startActivity(new Intent(context, CenterActivity.class)
                .putExtra("CENTER", center));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.container)
        MaterialRippleLayout container;

        @BindView(R.id.address)
        TextView address;

        @BindView(R.id.name)
        TextView name;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
