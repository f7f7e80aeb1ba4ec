package com.obdevex.whisper.ui.activities;

import butterknife.BindView;

import com.obdevex.whisper.R;
import com.obdevex.whisper.widget.CustomFontText;

/**
 * A screen without the navigation drawer. Its layout has a header text with id title, bound by
 * BaseNoNavActivity_ViewBinding, which the subclass fills after ButterKnife.bind.
 */
public abstract class BaseNoNavActivity extends BaseActivity {

    @BindView(R.id.title)
    protected CustomFontText title;
}
