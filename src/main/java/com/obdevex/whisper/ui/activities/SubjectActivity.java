/*
 * Shows one subject with its records, and lets the user rate the subject or buy records that are
 * not yet paid for. onCreate starts in one of two ways. Coming from a notification, loadSubject
 * fetches the subject by id, then binds the header, builds the clip list and chains loadRecords.
 * Otherwise the subject arrives serialized in the intent, is bound at once, and its records load
 * after the enter transition. The records list is shared with SubjectClipsAdapter, so loadRecords
 * needs clipsAdapter and subject set first. Rating and purchase requests send the subject's parent
 * id and reload data on success.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.github.ornolfr.ratingview.RatingView;
import com.google.gson.Gson;
import com.obdevex.whisper.R;
import com.obdevex.whisper.adapters.SubjectBuyRecordsAdapter;
import com.obdevex.whisper.adapters.SubjectClipsAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.DocumentListItem;
import com.obdevex.whisper.model.Record;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.ui.dialogs.SubjectRecordsDialog;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectActivity extends BaseNavActivity {

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.title)
    protected CustomFontText title;

    @BindView(R.id.name)
    CustomFontText name;

    @BindView(R.id.description)
    CustomFontText description;

    @BindView(R.id.clipsCount)
    CustomFontText clipsCount;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.rate)
    RatingView rate;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;

    @BindView(R.id.main_content)
    View mainContent;

    private SubjectClipsAdapter clipsAdapter;

    private DocumentListItem subject;

    /**
     * Passed by reference to clipsAdapter in setupClipsList, so it is cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<Record> records = new ArrayList<>();

    /**
     * Compares the string form of each record id with recordId, ignoring case, so record id 15
     * matches "15". Returns the first match, or null when nothing matches or recordId is null,
     * since equalsIgnoreCase(null) is false.
     */
    private Record findRecord(String recordId) {
        for (Record record : records) {
            if (String.valueOf(record.getRecordId()).equalsIgnoreCase(recordId)) {
                return record;
            }
        }
        return null;
    }

    /**
     * POSTs rate and document_id, both as strings, to URL key 402. document_id is the subject's
     * parent id, not its document id. On success the subject is reloaded by its document id so the
     * shown rating refreshes. Any error, whatever its status, shows the rate-not-allowed message.
     * Both outcomes close the loading dialog and the rate dialog.
     */
    private void postRating(int rating, MaterialDialog dialog) throws JSONException {
        MaterialDialog loadingDialog = DialogFactory.createLoadingDialog(this)
                .show();

        RequestFactory.newRequest(this, URLs.getUrl(402), Request.Method.POST, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                Toast.makeText(SubjectActivity.this, getString(R.string.rate_done), Toast.LENGTH_LONG).show();

                // Reloading hides the main content and the list until the new subject arrives.
                loadSubject(subject.getDocumentId());

                loadingDialog.dismiss();
                dialog.dismiss();
            }

            @Override
            public void onError(VolleyError error) {

                Toast.makeText(SubjectActivity.this, getString(R.string.rate_not_allowed), Toast.LENGTH_LONG).show();

                loadingDialog.dismiss();
                dialog.dismiss();
            }
        }, new JSONObject()
                .put("rate", String.valueOf(rating))
                .put("document_id", String.valueOf(subject.getParentId())));
    }

    private static void dismissDialog(MaterialDialog rateDialog, View v) {
        rateDialog.dismiss();
    }

    private void onRateSubmitted(RatingView ratingView, MaterialDialog rateDialog, View v) {
        // The cast truncates the rating, so 3.5 stars posts 3.
        int rating = (int) ratingView.getRating();

        try {
            postRating(rating, rateDialog);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the dialog's selection to URL key 802, where the cart uses 702.
     */
    private void onAddToWishListClicked(SubjectRecordsDialog dialog, SubjectBuyRecordsAdapter adapter, View v) {
        purchaseRecords(URLs.getUrl(802), dialog, adapter);
    }

    /**
     * Both purchase buttons send the same body and differ only in the URL key. part_ids is a JSON
     * array of the selected ids when the selected-records choice is on (getPartChoice gives 1,
     * whatever the number of records checked). Otherwise it is the text "null".
     */
    private void purchaseRecords(String url, SubjectRecordsDialog dialog, SubjectBuyRecordsAdapter adapter) {
        MaterialDialog loadingDialog = DialogFactory.createLoadingDialog(this)
                .show();

        try {
            // Here document_id is the parent id as a number, while postRating sends it as a
            // string.
            JSONObject jsonObject = new JSONObject()
                    .put("document_id", subject.getParentId())
                    .put("part", dialog.getPartChoice());

            Object partIds;
            if (dialog.getPartChoice() == 1) {
                JSONArray recordsArray = new JSONArray();
                partIds = recordsArray;
                // Only the records checked in the buy adapter are added; with none checked the
                // array is sent empty, [].
                for (Record record : adapter.getSelectedRecords()) {
                    recordsArray.put(record.getRecordId());
                }
            } else {
                partIds = "null";
            }
            jsonObject.put("part_ids", partIds);

            RequestFactory.newRequest(this, url, Request.Method.POST, new ApiCallback() {
                @Override
                public void onSuccess(String result) {
                    // loadRecords clears the list and refetches it from the server after the
                    // purchase.
                    loadingDialog.dismiss();
                    dialog.dismiss();
                    loadRecords();
                }

                @Override
                public void onError(VolleyError error) {

                    // Only a 400 response shows a message. Other failures, including ones with no
                    // network response, close the dialogs without a message.
                    if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 400)
                        Toast.makeText(SubjectActivity.this, getString(R.string.document_already_added), Toast.LENGTH_LONG).show();

                    loadingDialog.dismiss();
                    dialog.dismiss();
                }
            }, jsonObject);
        } catch (JSONException e) {
            // Only the loading dialog closes here, so the records dialog stays open for another
            // try.
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void onAddToCartClicked(SubjectRecordsDialog dialog, SubjectBuyRecordsAdapter adapter, View v) {
        purchaseRecords(URLs.getUrl(702), dialog, adapter);
    }

    /**
     * Shows the spinner and hides the list and content, then GETs URL key 300 with the id
     * appended. The response must hold a "subject" array, whose first object becomes subject, and
     * subject_records_count, which replaces the record count.
     */
    private void loadSubject(int id) {

        loading.setVisibility(View.VISIBLE);

        list.setVisibility(View.GONE);

        mainContent.setVisibility(View.GONE);

        RequestFactory.newRequest(this, URLs.getUrl(300) + id, Request.Method.GET, new ApiCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Replacing subject means later rating, purchase and record requests use this
                    // object's parent id.
                    subject = new Gson().fromJson(jsonObject.getJSONArray("subject").getJSONObject(0).toString(), DocumentListItem.class);
                    subject.setRecordsNumber(jsonObject.getInt("subject_records_count"));
                    bindSubjectDetails();

                    // A new adapter is built on each load, over the same records list.
                    setupClipsList();

                    mainContent.setVisibility(View.VISIBLE);

                    loadRecords();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // onError never reads its argument, so null can be passed here.
                    onError(null);
                }

            }

            @Override
            public void onError(VolleyError error) {
                // The spinner stops and the message shows; a pull loads the subject again.
                loading.setVisibility(View.GONE);
                Toast.makeText(SubjectActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setupRefresh() {

        refresh.setColorSchemeResources(R.color.colorPrimary);

        refresh.setOnRefreshListener(this::onRefresh);
    }

    /**
     * Needs clipsAdapter and subject already set. GETs URL key 401 with the parent id appended and
     * parses the body as a JSON array of Record.
     */
    private void loadRecords() {

        records.clear();

        // The adapter is notified right after the clear so it never holds rows that the shared
        // list no longer has.
        clipsAdapter.notifyDataSetChanged();

        loading.setVisibility(View.VISIBLE);

        list.setVisibility(View.GONE);

        RequestFactory.newRequest(this, URLs.getUrl(401) + subject.getParentId(), Request.Method.GET, new ApiCallback() {
            @Override
            public void onSuccess(String result) {
                // addAll into the existing list, instead of assigning a new one, keeps the
                // adapter's reference current.
                records.addAll(new Gson().fromJson(result, new com.google.gson.reflect.TypeToken<List<Record>>() {
                }.getType()));

                loading.setVisibility(View.GONE);

                list.setVisibility(View.VISIBLE);

                clipsAdapter.notifyDataSetChanged();

                // Open the comments of the record given in the intent only once
                if (getIntent().getBooleanExtra("SHOW_COMMENTS", false)) {
                    // The extra is reset on the activity's own intent, so later reloads after a
                    // refresh, rating or purchase don't reopen the dialog.
                    getIntent().putExtra("SHOW_COMMENTS", false);

                    // If no record matches RECORD_ID, null is passed to showCommentsDialog.
                    Record record = findRecord(getIntent().getStringExtra("RECORD_ID"));
                    clipsAdapter.showCommentsDialog(record);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On any error the list stays empty, since it was cleared before the request; the
                // spinner hides and the empty list shows.
                if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
                    clipsAdapter.notifyDataSetChanged();
                }
                loading.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Title and name both show the subject's name. The image path goes through
     * AppUtils.toAbsoluteUrl, and the placeholder shows while loading and on failure.
     */
    private void bindSubjectDetails() {
        Glide.with(this)
                .load(AppUtils.toAbsoluteUrl(subject.getImageLocation()))
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                .into(image);

        title.setText(subject.getName());

        description.setText(subject.getDescription());

        name.setText(subject.getName());

        // When the subject is loaded by id, this count comes from subject_records_count; otherwise
        // it comes from the object in the intent.
        clipsCount.setText(String.valueOf(subject.getRecordsNumber()));

        rate.setRating((float) subject.getRating());
    }

    private void setupClipsList() {
        clipsAdapter = new SubjectClipsAdapter(this, subject, records);

        list.setLayoutManager(new LinearLayoutManager(this));

        // With nested scrolling off, the list dispatches no nested scroll events to a parent.
        list.setNestedScrollingEnabled(false);

        list.setAdapter(clipsAdapter);
    }

    /**
     * When the document is its own parent and has a nonzero subject id, that subject id is
     * reloaded. For example, document 7, parent 7 and subject 3 loads 3. Before a subject has
     * loaded, the one the notification named is loaded again.
     */
    private void onRefresh() {
        // The swipe spinner stops at once; the loading indicator shown by loadSubject marks
        // progress instead.
        refresh.setRefreshing(false);

        // Without a loaded subject, the intent's id is used, or 0 if it is absent.
        int id = subject == null ? getIntent().getIntExtra("id", 0) : subject.getDocumentId();
        if (subject != null && subject.getDocumentId() == subject.getParentId() && subject.getSubjectId() != 0)
            id = subject.getSubjectId();

        loadSubject(id);
    }

    /**
     * Offers only records that are not free and have status 0, copied into a new list so selection
     * in the dialog leaves records unchanged. If none qualify, the dialog opens with an empty
     * list. Both dialog buttons pass this dialog and adapter to purchaseRecords.
     */
    @OnClick
    void clickBuy() {
        SubjectRecordsDialog dialog = DialogFactory.createSubjectRecordsDialog(this);

        RecyclerView recordsView = dialog.getRecords();

        List<Record> recordsList = new ArrayList<>();

        for (Record record : this.records) {
            if (!record.isFree() && record.getStatus() == 0) recordsList.add(record);
        }

        SubjectBuyRecordsAdapter adapter = new SubjectBuyRecordsAdapter(this, recordsList);

        recordsView.setAdapter(adapter);

        recordsView.setLayoutManager(new LinearLayoutManager(this));

        dialog.setCartClickListener(v -> onAddToCartClicked(dialog, adapter, v));

        dialog.setWishClickListener(v -> onAddToWishListClicked(dialog, adapter, v));

        dialog.show();
    }

    /**
     * ButterKnife.bind must come before any use of the bound views. The notification path needs
     * the extra "id". The other path needs a serialized SUBJECT, because bindSubjectDetails reads
     * subject right away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_subject);

        ButterKnife.bind(this);

        if (getIntent().getBooleanExtra("FROM_NOTIFICATION", false)) {
            // clipsAdapter doesn't exist until the subject arrives, and until then a pull to
            // refresh reloads by the intent id.
            loadSubject(getIntent().getIntExtra("id", 0));

            setupRefresh();
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                AppUtils.applyDefaultTransitions(this);

            }

            subject = (DocumentListItem) getIntent().getSerializableExtra("SUBJECT");

            bindSubjectDetails();

            setupClipsList();

            setupRefresh();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                // On API 21 and up, records are fetched only after the enter transition ends;
                // below that, they are fetched at once.
                AppUtils.addTransitionEndListener(this, () -> loadRecords());

            } else
                loadRecords();
        }
    }

    /**
     * The RatingView with id rate inside the dialog's custom view is a separate view from the
     * activity's rate field. The submit button posts its value, and the dismiss button only closes
     * the dialog.
     */
    @OnClick
    void onRateClicked() {
        MaterialDialog rateDialog = DialogFactory.createRateDialog(this)
                .build();

        RatingView ratingView = (RatingView) rateDialog.getCustomView().findViewById(R.id.rate);
        rateDialog.getCustomView().findViewById(R.id.submit).setOnClickListener(v -> onRateSubmitted(ratingView, rateDialog, v));
        rateDialog.getCustomView().findViewById(R.id.dismiss).setOnClickListener(v -> dismissDialog(rateDialog, v));
        rateDialog.show();
    }
}
