/*
 * Shows the items of one menu for a business. The business, menu name and menu id are read from
 * intent extras. The toolbar is titled with the business and menu names, the status and action
 * bars are painted in the accent colour, and a MenuItemsFragment is loaded for the menu id.
 */
package be.syderel.restobe.ui.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;
import be.syderel.restobe.ui.fragments.MenuItemsFragment;

public class TablebookerMenuActivity extends BaseToolbarActivity {

    public static final String EXTRA_MENU_ID = "extra_menu_id";
    public static final String EXTRA_MENU_NAME = "extra_menu_name";
    public static final String EXTRA_BUSINESS_KEY = "extra_business";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablebooker_menu);
        setStatusBarColor(ContextCompat.getColor(this, R.color.colorAccent));

        Business business = null;
        String menuName = null;
        String menuId = null;
        // Each value stays null when its extra or the whole extras bundle is missing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            business = getIntent().getExtras().containsKey(EXTRA_BUSINESS_KEY) ? getIntent().getParcelableExtra(EXTRA_BUSINESS_KEY) : null;
            menuName = getIntent().getExtras().containsKey(EXTRA_MENU_NAME) ? getIntent().getStringExtra(EXTRA_MENU_NAME) : null;
            menuId = getIntent().getExtras().containsKey(EXTRA_MENU_ID) ? getIntent().getStringExtra(EXTRA_MENU_ID) : null;
        }

        // Titles are set only when a business was passed; the menu name may still be null here.
        if (business != null) {
            setupToolbarTitles(business.getBusinessName(), menuName);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorAccent)));
        }

        showBackArrow();

        // Without a menu id no fragment is shown, leaving only the toolbar.
        if (menuId != null) {
            showFragment(MenuItemsFragment.newInstance(menuId));
        }
    }
}
