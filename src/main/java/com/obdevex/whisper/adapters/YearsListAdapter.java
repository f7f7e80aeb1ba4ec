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
     * 处理年份点击事件
     *
     * @param year     年份对象
     * @param position 点击项的位置
     * @param v        被点击的视图对象
     */
    private void onYearClicked(Level.Year year, int position, View v) {
        // Years without subjects show a toast instead of navigating.
        if (year.hasSubjects()) {
            // 创建Intent以准备跳转到FacultyActivity
            Intent intent = new Intent(activity, FacultyActivity.class);
            intent.putExtra("faculty", faculty);
            // The adapter position doubles as the index into faculty.getYears(), because years is
            // that same list.
            intent.putExtra("selected", position);
            // 根据Android版本选择是否使用动画过渡效果
            if (Build.VERSION.SDK_INT >= 21) {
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
            // 显示提示信息，表明该年份没有科目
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
        // 获取当前位置的年份对象
        Level.Year year = years.get(position);

        // 设置年份名称
        holder.year.setText(year.getName());

        // 设置点击事件监听器
        holder.itemView.setOnClickListener(v -> onYearClicked(year, position, v));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.year)
        CustomFontText year;

        /**
         * 构造函数
         *
         * @param itemView 视图对象
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
