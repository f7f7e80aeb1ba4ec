/*
 * Shows a slide-animated, transparent-backed product sheet with a title and a product list. The
 * constructor inflates the layout, looks up both views, builds the dialog and then sets up its
 * window. Callers set the title with setName and attach an adapter to the list returned by
 * getProductList.
 */
package com.obdevex.whisper.ui.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.obdevex.whisper.R;

public class PurchaseDialog extends BaseDialog {

    private RecyclerView productList;
    private TextView nameText;

    public PurchaseDialog(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.layout_purchase, null);

        bindViews();

        dialog = new AlertDialog.Builder(context, R.style.DialogSlideAnim)
                .setView(view)
                .create();

        setupWindow();
    }

    private void bindViews() {
        productList = view.findViewById(R.id.list);
        nameText = view.findViewById(R.id.name);
    }

    /**
     * Requires the created dialog; outside touches cancel it and the transparent background leaves
     * the layout's own shape visible.
     */
    private void setupWindow() {
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public RecyclerView getProductList() {
        return productList;
    }
}
