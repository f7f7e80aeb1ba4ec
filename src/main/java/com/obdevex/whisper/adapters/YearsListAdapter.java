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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Level;
import com.obdevex.whisper.ui.activities.FacultyActivity;
import com.obdevex.whisper.widget.CustomFontText;

import java.util.List;

/**
 * Lists the years of one faculty. A click on a year with subjects opens FacultyActivity for the
 * whole faculty with that year preselected.
 */
public class YearsListAdapter extends RecyclerView.Adapter<YearsListAdapter.ViewHolder> {

    private Level faculty;
    private List<Level.Year> years;
    private Activity activity;
    private View sharedView;


    public YearsListAdapter(Activity activity, View sharedView, Level faculty) {
        this.activity = activity;
        this.sharedView = sharedView;
        this.faculty = faculty;
        // The years list is read once here, so faculty must not be null when the adapter is built.
        this.years = faculty.getYears();
    }

    /**
     * Handles a click on a year.
     *
     * @param year     The year.
     * @param position Position of the clicked item.
     * @param v        The clicked view.
     */
    private void onYearClicked(Level.Year year, int position, View v) {
        // Years without subjects show a toast instead of navigating.
        if (year.hasSubjects()) {
            // Create an Intent to open FacultyActivity
            Intent intent = new Intent(activity, FacultyActivity.class);
            intent.putExtra("faculty", faculty);
            // The adapter position doubles as the index into faculty.getYears(), because years is
            // that same list.
            intent.putExtra("selected", position);
            // Use a transition animation or not, depending on the Android version
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Scene transitions need API 21 or later. The shared name gets "aa" appended, so
                // the view in FacultyActivity must use the same suffixed name for the transition
                // to match.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                        new Pair<>(sharedView, ViewCompat.getTransitionName(sharedView) + "aa")
                );
                activity.startActivity(intent, options.toBundle());
            } else {
                activity.startActivity(intent);
            }
        } else {
            // Show a toast saying this year has no subjects
            Toast.makeText(activity, R.string.no_subjects, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.list_item_year, parent, false));
    }

    /**
     * The listener is replaced on every bind, so a recycled row never keeps an old year.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Get the year at this position
        Level.Year year = years.get(position);

        // Set the year name
        holder.year.setText(year.getName());

        // Set the click listener
        holder.itemView.setOnClickListener(v -> onYearClicked(year, position, v));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.year)
        CustomFontText year;

        /**
         * Constructor.
         *
         * @param itemView The item view.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
