/*
 * Shows one business and its list of menu titles. The business comes from
 * BusinessDetailsViewModel, keyed by the first path segment of the intent's URI or by
 * EXTRA_BUSINESS_ID. The first non-null business sets the title and calls loadMenus, which takes
 * its menus from one of two view models, chosen by shouldLoadMenus. Menu ids and display names are
 * kept in two parallel lists. A tap either fetches the menu content and opens it in a Chrome
 * custom tab, or starts TablebookerMenuActivity with the menu id, its name and the business.
 */
package be.syderel.restobe.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.dto.resto.MenuResponse;
import be.syderel.restobe.dto.resto.MenuTitle;
import be.syderel.restobe.dto.resto.MenuTitlesResponse;
import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;
import be.syderel.restobe.utils.IntentUtils;
import be.syderel.restobe.viewmodels.BusinessDetailsViewModel;
import be.syderel.restobe.viewmodels.RestoMenuTitlesViewModel;
import be.syderel.restobe.viewmodels.TableBookerMenusViewModel;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;

import java.util.ArrayList;

/** A business and its menus; opened by the restaurant deep link or with EXTRA_BUSINESS_ID. */
public class BusinessDetailActivity extends BaseToolbarActivity {

    public static final String EXTRA_BUSINESS_ID = "business_id";

    private Business mBusiness;
    /**
     * Parallel to mMenusAdapter: index i in both lists is the same menu. showMenu appends to both,
     * and the observers clear both, so a click position can index mMenuIds directly.
     */
    private ArrayList<String> mMenuIds = new ArrayList<>();
    private ArrayAdapter<String> mMenusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        showBackArrow();

        mMenusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView menus = findViewById(R.id.business_detail_menus);
        menus.setAdapter(mMenusAdapter);
        menus.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the same test loadMenus uses, so the clicked id comes from the source
                // that this branch queries. The list stays empty until mBusiness is set, so a
                // click never sees a null business.
                if (mBusiness.shouldLoadMenus()) {
                    // The business id plus the tapped menu's id select the content. No error
                    // listener is passed, so a failed request opens nothing.
                    Webservices.getInstance(BusinessDetailActivity.this).loadMenu(mBusiness.getBusinessId(), mMenuIds.get(position), new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                IntentUtils.openChromeCustomTab(BusinessDetailActivity.this, MenuResponse.parseMenuResponse(response).getContent());
                            } catch (Exception e) {
                                // Nothing to open.
                            }
                        }
                    }, null);
                } else {
                    // The name comes from the adapter at the same position as the id. For example,
                    // position 2 sends mMenuIds.get(2) together with its title.
                    startActivity(new Intent(BusinessDetailActivity.this, TablebookerMenuActivity.class)
                            .putExtra(TablebookerMenuActivity.EXTRA_MENU_ID, mMenuIds.get(position))
                            .putExtra(TablebookerMenuActivity.EXTRA_MENU_NAME, mMenusAdapter.getItem(position))
                            .putExtra(TablebookerMenuActivity.EXTRA_BUSINESS_KEY, mBusiness));
                }
            }
        });

        // ViewModelProvider(this) scopes the view model to this activity, so observers and loads
        // here share one instance.
        BusinessDetailsViewModel viewModel = new ViewModelProvider(this).get(BusinessDetailsViewModel.class);
        viewModel.getBusiness().observe(this, new Observer<Business>() {
            @Override
            public void onChanged(Business business) {
                if (business != null) {
                    // This is false only for the first non-null business. Later emissions update
                    // the business and the title but do not call loadMenus again, so the menu
                    // observers are registered only once.
                    boolean menusObserved = mBusiness != null;
                    mBusiness = business;
                    setupToolbarTitle(business.getBusinessName());
                    if (!menusObserved) loadMenus();
                }
            }
        });
        // When the URI has path segments, its first segment is the id, for example "abc" for a
        // path of /abc/menu. Otherwise the extra is used, which can be null if neither is present.
        Uri data = getIntent().getData();
        viewModel.loadBusiness(data != null && !data.getPathSegments().isEmpty()
                ? data.getPathSegments().get(0) : getIntent().getStringExtra(EXTRA_BUSINESS_ID));
    }

    private void showMenu(String id, String name) {
        mMenuIds.add(id);
        mMenusAdapter.add(name);
    }

    /**
     * Requires mBusiness to be non-null. It is called only from the business observer, after
     * mBusiness has been assigned.
     */
    private void loadMenus() {
        if (mBusiness.shouldLoadMenus()) {
            RestoMenuTitlesViewModel viewModel = new ViewModelProvider(this).get(RestoMenuTitlesViewModel.class);
            viewModel.getMenuTitles().observe(this, new Observer<MenuTitlesResponse>() {
                @Override
                public void onChanged(MenuTitlesResponse response) {
                    if (response != null && response.getMenuTitles() != null) {
                        // Both lists are cleared before refilling, so a repeated emission replaces
                        // the menus instead of appending duplicates. A null response or null title
                        // list leaves the current menus as they are.
                        mMenuIds.clear();
                        mMenusAdapter.clear();
                        for (MenuTitle title : response.getMenuTitles()) {
                            showMenu(title.getMenuTypeId(), title.getTitle());
                        }
                    }
                }
            });
            // Resto menu titles are keyed by the business id. The TableBooker branch below uses
            // the TableBooker id instead.
            viewModel.loadMenus(mBusiness.getBusinessId());
        } else {
            TableBookerMenusViewModel viewModel = new ViewModelProvider(this).get(TableBookerMenusViewModel.class);
            viewModel.getTableBookerMenus().observe(this, new Observer<ArrayList<TableBookerMenu>>() {
                @Override
                public void onChanged(ArrayList<TableBookerMenu> menus) {
                    if (menus != null) {
                        mMenuIds.clear();
                        mMenusAdapter.clear();
                        for (TableBookerMenu menu : menus) {
                            showMenu(menu.getId(), menu.getName());
                        }
                    }
                }
            });
            viewModel.loadMenus(mBusiness.getTableBookerId());
        }
    }
}
