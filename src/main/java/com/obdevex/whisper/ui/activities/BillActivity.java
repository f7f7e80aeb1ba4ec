/*
 * Shows one bill: the Order arrives as the serializable intent extra BILL, its header fields go
 * into text views and its items into a vertical list. onCreate must set the layout and bind the
 * views before the order is read and shown.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.BillItemsAdapter;
import com.obdevex.whisper.model.Order;
import com.obdevex.whisper.widget.CustomFontText;

public class BillActivity extends BaseNoNavActivity
{
    @BindView(R.id.address)
    CustomFontText     address;
    @BindView(R.id.billNumber)
    CustomFontText     billNumber;
    @BindView(R.id.date)
    CustomFontText     date;
    @BindView(R.id.discount)
    CustomFontText     discount;
    @BindView(R.id.list)
    RecyclerView       list;
    @BindView(R.id.mobile)
    CustomFontText     mobile;
    @BindView(R.id.name)
    CustomFontText name;
    @BindView(R.id.originalPrice)
    CustomFontText originalPrice;
    @BindView(R.id.phone)
    CustomFontText phone;
    @BindView(R.id.price)
    CustomFontText price;
    /**
     * Set only in onCreate from the intent; populateViews and setupItemList dereference it, so the
     * extra must be present.
     */
    private Order order;
    @BindView(R.id.tax)
    CustomFontText     tax;

    private void populateViews()
    {
        // title is inherited, not declared in this class.
        title.setText(R.string.bill_details);
        // Without a center, the four center fields keep whatever text the layout gives them.
        if (order.getCenter() != null)
        {
            name.setText(order.getCenter().getCenterName());
            address.setText(order.getCenter().getAddress());
            phone.setText(order.getCenter().getPhone1());
            mobile.setText(order.getCenter().getPhone2());
        }

        date.setText(order.getCreatedAt());
        billNumber.setText(getString(R.string.bill_number, order.getOrderId()));
        originalPrice.setText(getString(R.string.original_price, order.getOriginalPrice()));
        // The percent sign is appended after formatting rather than being part of the formatted
        // string.
        tax.setText(getString(R.string.tax, order.getTax()) + "%");
        discount.setText(getString(R.string.discount, order.getDiscount()) + "%");
        price.setText(getString(R.string.total_price, order.getPrice()));
    }

    private void setupItemList()
    {
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new BillItemsAdapter(this, order.getItems()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);

        order = (Order) getIntent().getSerializableExtra("BILL");
        populateViews();
        setupItemList();
    }
}
