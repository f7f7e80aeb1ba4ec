/*
 * Shows a swipe-dismissable message screen built from the TITLE, BODY and IMAGE intent extras,
 * closed by the OK button. The image is optional: with no image the container is hidden at once,
 * otherwise Glide loads it. A progress view stays visible until the image arrives, and a failed
 * load hides the whole container.
 */
package com.obdevex.whisper.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

public class BroadcastActivity extends AppCompatActivity {

    @BindView(com.obdevex.whisper.R.id.title)
    CustomFontText title;

    @BindView(com.obdevex.whisper.R.id.msg)
    CustomFontText msg;

    @BindView(com.obdevex.whisper.R.id.img)
    ImageView img;

    @BindView(com.obdevex.whisper.R.id.imgContainer)
    FrameLayout imgContainer;

    @BindView(com.obdevex.whisper.R.id.progress)
    CircularProgressView progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this line has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);
        setContentView(com.obdevex.whisper.R.layout.activity_broadcast);
        ButterKnife.bind(this);

        title.setText(getIntent().getStringExtra("TITLE"));
        msg.setText(getIntent().getStringExtra("BODY"));

        String image = getIntent().getStringExtra("IMAGE");

        // A null or empty image hides the container with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (image == null || image.isEmpty()) {
            imgContainer.setVisibility(View.INVISIBLE);
        } else {

            Glide.with(this).load(AppUtils.toAbsoluteUrl(image)).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    imgContainer.setVisibility(View.INVISIBLE);

                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {

                    // The progress view is hidden only here; after a failure it goes away along
                    // with its container.
                    progress.setVisibility(View.GONE);

                    return false;
                }

            }).into(img);

        }

    }

    /**
     * Bound to the R.id.ok view by the generated binding.
     */
    @OnClick
    public void onOkClick() {

        finish();

    }

}
