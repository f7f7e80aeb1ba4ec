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
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.ornolfr.ratingview.RatingView;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.DocumentListItem;
import com.obdevex.whisper.ui.activities.SubjectActivity;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

/**
 * RecyclerView Adapter to fill bind subjects and parents with Views
 *
 * @see RecyclerView.Adapter
 */
public class SubjectsListAdapter extends RecyclerView.Adapter<SubjectsListAdapter.ViewHolder> {

    /**
     * Activity indicates where the adapter is operating
     */
    private Activity activity;

    /**
     * List of subjects to be bound to views
     */
    private List<DocumentListItem> subjects;

    /**
     * Constructor of subject list adapter
     *
     * @param activity Current activity where the adapter is operating on
     * @param subjects Subjects of the parent bound to the views
     */
    public SubjectsListAdapter(Activity activity, List<DocumentListItem> subjects) {
        // An Activity is needed, not just a Context, because a scene transition is started from
        // it. Glide requests are also tied to its lifecycle.
        this.activity = activity;
        this.subjects = subjects;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Inflates the item layout and creates its ViewHolder.
     *
     * @param parent   ViewGroup which the ViewHolder is added
     * @param viewType View type
     * @return Newly created view holder
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_subject, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    /**
     * Automatically binds items to the views.
     *
     * @param holder   ViewHolder containing all views for the item
     * @param position Position of the item
     */
    public void bindItem(final ViewHolder holder, int position) {
        final DocumentListItem subject = subjects.get(position);

        holder.subjectName.setText(subject.getName());
        holder.rate.setRating((float) subject.getRating());

        // The placeholder shows while loading and on error. Loading into a recycled view cancels
        // that view's earlier request, so an old image does not land on a new row.
        Glide
                .with(activity)
                .load(AppUtils.toAbsoluteUrl(subject.getImageLocation()))
                .apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .into(holder.subjectImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // This suppresses the unchecked warning from passing generic Pair instances as
            // varargs.
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, SubjectActivity.class);

                // SubjectActivity must read the subject under the same "SUBJECT" key.
                intent.putExtra("SUBJECT", subject);

                // Shared-element transitions exist only from Lollipop on; older devices start the
                // activity without the animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Each pair uses the view's own transition name, so SubjectActivity must give
                    // its views the same names for the transition to match.
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                                    new Pair<View, String>(holder.subjectName, ViewCompat.getTransitionName(holder.subjectName)),
                                    new Pair<View, String>(holder.subjectImage, ViewCompat.getTransitionName(holder.subjectImage)));

                    activity.startActivity(intent, options.toBundle());
                } else {
                    activity.startActivity(intent);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.subjectImage)
        ImageView subjectImage;

        @BindView(R.id.subjectName)
        CustomFontText subjectName;

        @BindView(R.id.rate)
        RatingView rate;

        private ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

    }
}
