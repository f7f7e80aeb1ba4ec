package com.obdevex.whisper.ui.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.c;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.a.c.b.o;
import com.c.a.c_2;
import com.c.a.g.a.h;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * Shows a title, body and optional image from the "TITLE", "BODY" and "IMAGE" extras. OK closes
 * the screen.
 */
public class BroadcastActivity extends c {

    @BindView
    CustomFontText title;

    @BindView
    CustomFontText msg;

    @BindView
    ImageView img;

    @BindView
    FrameLayout imgContainer;

    @BindView
    CircularProgressView progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(11);
        setContentView(com.obdevex.whisper.R.layout.activity_broadcast);
        ButterKnife.a(this);

        title.setText(getIntent().getStringExtra("TITLE"));
        msg.setText(getIntent().getStringExtra("BODY"));

        String image = getIntent().getStringExtra("IMAGE");

        // A null or empty image hides the container. INVISIBLE keeps its space in the layout.
        if (image == null || image.isEmpty()) {
            imgContainer.setVisibility(View.INVISIBLE);
        } else {

            c_2.a(this).a(AppUtils.toAbsoluteUrl(image)).a(new com.c.a.g.c<Drawable>() {

                @Override
                public boolean a(o e, Object model, h<Drawable> target, boolean isFirstResource) {

                    // If the image fails, the whole container is hidden.
                    imgContainer.setVisibility(View.INVISIBLE);

                    return false;
                }

                @Override
                public boolean a(Drawable resource, Object model, h<Drawable> target, com.c.a.c.a_2 dataSource, boolean isFirstResource) {

                    // On success only the progress view goes away; the container stays visible.
                    progress.setVisibility(View.GONE);

                    return false;
                }

            }).a(img);

        }

    }

    @OnClick
    public void onOkClick() {

        finish();

    }

}
