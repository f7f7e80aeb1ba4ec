/*
 * Displays comments in a RecyclerView. Each row shows the commenter's name, the creation date as
 * received, the comment text and the commenter's picture. The list is shared with whoever created
 * the adapter. ExtendedBooksListAdapter.loadComments attaches this adapter over an empty list,
 * fills that list later and then calls notifyDataSetChanged, and rows appear only after that call.
 */
package com.obdevex.whisper.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Comment;
import com.obdevex.whisper.util.AppUtils;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Comment> items;

    public CommentsAdapter(Context context, List<Comment> items) {
        this.context = context;
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.list_item_comment, parent, false)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindItem(ViewHolder holder, int position) {
        Comment comment = items.get(position);

        // getCommenter is used directly, so every comment is expected to carry a commenter.
        holder.username.setText(comment.getCommenter().getName());
        // The date is shown as the string getCreatedAt returns, with no parsing or formatting
        // here.
        holder.date.setText(comment.getCreatedAt());
        holder.text.setText(comment.getText());

        // AppUtils.toAbsoluteUrl turns the commenter's image path into a full URL for Glide. The
        // placeholder shows while the image loads and stays if loading fails. Because Glide loads
        // into the view, binding a reused holder replaces any earlier request for that ImageView.
        Glide.with(context)
                .load(AppUtils.toAbsoluteUrl(comment.getCommenter().getImage()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                .into(holder.image);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageView image;

        @BindView(R.id.username)
        TextView username;

        @BindView(R.id.date)
        TextView date;

        @BindView(R.id.text)
        TextView text;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
