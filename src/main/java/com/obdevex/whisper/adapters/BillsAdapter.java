/*
 * Lists an order history, one row per order showing price, center name, order number, quantity and
 * creation date. RecyclerView's create and bind callbacks forward to createHolder and bindHolder.
 * Tapping a row's details view starts BillActivity with that order in the intent.
 */
package com.obdevex.whisper.adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.balysv.materialripple.MaterialRippleLayout;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Order;
import com.obdevex.whisper.ui.activities.BillActivity;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

public class BillsAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Order> bills;

    @Override
    public int getItemCount() {
        return bills.size();
    }

    public BillsAdapter(Activity activity, List<Order> bills) {
        this.activity = activity;
        this.bills = bills;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_bill, parent, false));
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        final Order bill = bills.get(position);
        // Price, order number and quantity are filled into format strings from resources, so their
        // wording and layout are set by the string resources.
        holder.price.setText(activity.getString(R.string.price, bill.getPrice()));
        // The center is optional; with none, the name view is cleared, so a recycled row shows no
        // other bill's center.
        if (bill.getCenter() != null)
            holder.name.setText(bill.getCenter().getCenterName());
        else
            holder.name.setText(null);
        holder.billNumber.setText(activity.getString(R.string.bill_number, bill.getOrderId()));
        holder.count.setText(activity.getString(R.string.quantity, bill.getQuantity()));
        // The creation date is shown exactly as the model returns it, with no formatting here.
        holder.date.setText(bill.getCreatedAt());
        // The listener captures the order from this bind, and each bind replaces the listener, so
        // a recycled row opens the order it now shows.
        holder.details.setOnClickListener(v -> openBill(bill, v));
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

        @BindView(R.id.price)
        CustomFontText price;
        @BindView(R.id.name)
        CustomFontText name;
        @BindView(R.id.billNumber)
        CustomFontText billNumber;
        @BindView(R.id.date)
        CustomFontText date;
        @BindView(R.id.count)
        CustomFontText count;
        @BindView(R.id.details)
        MaterialRippleLayout details;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private void openBill(Order bill, View view) {
        // The order travels under the extra key "BILL", so Order must be Parcelable or
        // Serializable for putExtra to accept it, and the receiving screen reads it under that
        // same key.
        activity.startActivity(new Intent(activity, BillActivity.class).putExtra("BILL", bill));
    }
}
