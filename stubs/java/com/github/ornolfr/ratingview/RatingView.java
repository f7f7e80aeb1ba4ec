// Stand-in for RatingView, which the registry does not serve: a star rating the user can set,
// here the framework's RatingBar (getRating/setRating are its own). Shown as an indicator, it takes
// no stars from a touch: a tap on it is a click, as the screens that open a rating dialog from it
// expect.
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RatingBar;

public class RatingView extends RatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isIndicator()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isClickable()) {
            performClick();
        }
        return isClickable();
    }
}
