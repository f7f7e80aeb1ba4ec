/*
 * Shows books as rows with cover, name, author, rating and price, and opens BookActivity for a
 * tapped book with a shared transition on the cover and the name. bindHolder loads the cover
 * through Glide from an absolute URL, and openBook reads the holder's adapter position at click
 * time. loadComments fills a CommentDialog's list from a GET request, and BooksListCommentCallback
 * calls it again after a comment is posted.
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
import com.google.gson.reflect.TypeToken;
import com.obdevex.whisper.R;
import com.obdevex.whisper.api.ApiCallback;
import com.obdevex.whisper.api.RequestFactory;
import com.obdevex.whisper.api.URLs;
import com.obdevex.whisper.model.Book;
import com.obdevex.whisper.model.Comment;
import com.obdevex.whisper.ui.activities.BookActivity;
import com.obdevex.whisper.ui.dialogs.CommentDialog;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.ArrayList;
import java.util.List;

public class BooksListAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so BooksListCommentCallback can use it for its toast and string lookup.
     */
    Activity activity;
    private List<Book> books;

    @Override
    public int getItemCount() {
        return books.size();
    }

    public BooksListAdapter(Activity activity, List<Book> books) {
        this.activity = activity;
        this.books = books;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_book, parent, false));
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        final Book book = books.get(position);
        holder.bookName.setText(book.getName());
        // Free books show the free label; other books pass String.valueOf of the price into the
        // price_val template.
        if (book.isFree())
            holder.price.setText(R.string.free);
        else
            holder.price.setText(activity.getString(R.string.price_val, String.valueOf(book.getPrice())));
        holder.author.setText(book.getAuthorName());
        holder.rate.setRating((float) book.getRating());
        // The stored image location is turned into an absolute URL first. The placeholder shows
        // both while the image loads and when the load fails, and because Glide is bound to the
        // activity, its requests stop when that activity is destroyed.
        Glide.with(activity)
                .load(AppUtils.toAbsoluteUrl(book.getImageLocation()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                .into(holder.bookImg);

        holder.itemView.setOnClickListener(v -> openBook(holder, v));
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

    private void openBook(ViewHolder holder, View view) {
        Intent intent = new Intent(activity, BookActivity.class);
        // The book is read from the holder's current adapter position, so it matches the row even
        // after the list changes; Book must be Parcelable or Serializable to go into the extra.
        intent.putExtra("book", books.get(holder.getAdapterPosition()));
        // Cover and name are both shared elements, keyed by their own transition names; before API
        // 21 the screen opens without a transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    new Pair<View, String>(holder.bookImg, ViewCompat.getTransitionName(holder.bookImg)),
                    new Pair<View, String>(holder.bookName, ViewCompat.getTransitionName(holder.bookName)));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.bookImg)
        ImageView bookImg;
        @BindView(R.id.bookName)
        CustomFontText bookName;
        @BindView(R.id.author)
        CustomFontText author;
        @BindView(R.id.rate)
        RatingView rate;
        @BindView(R.id.price)
        CustomFontText price;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Each call installs a new layout manager and a new adapter over a fresh empty list, so
     * comments shown earlier are dropped before the reload fills the list again.
     */
    void loadComments(CommentDialog dialog, Book book) {
        RecyclerView commentList = dialog.getCommentList();
        List<Comment> comments = new ArrayList<>();
        commentList.setLayoutManager(new LinearLayoutManager(activity));
        CommentsAdapter adapter = new CommentsAdapter(activity, comments);
        commentList.setAdapter(adapter);
        dialog.setLoading(true);
        // The callback closes over comments and adapter, so the parsed comments go into the very
        // list the adapter shows, and notifyDataSetChanged redraws it.
        RequestFactory.newRequest(activity, URLs.getUrl(203, book.getBookId()), Request.Method.GET, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed as a JSON array of Comment; a TypeToken is needed because
                // the generic list type is erased at runtime.
                comments.addAll(new Gson().fromJson(response, new TypeToken<List<Comment>>() {
                }.getType()));
                adapter.notifyDataSetChanged();
                dialog.setLoading(false);
            }

            @Override
            public void onError(VolleyError error) {
                // On a failed request the loading state ends and the list stays empty.
                dialog.setLoading(false);
            }
        });
    }
}
