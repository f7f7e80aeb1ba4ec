/*
 * Shows levels as expandable rows. Each row has an image, a name and an arrow, plus a nested
 * horizontal list of the level's years filled by YearsListAdapter. Which levels are open is kept
 * in expandedFaculties, which every row shares, and each bind sets the nested list's visibility
 * and the arrow icon from that set. A tap flips the row's views at once and starts a 100 ms
 * delayed transition on the outer RecyclerView. When that transition ends, the set is updated and
 * every row is rebound. A level with no years only shows a toast.
 */
package com.obdevex.whisper.adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Level;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FacultiesAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<Level> faculties;
    /**
     * This is the outer list, used as the root of the delayed transition so that neighbouring rows
     * move along with the tapped row.
     */
    private RecyclerView recyclerView;

    /**
     * Membership relies on Level's equals and hashCode. An open row stays open across rebinding
     * only while the list holds the same or equal Level objects.
     */
    private Set<Level> expandedFaculties = new HashSet<>();

    public FacultiesAdapter(Activity activity, RecyclerView recyclerView,
                            List<Level> faculties) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.faculties = faculties;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(activity).inflate(R.layout.list_item_faculty, parent, false)
        );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void bindItem(final ViewHolder holder, int position) {
        final Level level = faculties.get(position);

        Glide.with(activity)
                .load(AppUtils.toAbsoluteUrl(level.getImageLocation()))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder))
                .into(holder.facultyImage);

        holder.facultyName.setText(level.getLevelName());

        // A new YearsListAdapter and layout manager are created on every bind, and each receives
        // this row's name view and level.
        YearsListAdapter adapter = new YearsListAdapter(activity, holder.facultyName,
                faculties.get(position));
        // reverseLayout is true, so the horizontal list starts at its end: in a left-to-right
        // layout the first year sits at the right edge.
        holder.list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, true));
        holder.list.setAdapter(adapter);

        // Visibility and arrow are both set from the set on every bind, so a reused holder does
        // not keep another level's state. An open level shows its list and arrow_down; a closed
        // one hides the list and shows arrow_left.
        holder.list.setVisibility(expandedFaculties.contains(level) ? View.VISIBLE : View.GONE);
        holder.facultyArrow.setImageResource(expandedFaculties.contains(level) ?
                R.drawable.arrow_down :
                R.drawable.arrow_left);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            // Captured once at bind time and flipped only in onTransitionEnd. After that,
            // notifyDataSetChanged() is called.
            private boolean expanded = expandedFaculties.contains(level);

            @Override
            public void onClick(View v) {
                // The empty check comes before any view change, so a level without years never
                // expands and its state never changes.
                if (level.getYears().isEmpty()) {
                    Toast.makeText(activity, R.string.no_lectures, Toast.LENGTH_LONG).show();
                    return;
                }

                // The views flip at click time. The stored state changes only later, in callback
                // onTransitionEnd.
                holder.facultyArrow.setImageResource(expanded ? R.drawable.arrow_left : R.drawable.arrow_down);
                holder.list.setVisibility(expanded ? View.GONE : View.VISIBLE);

                // The transition runs for 100 milliseconds on the outer RecyclerView. Its listener
                // reacts only to the end; the start, cancel, pause and resume callbacks do
                // nothing.
                TransitionManager.beginDelayedTransition(recyclerView, new AutoTransition()
                        .setDuration(100L)
                        .addListener(new Transition.TransitionListener() {
                            @Override
                            public void onTransitionStart(Transition transition) {

                            }

                            @Override
                            public void onTransitionEnd(Transition transition) {
                                // Example: for a closed level, expanded starts false. The tap
                                // shows the list and arrow_down. At the end of the transition
                                // expanded becomes true, the level is added to the set, and the
                                // rebind gives the row a new listener that starts from true.
                                expanded = !expanded;
                                if (expanded)
                                    expandedFaculties.add(level);
                                else
                                    expandedFaculties.remove(level);
                                // Rebinding every row rebuilds every listener, so each captured
                                // flag again matches the set.
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onTransitionCancel(Transition transition) {

                            }

                            @Override
                            public void onTransitionPause(Transition transition) {

                            }

                            @Override
                            public void onTransitionResume(Transition transition) {

                            }
                        }));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return faculties.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.facultyImage)
        ImageView facultyImage;

        @BindView(R.id.facultyName)
        CustomFontText facultyName;

        @BindView(R.id.facultyArrow)
        ImageView facultyArrow;

        @BindView(R.id.faculty)
        RelativeLayout faculty;

        @BindView(R.id.list)
        RecyclerView list;

        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
