/*
 * Lists book categories by name and opens BooksListActivity for a tapped one. The create and bind
 * callbacks forward to createHolder and bindHolder. The row click reads the holder's current
 * adapter position and puts that category into the intent under "category". On Lollipop and later,
 * it starts the screen with a shared-element transition on the name text.
 */
package com.obdevex.whisper.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.BookCategory;
import com.obdevex.whisper.ui.activities.BooksListActivity;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

public class BooksCategoriesAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<BookCategory> categories;

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public BooksCategoriesAdapter(Activity activity, final RecyclerView recyclerView, List<BookCategory> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_books_category, parent, false));
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        holder.categoryName.setText(categories.get(position).getCategoryName());
        // The listener receives the holder rather than the bound position, so openCategory looks
        // up the row's position at click time and keeps up with moves in the list.
        holder.itemView.setOnClickListener(v -> openCategory(holder, v));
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


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.categoryName)
        CustomFontText categoryName;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void openCategory(ViewHolder holder, View view) {
        Intent intent = new Intent(activity, BooksListActivity.class);
        // The category goes into the intent as an extra, so BookCategory must be Parcelable or
        // Serializable.
        intent.putExtra("category", categories.get(holder.getAdapterPosition()));
        // Scene transitions need API 21, so older devices start the screen without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The name view is paired with its own transition name plus the suffix "aa"; the
            // opened screen's matching view must carry that same name for the element to be
            // shared.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                    new Pair<View, String>(holder.categoryName,
                    ViewCompat.getTransitionName(holder.categoryName) + "aa"));
            activity.startActivity(intent, options.toBundle());
        } else {
            activity.startActivity(intent);
        }
    }
}
