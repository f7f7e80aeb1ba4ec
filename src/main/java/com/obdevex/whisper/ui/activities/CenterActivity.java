package com.obdevex.whisper.ui.activities;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.c.a.c_2;
import com.c.a.g.d;
import com.obdevex.whisper.R;
import com.obdevex.whisper.model.Center;
import com.obdevex.whisper.util.AppUtils;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * Shows the single Center passed as the serializable "CENTER" extra.
 */
public class CenterActivity extends BaseNoNavActivity {

    private Center center;

    @BindView
    CustomFontText name;

    @BindView
    CustomFontText address;

    @BindView
    CustomFontText phone;

    @BindView
    CustomFontText mobile;

    @BindView
    ImageView map;

    private void showCenter() {

        center = (Center) getIntent().getSerializableExtra("CENTER");

        name.setText(center.getCenterName());
        address.setText(center.getAddress());
        // phone1 fills the phone field and phone2 the mobile field.
        phone.setText(center.getPhone1());
        mobile.setText(center.getPhone2());

        c_2.a(this).a(AppUtils.toAbsoluteUrl(center.getMapImage())).a(new d().a(R.drawable.placeholder).b(R.drawable.placeholder)).a(map);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_center);
        ButterKnife.a(this);

        // title is not declared in this class. It comes from BaseNoNavActivity and its binding.
        title.setText(R.string.centers);

        showCenter();

    }

}
