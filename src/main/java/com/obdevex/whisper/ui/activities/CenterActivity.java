/*
 * Shows one center passed in the "CENTER" intent extra: its name, address, two phone numbers and a
 * map image. onCreate binds the views, sets the inherited title and then fills everything from the
 * extra in one step, with no network call except Glide's image load.
 */
package com.obdevex.whisper.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Center;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

public class CenterActivity extends BaseNoNavActivity {

    private Center center;

    @BindView(R.id.name)
    CustomFontText name;

    @BindView(R.id.address)
    CustomFontText address;

    @BindView(R.id.phone)
    CustomFontText phone;

    @BindView(R.id.mobile)
    CustomFontText mobile;

    @BindView(R.id.map)
    ImageView map;

    /**
     * The extra is required. Phone1 goes into the phone view and phone2 into the mobile view. The
     * map falls back to the placeholder both while loading and on failure.
     */
    private void showCenter() {

        center = (Center) getIntent().getSerializableExtra("CENTER");

        name.setText(center.getCenterName());
        address.setText(center.getAddress());
        phone.setText(center.getPhone1());
        mobile.setText(center.getPhone2());

        Glide.with(this).load(AppUtils.toAbsoluteUrl(center.getMapImage())).apply(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder)).into(map);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        ButterKnife.bind(this);

        // title is not declared here, so it comes from BaseNoNavActivity; it can be set only after
        // ButterKnife.bind.
        title.setText(R.string.centers);

        showCenter();

    }

}
