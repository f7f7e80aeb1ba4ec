/*
 * Shows the user's wish list and lets each entry be removed or moved to the cart through a remote
 * API. loadData fetches the list with a GET, parses the JSON with Gson into the shared items list
 * and refreshes the adapter. The adapter's delete and move callbacks reach removeItem and
 * moveItemToCart, which show a loading dialog and build a JSON body with document_id and part.
 * Part 0 sends one request for the whole document, while other parts send one request per part id
 * in sequence; removal ends by reloading the list, and moving ends by notifying the listener.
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
import com.obdevex.whisper.adapters.WishListAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.DocumentPart;
import com.obdevex.whisper.model.PartDetail;
import com.obdevex.whisper.ui.dialogs.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WishListFragment extends RefreshableListFragment {

    /**
     * Notified once a wish list item has been moved to the cart.
     */
    @FunctionalInterface
    public interface OnMoveToCartListener {

        /**
         * Called after a whole-document move succeeds, or after the per-part chain has sent a
         * request for every part id, whatever each of those requests returned.
         */
        void onMoveToCart();

    }

    /**
     * Created in the constructor and handed to WishListAdapter in setupContent. loadData clears
     * and refills this same list so the adapter sees the changes without being rebuilt.
     */
    private List<PartDetail> items;
    /**
     * May be null, so every notification first checks it.
     */
    private OnMoveToCartListener moveToCartListener;

    public WishListFragment() {
        this.items = new ArrayList<>();
    }


    /**
     * Whole-document move: the listener fires only when the POST succeeds, but the dialog is
     * dismissed on both outcomes.
     */
    private void moveToCart(final MaterialDialog dialog, final JSONObject json) {
        RequestFactory.newRequest(
                this.getContext(),
                URLs.getUrl(804),
                Request.Method.POST,
                new ApiCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        if (moveToCartListener != null) {
                            moveToCartListener.onMoveToCart();
                        }
                        dialog.dismiss();
                    }
                },
                json);
    }

    // Sends one request per part id in turn, then notifies the listener and closes the dialog.
    private void moveNextPartToCart(final MaterialDialog dialog, final JSONObject json,
                                    final DocumentPart documentPart, final int index) {
        try {
            if (index >= documentPart.getPartIds().size()) {
                if (moveToCartListener != null) {
                    moveToCartListener.onMoveToCart();
                }
                dialog.dismiss();
                return;
            }

            // The one JSON object is reused, so each request keeps document_id and part and only
            // part_id changes. For part ids [a, b], the requests carry a, then b; then index 2 >=
            // size 2 ends the chain.
            json.put("part_id", documentPart.getPartIds().get(index).getPartId());
            RequestFactory.newRequest(
                    this.getContext(),
                    URLs.getUrl(804),
                    Request.Method.POST,
                    new ApiCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            // A failed request does not stop the chain; the next part id is still
                            // sent.
                            moveNextPartToCart(dialog, json, documentPart, index + 1);
                        }

                        @Override
                        public void onSuccess(String response) {
                            moveNextPartToCart(dialog, json, documentPart, index + 1);
                        }
                    },
                    json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog created here is passed down the chain and is dismissed only when it finishes.
     */
    private void moveItemToCart(final DocumentPart documentPart) {
        try {
            MaterialDialog dialog = DialogFactory
                    .createLoadingDialog(this.getContext()).show();

            JSONObject json = new JSONObject()
                    .put("document_id", documentPart.getDocument().getDocumentId())
                    .put("part", documentPart.getPartNumber());

            // Part number 0 sends one request with part_id set to the literal string "null". Any
            // other part walks getPartIds() from index 0, and an empty id list goes straight to
            // the listener and the dismissal without a request.
            if (documentPart.getPartNumber() == 0) {
                json.put("part_id", "null");
                moveToCart(dialog, json);
            } else {
                moveNextPartToCart(dialog, json, documentPart, 0);
            }

        } catch (Exception e) {
            // ignored
        }
    }

    /**
     * Whole-document removal: on success the list is reloaded from the server, and on error the
     * dialog simply closes.
     */
    private void removeAll(final MaterialDialog dialog, final JSONObject json) {
        RequestFactory.newRequest(
                this.getContext(),
                URLs.getUrl(803),
                Request.Method.DELETE,
                new ApiCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        loadData();
                        dialog.dismiss();
                    }
                },
                json);
    }

    // Sends one request per part id in turn, then reloads the list and closes the dialog.
    private void removeNextPart(final MaterialDialog dialog, final JSONObject json,
                                final DocumentPart documentPart, final int index) {
        try {
            if (index >= documentPart.getPartIds().size()) {
                // Reloading after the last id makes the removed entries disappear, since loadData
                // clears items and fetches them again.
                loadData();
                dialog.dismiss();
                return;
            }

            json.put("part_id", documentPart.getPartIds().get(index).getPartId());
            RequestFactory.newRequest(
                    this.getContext(),
                    URLs.getUrl(803),
                    Request.Method.DELETE,
                    new ApiCallback() {
                        @Override
                        public void onError(VolleyError error) {
                            removeNextPart(dialog, json, documentPart, index + 1);
                        }

                        @Override
                        public void onSuccess(String response) {
                            removeNextPart(dialog, json, documentPart, index + 1);
                        }
                    },
                    json);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same body and branching as moveItemToCart, but it sends DELETE requests and ends with a
     * reload instead of the listener.
     */
    private void removeItem(final DocumentPart documentPart) {
        try {
            MaterialDialog dialog = DialogFactory
                    .createLoadingDialog(this.getContext()).show();

            JSONObject json = new JSONObject()
                    .put("document_id", documentPart.getDocument().getDocumentId())
                    .put("part", documentPart.getPartNumber());

            if (documentPart.getPartNumber() == 0) {
                json.put("part_id", "null");
                removeAll(dialog, json);
            } else {
                removeNextPart(dialog, json, documentPart, 0);
            }

        } catch (Exception e) {
            // ignored
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wish_list, container, false);
        // The returned Unbinder is kept so the bound view references can be released later.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void setOnMoveToCartListener(OnMoveToCartListener moveToCartListener) {
        this.moveToCartListener = moveToCartListener;
    }

    @Override
    protected void loadData() {
        // Clearing before the request leaves the list empty on screen while the refresh indicator
        // shows.
        items.clear();
        adapter.notifyDataSetChanged();
        refresh.setRefreshing(true);
        RequestFactory.newRequest(
                getContext(),
                URLs.getUrl(801),
                Request.Method.GET, new ApiCallback() {
                    @Override
                    public void onError(VolleyError error) {
                        // Exceptions from stopping the indicator are swallowed, so the error
                        // callback itself never throws.
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                            // ignored
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            Gson gson = new Gson();
                            TypeToken<List<PartDetail>> typeToken = new TypeToken<List<PartDetail>>() {
                            };
                            // The response must be a JSON array of PartDetail objects. If parsing
                            // fails, the exception is caught and items stays empty, but the
                            // indicator is still stopped and the adapter notified.
                            items.addAll(
                                    gson.fromJson(response, typeToken.getType())
                            );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            refresh.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Public way for outside callers to fetch the list again, since loadData is protected.
     */
    public void reload() {
        this.loadData();
    }


    @Override
    protected void setupContent() {
        // The adapter holds the same items list that loadData refills. Its delete and move
        // callbacks are wired below to removeItem and moveItemToCart, each receiving the
        // DocumentPart that was tapped.
        adapter = new WishListAdapter(this.getContext(), items);
        list.setLayoutManager(new LinearLayoutManager(this.getContext()));
        list.setAdapter(adapter);

        ((WishListAdapter) adapter).setPurchaseDeleteListener(this::removeItem);
        ((WishListAdapter) adapter).setMoveToCartListener(this::moveItemToCart);
    }

}
