/*
 * Shows one book's details, its clip list, its comments, a rating dialog and two purchase actions,
 * with every server call made through RequestFactory and finished in an ApiCallback. The book
 * either arrives whole as the "book" extra and is shown at once, or, when the activity is opened
 * with FROM_NOTIFICATION, only its id is known and loadBook fetches it, then builds the clip list
 * and loads the clips. Every request takes its document id from the book field, and loadBook
 * replaces that field on each successful fetch. The clips list is shared with BookClipsAdapter, so
 * setupClipsList must run before loadClips clears and refills it. A swipe on the refresh layout
 * reloads everything through refreshBook.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
import com.obdevex.whisper.adapters.BookClipsAdapter;
import com.obdevex.whisper.adapters.CommentsAdapter;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.model.Comment;
import com.obdevex.whisper.model.Record;
import com.obdevex.whisper.ui.dialogs.BookRecordsDialog;
import com.obdevex.whisper.ui.dialogs.CommentDialog;
import com.obdevex.whisper.ui.dialogs.DialogFactory;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends BaseNavActivity {

    /**
     * Created only in setupClipsList and null before that, while loadClips calls
     * notifyDataSetChanged on it at once, so setupClipsList has to run first.
     */
    private BookClipsAdapter clipsAdapter;
    /**
     * The same list instance is handed to every adapter and is never reassigned, only cleared and
     * refilled, so an adapter shows new items once it is notified.
     */
    private List<Record> clips = new ArrayList<>();
    /**
     * Set from the intent extra or replaced by a successful loadBook; showBookDetails and every
     * request read it.
     */
    private Book book;

    @BindView(R.id.title)
    protected CustomFontText title;

    @BindView(R.id.description)
    CustomFontText description;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.rate)
    RatingView rating;

    @BindView(R.id.loading)
    AVLoadingIndicatorView loading;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    @BindView(R.id.name)
    CustomFontText name;

    @BindView(R.id.viewsCount)
    CustomFontText viewsCount;

    @BindView(R.id.clipsCount)
    CustomFontText clipsCount;

    @BindView(R.id.price)
    CustomFontText price;

    /**
     * Hidden while loadBook runs and shown again only after a successful parse.
     */
    @BindView(R.id.main_content)
    View mainContent;

    @OnClick void clickComment() {

        showCommentsDialog();

    }

    /**
     * Only a book that is not free opens the purchase dialog; on a free book the click does
     * nothing.
     */
    @OnClick void clickBuy() {

        if (!book.isFree()) {
            BookRecordsDialog recordsDialog = DialogFactory.createBookRecordsDialog(this);
            // Both buttons end in addBookToLibrary and differ only in the endpoint: cart goes
            // through addBookToCart and wish through addBookToWishList.
            recordsDialog.setCartClickListener(v -> addBookToCart(recordsDialog, v));
            recordsDialog.setWishClickListener(v -> addBookToWishList(recordsDialog, v));
            recordsDialog.show();
        }

    }

    /**
     * Builds the rate dialog, then finds the rating bar, submit and dismiss views inside its
     * custom view and wires the buttons before showing it.
     */
    @OnClick void onRateClicked() {
        MaterialDialog ratingDialog = DialogFactory.createRateDialog(this).build();
        RatingView rate = (RatingView) ratingDialog.getCustomView().findViewById(R.id.rate);
        ratingDialog.getCustomView().findViewById(R.id.submit).setOnClickListener(v -> submitRating(rate, ratingDialog, v));
        ratingDialog.getCustomView().findViewById(R.id.dismiss).setOnClickListener(v -> dismissDialog(ratingDialog, v));
        ratingDialog.show();
    }

    private static void dismissDialog(MaterialDialog dialog, View v) {

        dialog.dismiss();

    }

    /**
     * The cast drops any fraction, so a rating of 3.5 is sent as 3. A JSONException is only
     * printed, and the dialog stays open.
     */
    private void submitRating(RatingView ratingView, MaterialDialog ratingDialog, View v) {

        int rate = (int) ratingView.getRating();

        try {
            rateBook(rate, ratingDialog);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both the rating value and the document id are sent as strings. Any error, whatever its
     * cause, shows the rate_not_allowed message. On success loadBook fetches the book again so the
     * new average rating appears. Both dialogs are closed in each outcome.
     */
    private void rateBook(int rate, MaterialDialog ratingDialog) throws JSONException {

        MaterialDialog loadingDialog = DialogFactory.createLoadingDialog(this).show();

        RequestFactory.newRequest(this, URLs.getUrl(402), Request.Method.POST, new ApiCallback() {

            @Override
            public void onError(VolleyError error) {

                Toast.makeText(BookActivity.this, getString(R.string.rate_not_allowed), Toast.LENGTH_LONG).show();

                loadingDialog.dismiss();
                ratingDialog.dismiss();

            }

            @Override
            public void onSuccess(String response) {

                Toast.makeText(BookActivity.this, getString(R.string.rate_done), Toast.LENGTH_LONG).show();

                loadBook(book.getBookId());

                loadingDialog.dismiss();
                ratingDialog.dismiss();

            }

        }, new JSONObject()
                .put("rate", String.valueOf(rate))
                .put("document_id", String.valueOf(book.getDocumentId()))
        );

    }

    /**
     * Same request as the cart path; only the URL differs, here the one URLs gives for 802.
     */
    private void addBookToWishList(final BookRecordsDialog dialog, View v) {

        addBookToLibrary(URLs.getUrl(802), dialog);

    }

    /**
     * Creates a new list and adapter on each call, so a reload after posting replaces the earlier
     * result instead of adding to it. The loading flag is cleared in both outcomes, and after an
     * error the list stays empty.
     */
    private void loadComments(final CommentDialog commentDialog) {

        RecyclerView recyclerView = commentDialog.getCommentList();

        final List<Comment> comments = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        final CommentsAdapter adapter = new CommentsAdapter(BookActivity.this, comments);

        recyclerView.setAdapter(adapter);

        commentDialog.setLoading(true);

        RequestFactory.newRequest(this, URLs.getUrl(203, book.getDocumentId()), Request.Method.GET, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                comments.addAll(new Gson().fromJson(response, new com.google.gson.reflect.TypeToken<List<Comment>>(){}.getType()));
                adapter.notifyDataSetChanged();
                commentDialog.setLoading(false);
            }

            @Override
            public void onError(VolleyError error) {
                commentDialog.setLoading(false);
            }
        });

    }

    /**
     * Both outcomes reload the comments, but only a success clears the input, so text that failed
     * to post stays there to be sent again.
     */
    private void postComment(final CommentDialog commentDialog, final EditText input) {

        try {
            RequestFactory.newRequest(this, URLs.getUrl(204), Request.Method.POST, new ApiCallback() {
                @Override
                public void onError(VolleyError error) {
                    Toast.makeText(BookActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    loadComments(commentDialog);
                }

                @Override
                public void onSuccess(String response) {
                    loadComments(commentDialog);
                    input.setText("");
                }
            }, new JSONObject()
                    .put("document_id", String.valueOf(book.getDocumentId()))
                    .put("text", input.getText().toString())
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The document id goes out as a number here, part as 0 and part_ids as the literal string
     * "null". Only a 400 status shows the already-added message; other errors close both dialogs
     * silently. A success reloads the clips. A JSONException closes only the loading dialog and
     * leaves the records dialog open.
     */
    private void addBookToLibrary(String url, final BookRecordsDialog dialog) {

        final MaterialDialog loadingDialog = DialogFactory.createLoadingDialog(BookActivity.this).show();

        try {
            RequestFactory.newRequest(BookActivity.this, url, Request.Method.POST, new ApiCallback() {
                @Override
                public void onError(VolleyError error) {
                    if (error != null && error.networkResponse != null)
                        if (error.networkResponse.statusCode == 400) {
                            Toast.makeText(BookActivity.this, BookActivity.this.getString(R.string.document_already_added), Toast.LENGTH_LONG).show();
                        }
                    loadingDialog.dismiss();
                    dialog.dismiss();
                }

                @Override
                public void onSuccess(String response) {
                    loadingDialog.dismiss();
                    dialog.dismiss();
                    loadClips();
                }
            }, new JSONObject().put("document_id", book.getDocumentId()).put("part", 0).put("part_ids", "null"));
        } catch (JSONException e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }

    }

    /**
     * Cart path, sharing addBookToLibrary with the URL URLs gives for 702.
     */
    private void addBookToCart(final BookRecordsDialog dialog, View v) {

        addBookToLibrary(URLs.getUrl(702), dialog);

    }

    /**
     * The id is appended to the base URL, so id 15 gives getUrl(200) + "15". The response must be
     * an object whose "book" array holds the book at index 0, beside an int "book_records_count".
     */
    private void loadBook(int id) {

        loading.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);

        mainContent.setVisibility(View.GONE);

        RequestFactory.newRequest(this, URLs.getUrl(200) + id, Request.Method.GET, new ApiCallback() {

            @Override
            public void onError(VolleyError error) {
                // The spinner stops and the message shows; a pull loads the book again.
                loading.setVisibility(View.GONE);
                Toast.makeText(BookActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    book = new Gson().fromJson(jsonObject.getJSONArray("book").getJSONObject(0).toString(), Book.class);
                    // A first count for the clips label; loadClips later overwrites it with the
                    // number of records it actually receives.
                    book.setRecordsNumber(jsonObject.getInt("book_records_count"));
                    showBookDetails();
                    // Builds a new adapter tied to the fresh book object, over the same clips
                    // list.
                    setupClipsList();
                    mainContent.setVisibility(View.VISIBLE);

                    // The extra is reset after its first use so later reloads, such as a swipe
                    // refresh, don't open the comments again.
                    if (getIntent().getBooleanExtra("SHOW_COMMENTS", false)) {
                        getIntent().putExtra("SHOW_COMMENTS", false);
                        showCommentsDialog();
                    }

                    loadClips();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure takes the same path as a network error: the spinner hides
                    // and the message shows.
                    onError(null);
                }

            }

        });

    }

    private void setupRefresh() {

        refresh.setColorSchemeResources(R.color.colorPrimary);
        refresh.setOnRefreshListener(this::refreshBook);

    }

    /**
     * Title and name both get the book name. Glide shows the placeholder while loading and on
     * failure. The price shows the free string or the numeric price.
     */
    private void showBookDetails() {

        Glide.with(this).load(AppUtils.toAbsoluteUrl(book.getImageLocation())).apply(new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(image);

        title.setText(book.getName());
        description.setText(book.getDescription());

        name.setText(book.getName());

        clipsCount.setText(String.valueOf(book.getRecordsNumber()));

        rating.setRating((float) book.getRating());

        viewsCount.setText(String.valueOf(book.getViews()));

        if (book.isFree())
            price.setText(R.string.free);
        else
            price.setText(String.valueOf(book.getPrice()));

    }

    /**
     * The list is emptied and the adapter notified before the request, so old clips vanish while
     * the new ones load.
     */
    private void loadClips() {

        clips.clear();
        clipsAdapter.notifyDataSetChanged();

        loading.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);

        RequestFactory.newRequest(this, URLs.getUrl(401) + book.getDocumentId(), Request.Method.GET, new ApiCallback() {
            @Override
            public void onError(VolleyError error) {

                // Every error ends with the spinner hidden and an empty list shown; the 404 case
                // only notifies the adapter again.
                if (error.networkResponse != null)
                    if (error.networkResponse.statusCode == 404)
                        clipsAdapter.notifyDataSetChanged();

                loading.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);

            }

            @Override
            public void onSuccess(String response) {

                clips.addAll(new Gson().fromJson(response, new com.google.gson.reflect.TypeToken<List<Record>>(){}.getType()));

                // Replaces the label with the real count, so if 12 records arrive it reads "12"
                // even when book_records_count differed.
                clipsCount.setText(String.valueOf(clips.size()));

                loading.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);

                clipsAdapter.notifyDataSetChanged();

            }
        });

    }

    private void setupClipsList() {
        clipsAdapter = new BookClipsAdapter(BookActivity.this, book, clips);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off so the list scrolls together with the surrounding content.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(clipsAdapter);
    }

    /**
     * The dialog is shown before its comments load so that its own loading state is visible while
     * the request runs.
     */
    private void showCommentsDialog() {

        final CommentDialog commentDialog = DialogFactory.createCommentDialog(BookActivity.this);
        final EditText commentInput = commentDialog.getCommentInput();

        commentDialog.setOnSendClickListener(() -> postComment(commentDialog, commentInput));

        commentDialog.show();

        loadComments(commentDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);
        ButterKnife.bind(this);

        // With only an id from the notification (0 when the extra is missing), loadBook does the
        // details, the list setup and the clip loading itself.
        if(getIntent().getBooleanExtra("FROM_NOTIFICATION", false)) {
            loadBook(getIntent().getIntExtra("id", 0));
            setupRefresh();
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AppUtils.applyDefaultTransitions(this);
            }

            // The book object comes whole in the intent and is shown with no network call; only
            // the clips are fetched.
            book = (Book) getIntent().getSerializableExtra("book");
            showBookDetails();
            setupClipsList();
            setupRefresh();

            // On Lollipop and later the clips load after the entry transition ends; on older
            // versions they load at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                AppUtils.addTransitionEndListener(BookActivity.this, this::loadClips);
            else
                loadClips();
        }

    }

    /**
     * The swipe indicator stops at once because loadBook shows its own loading view.
     */
    private void refreshBook() {

        refresh.setRefreshing(false);

        // Before a book has loaded, the one the notification named is loaded again.
        int id = book == null ? getIntent().getIntExtra("id", 0) : book.getBookId();
        // When the book id equals the document id and a parent id is set, the parent is loaded
        // instead: book id 7, document id 7 and parent id 3 give loadBook(3).
        if (book != null && book.getBookId() == book.getDocumentId() && book.getParentId() != 0) {
            id = book.getParentId();
        }
        loadBook(id);

    }

}
