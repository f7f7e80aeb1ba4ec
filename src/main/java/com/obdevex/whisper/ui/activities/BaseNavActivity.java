package com.obdevex.whisper.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import butterknife.BindView;

import com.obdevex.whisper.R;

/**
 * A screen with the navigation drawer. Its layout's root is a DrawerLayout (drawerLayout, bound
 * by BaseNavActivity_ViewBinding) holding the NavigationView navView with the items of
 * res/menu/drawer.xml. Each item closes the drawer and opens its screen.
 */
public abstract class BaseNavActivity extends BaseActivity {

    @BindView(R.id.drawerLayout)
    protected DrawerLayout drawerLayout;

    /**
     * The subclass has set its layout and bound its views in onCreate, so the drawer is there by
     * now.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        NavigationView navView = (NavigationView) findViewById(R.id.navView);
        navView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
    }

    private boolean onDrawerItemSelected(MenuItem item) {
        Class<?> screen = screenFor(item.getItemId());
        if (screen == null) {
            return false;
        }
        drawerLayout.closeDrawers();
        startActivity(new Intent(this, screen));
        return true;
    }

    private Class<?> screenFor(int itemId) {
        if (itemId == R.id.nav_profile) {
            return UserProfileActivity.class;
        } else if (itemId == R.id.nav_cart) {
            return SelectedRecordsActivity.class;
        } else if (itemId == R.id.nav_purchases) {
            return SalesActivity.class;
        } else if (itemId == R.id.nav_bills) {
            return BillsListActivity.class;
        } else if (itemId == R.id.nav_centers) {
            return CentersListActivity.class;
        } else if (itemId == R.id.nav_offline) {
            return OfflineRecordsActivity.class;
        } else if (itemId == R.id.nav_settings) {
            return SettingsActivity.class;
        }
        return null;
    }
}
