// Stand-in for RatingView, which the registry does not serve: a star rating the user can set,
// here the framework's RatingBar (getRating/setRating are its own).
package com.github.ornolfr.ratingview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

public class RatingView extends RatingBar {

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
