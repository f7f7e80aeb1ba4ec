package com.obdevex.whisper.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.b_2;
import android.support.v4.g.j;
import android.support.v4.view.s;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.u;
import com.c.a.c_2;
import com.c.a.g.d;
import com.github.ornolfr.ratingview.RatingView;
import com.google.a.e;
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

/**
 * Lists books with name, category, price, author and rating. Tapping a row opens BookActivity.
 * loadComments fills a CommentDialog from the server.
 */
public class ExtendedBooksListAdapter extends RecyclerView.a_2 {
    /**
     * Package-private so ExtendedBooksListAdapter$1 can use it for its toast and its reload.
     */
    Activity activity;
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
    public RecyclerView.x b(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindItem(ViewHolder holder, int position) {
        BookDetail bookDetail = items.get(position);
        holder.bookName.setText(bookDetail.getName());
        // getPrimaryCategory() must be non-null for every book in the list.
        holder.category.setText(bookDetail.getPrimaryCategory().getName());
        // Free books show the free string. Otherwise the price, turned into text with
        // String.valueOf, fills the price_val format.
        if (bookDetail.isFree())
            holder.price.setText(R.string.free);
        else
            holder.price.setText(activity.getString(R.string.price_val, String.valueOf(bookDetail.getPrice())));
        holder.author.setText(bookDetail.getAuthorName());
        holder.rate.setRating((float) bookDetail.getRating());

        c_2.a(activity)
                .a(AppUtils.toAbsoluteUrl(bookDetail.getImageLocation()))
                .a(new d()
                        .a(R.drawable.placeholder)
                        .b(R.drawable.placeholder))
                .a(holder.bookImg);

        // The listener captures the holder, not the item. The book is looked up again when the row
        // is clicked.
        holder.a.setOnClickListener(v ->
                openBookDetails(holder, v));
    }

    @Override
    public void a(RecyclerView.x holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    private void openBookDetails(ViewHolder holder, View v) {
        Intent intent = new Intent(activity, BookActivity.class);
        // The "book" key must match the one BookActivity reads.
        intent.putExtra("book", items.get(holder.e()));

        // Shared-element options need Lollipop or later; older devices start the activity without
        // them. The image and name views are each paired with the value s.m returns for that view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            b_2 options = b_2.a(activity,
                    new j<>(holder.bookImg, s.m(holder.bookImg)),
                    new j<>(holder.bookName, s.m(holder.bookName)));
            activity.startActivity(intent, options.a());
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public int a() {
        return items.size();
    }

    /**
     * Each call creates a new list and adapter and sets them on the dialog, replacing earlier
     * ones. Loading stays on until the request finishes. On error the list stays empty.
     */
    void loadComments(CommentDialog dialog, Book book) {
        RecyclerView recyclerView = dialog.getCommentList();
        List<Comment> comments = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        CommentsAdapter adapter = new CommentsAdapter(activity, comments);
        recyclerView.setAdapter(adapter);

        dialog.setLoading(true);

        RequestFactory.newRequest(activity,
                URLs.getUrl(203, book.getId()), 0, new ApiCallback() {
                    @Override
                    public void onSuccess(String jsonResponse) {
                        // The anonymous subclass keeps the List<Comment> type argument available
                        // at runtime, which List.class alone could not carry.
                        comments.addAll(new e().<List<Comment>>a(jsonResponse,
                                new com.google.a.c.a_2<List<Comment>>() {}.b()));

                        // The adapter was built on this same list, so the addAll above already
                        // changed its data.
                        adapter.f();
                        dialog.setLoading(false);
                    }

                    @Override
                    public void onError(u error) {
                        dialog.setLoading(false);
                    }
                });
    }

    static class ViewHolder extends RecyclerView.x {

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
            ButterKnife.a(this, itemView);
        }
    }
}
