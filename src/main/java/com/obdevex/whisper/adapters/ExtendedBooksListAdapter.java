/*
 * Shows BookDetail entries as rows with a cover, name, primary category, price, author and rating.
 * Tapping a row opens BookActivity for that book, with a shared-element transition where the
 * platform supports it. loadComments is a separate helper for a CommentDialog: it attaches a
 * CommentsAdapter over a new empty list, marks the dialog as loading, and fetches the book's
 * comments with a GET request, adding the parsed results on success.
 * ExtendedBooksListCommentCallback calls loadComments again after a comment is posted.
 */
package com.obdevex.whisper.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ornolfr.ratingview.RatingView;
import com.google.gson.Gson;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.model.BookDetail;
import com.obdevex.whisper.model.Comment;
import com.obdevex.whisper.ui.activities.BookActivity;
import com.obdevex.whisper.ui.dialogs.CommentDialog;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.ArrayList;
import java.util.List;

public class ExtendedBooksListAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so ExtendedBooksListCommentCallback can use it for its toast and its reload.
     */
    Activity activity;
    /**
     * Read only by position, here and in openBookDetails. The adapter never adds or removes
     * entries.
     */
    private List<BookDetail> items;

    public ExtendedBooksListAdapter(Activity activity, List<BookDetail> items) {
        this.activity = activity;
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(activity).inflate(R.layout.list_item_extended_book, parent, false)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindItem(ViewHolder holder, int position) {
        BookDetail bookDetail = items.get(position);
        holder.bookName.setText(bookDetail.getName());
        holder.category.setText(bookDetail.getPrimaryCategory().getCategoryName());
        // A paid book's price is passed to the price_val format string in its String.valueOf form,
        // with no rounding or currency formatting here.
        if (bookDetail.isFree())
            holder.price.setText(R.string.free);
        else
            holder.price.setText(activity.getString(R.string.price_val, String.valueOf(bookDetail.getPrice())));
        holder.author.setText(bookDetail.getAuthorName());
        // The cast is needed because RatingView.setRating takes a float.
        holder.rate.setRating((float) bookDetail.getRating());

        Glide.with(activity)
                .load(AppUtils.toAbsoluteUrl(bookDetail.getImageLocation()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                .into(holder.bookImg);

        // The listener captures the holder, not the bind-time position. openBookDetails therefore
        // looks up the current position when the click happens, so the right item opens even after
        // the list shifts.
        holder.itemView.setOnClickListener(v ->
                openBookDetails(holder, v));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    private void openBookDetails(ViewHolder holder, View v) {
        Intent intent = new Intent(activity, BookActivity.class);
        // The whole BookDetail travels in the Intent under the "book" key, so BookActivity must
        // read it back with that key.
        intent.putExtra("book", items.get(holder.getAdapterPosition()));

        // Shared-element options need Lollipop or later; older devices start the activity without
        // them. The image and name views are each paired with the value
        // ViewCompat.getTransitionName returns for that view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    new Pair<>(holder.bookImg, ViewCompat.getTransitionName(holder.bookImg)),
                    new Pair<>(holder.bookName, ViewCompat.getTransitionName(holder.bookName)));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Each call gives the dialog's list a new adapter and a new empty list, so a reload replaces
     * the comments shown before instead of appending to them. Loading is turned off on both
     * success and error. On error the list stays empty and nothing else is shown here.
     */
    void loadComments(CommentDialog dialog, Book book) {
        RecyclerView recyclerView = dialog.getCommentList();
        List<Comment> comments = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        CommentsAdapter adapter = new CommentsAdapter(activity, comments);
        recyclerView.setAdapter(adapter);

        dialog.setLoading(true);

        // The URL comes from URLs.getUrl with the book's document id. The response body is parsed
        // as a JSON array of comments.
        RequestFactory.newRequest(activity,
                URLs.getUrl(203, book.getDocumentId()), Request.Method.GET, new ApiCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        // Gson needs the anonymous TypeToken subclass to keep the generic
                        // List<Comment> type. With a plain List.class, the elements would come
                        // back as generic maps rather than Comment objects.
                        comments.addAll(new Gson().<List<Comment>>fromJson(jsonResponse,
                                new com.google.gson.reflect.TypeToken<List<Comment>>() {}.getType()));

                        // notifyDataSetChanged is needed because the list was filled in place
                        // after the adapter already held it.
                        adapter.notifyDataSetChanged();
                        dialog.setLoading(false);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        dialog.setLoading(false);
                    }
                });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bookImg)
        ImageView bookImg;

        @BindView(R.id.bookName)
        CustomFontText bookName;

        @BindView(R.id.category)
        CustomFontText category;

        @BindView(R.id.rate)
        RatingView rate;

        @BindView(R.id.author)
        CustomFontText author;

        @BindView(R.id.price)
        CustomFontText price;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
