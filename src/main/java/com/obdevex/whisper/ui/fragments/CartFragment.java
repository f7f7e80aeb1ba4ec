/*
 * Shows the user's cart items as a vertical list and lets each row remove its document part.
 * Loading follows a clear, spin, GET and append pattern against URLs.getUrl(701). Removal starts
 * in the adapter's delete listener and goes through removeItem. That either sends a single DELETE
 * via removeAll or walks the part's ids one DELETE at a time in sendPartsFrom. A loading dialog
 * stays up until that chain ends, and loadData then refetches the cart, except when removeAll
 * fails.
 */
package com.obdevex.whisper.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.CartItemsAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.DocumentPart;
import com.obdevex.whisper.model.PartSummary;
import com.obdevex.whisper.ui.dialogs.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CartFragment extends RefreshableListFragment {

    /**
     * Shared with CartItemsAdapter by reference and refilled in place on each load.
     */
    private List<PartSummary> cartItems = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View v = layoutInflater.inflate(R.layout.fragment_cart_fragment, viewGroup, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void loadData() {
        cartItems.clear();
        adapter.notifyDataSetChanged();
        refresh.setRefreshing(true);
        RequestFactory.newRequest(getContext(), URLs.getUrl(701),
                Request.Method.GET, new ApiCallback() {
                    @Override
                    public void onError(VolleyError apiError) {
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {}
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // A body that does not parse as a PartSummary array is ignored,
                            // leaving the cart empty while the spinner still stops and the adapter
                            // is still notified.
                            cartItems.addAll(new Gson().fromJson(response, new TypeToken<List<PartSummary>>() {
                            }.getType()));
                        } catch (Exception e) {
                        }
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Public entry so other code can force a reload; it reruns loadData.
     */
    public void refreshItems() {
        loadData();
    }

    @Override
    protected void setupContent() {
        adapter = new CartItemsAdapter(getContext(), cartItems);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
        ((CartItemsAdapter) adapter).setDeleteListener((part) -> {
            removeItem(part);
        });
    }

    private void removeItem(DocumentPart part) {
        try {

            // Shown before any request and dismissed by whichever callback ends the removal.
            MaterialDialog dialog = DialogFactory.createLoadingDialog(getContext()).show();

            // One request object carries document_id and the part number; part_id is added
            // afterwards and overwritten for each request.
            JSONObject request = new JSONObject()
                    .put("document_id", part.getDocument().getDocumentId())
                    .put("part", part.getPartNumber());

            // Part number 0 takes the single-request path with part_id set to the string "null";
            // any other number sends one DELETE per entry in getPartIds().
            if (part.getPartNumber() == 0) {
                request.put("part_id", "null");
                removeAll(dialog, request);
            } else {
                sendPartsFrom(dialog, request, part, 0);
            }
        } catch (Exception e) {

        }
    }

    // Sends one request per part id in turn, then reloads the cart
    private void sendPartsFrom(final MaterialDialog dialog, final JSONObject request,
                               final DocumentPart part, final int index) {
        try {
            // With ids [a, b, c] the calls run at index 0, 1 and 2, and index 3 reloads the cart
            // and closes the dialog. An empty id list reloads and closes at once without any
            // request.
            if (index >= part.getPartIds().size()) {
                loadData();
                dialog.dismiss();
                return;
            }
            // Replaces part_id in the shared request object, so each DELETE carries only the
            // current id.
            request.put("part_id", part.getPartIds().get(index).getPartId());
            RequestFactory.newRequest(getContext(), URLs.getUrl(703),
                    Request.Method.DELETE, new ApiCallback() {
                        @Override
                        public void onError(VolleyError apiError) {
                            // A failed delete still advances to the next id, so one failure
                            // neither stops the chain nor leaves the dialog open.
                            sendPartsFrom(dialog, request, part, index + 1);
                        }

                        @Override
                        public void onSuccess(String response) {
                            sendPartsFrom(dialog, request, part, index + 1);
                        }
                    }, request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one DELETE for the whole part. Only success reloads the cart; an error just closes the
     * dialog and leaves the list as it was.
     */
    private void removeAll(final MaterialDialog dialog, JSONObject request) {
        RequestFactory.newRequest(getContext(), URLs.getUrl(703),
                Request.Method.DELETE, new ApiCallback() {
                    @Override
                    public void onError(VolleyError apiError) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        loadData();
                        dialog.dismiss();
                    }
                }, request);
    }
}
