// Stand-in for SmartTabLayout's utils, which the registry does not serve: the list of pager
// items with the Context they were made in (the app's fragment/FragmentPagerItems builds on it).
package com.ogaclejapan.smarttablayout.utils;

import android.content.Context;

import java.util.ArrayList;

public class PagerItems<T extends PagerItem> extends ArrayList<T> {

    private final Context context;

    protected PagerItems(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
