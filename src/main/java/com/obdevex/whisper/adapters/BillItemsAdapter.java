/*
 * Shows the items of one order as rows with alternating background colors and an icon for each
 * item type. RecyclerView calls onCreateViewHolder and onBindViewHolder, which forward to
 * createHolder and bindHolder. bindHolder reads the item at the given position from the list
 * passed to the constructor.
 */
package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Order;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

public class BillItemsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Order.OrderItem> items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BillItemsAdapter(Context context, List<Order.OrderItem> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_bill_item, parent, false));
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        Order.OrderItem orderItem = items.get(position);

        // Odd positions get gray1 and even ones gray2, so positions 0, 1, 2 show gray2, gray1,
        // gray2; both branches set a color, so a recycled row never keeps its old one.
        if (position % 2 != 0)
            holder.bg.setBackgroundColor(context.getResources().getColor(R.color.gray1));
        else
            holder.bg.setBackgroundColor(context.getResources().getColor(R.color.gray2));

        // The type is matched ignoring case, so "book" and "Book" both take this branch; getType
        // must not return null here.
        if (orderItem.getType().equalsIgnoreCase("BOOK")) {
            holder.type.setImageResource(R.drawable.book2);
            holder.name.setText(orderItem.getName());
        } else if (orderItem.getType().equalsIgnoreCase("SUBJECT")) {
            holder.type.setImageResource(R.drawable.lecture2);
            // A subject item appends its first record's file name, so name "Math" with a first
            // record "Lesson 1" shows "Math - Lesson 1"; a null or empty record list shows the
            // name alone.
            if (orderItem.getRecords() != null && !orderItem.getRecords().isEmpty())
                holder.name.setText(orderItem.getName() + " - " + orderItem.getRecords().get(0).getFileName());
            else
                holder.name.setText(orderItem.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder x, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's own
        // ViewHolder.
        ViewHolder holder = (ViewHolder) x;
        bindHolder(holder, position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        CustomFontText name;
        @BindView(R.id.type)
        ImageView type;
        @BindView(R.id.bg)
        View bg;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
