/*
 * Hosts a business map/list fragment chosen from the starting intent. By default it is a search
 * fragment built from the location, kitchen and budget selectors, the facets and the filter
 * values. If a named list extra is present it is a restaurants fragment, which also hides the
 * filter button. The activity keeps the filter state in fields and sends it to FiltersActivity. On
 * a successful result it merges the returned values, recolours the filter button and recreates the
 * fragment. The fragment calls back to toggle between map and list, to report load counts and to
 * trigger placeholder actions, and the activity moves the floating button and changes toolbar
 * scrolling to match.
 */
package be.syderel.restobe.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.FacetValue;
import be.syderel.restobe.dto.resto.List;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;
import be.syderel.restobe.ui.fragments.BusinessMapListFragment;
import be.syderel.restobe.ui.fragments.PlaceholderFragment;
import be.syderel.restobe.ui.fragments.RestaurantsBusinessMapListFragment;
import be.syderel.restobe.ui.fragments.SearchBusinessMapListFragment;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

/**
 * Shows either search results or a named restaurant list, with a FAB for filters and a map/list
 * toggle. Filters go to FiltersActivity and come back under REQUEST_FILTERS.
 */
public class BusinessMapListActivity extends BaseToolbarActivity implements BusinessMapListFragment.OnFragmentInteractionListener,
        PlaceholderFragment.OnPlaceHolderInteractionListener {

    /**
     * Keys read both from the starting intent and from FiltersActivity's result, so both sides
     * must use the same strings.
     */
    public static final String EXTRA_SEARCH_LOCATION_NAME = "location_name";
    public static final String EXTRA_SEARCH_KITCHEN_SELECTOR_ID = "kitchen_selector_id";
    public static final String EXTRA_SEARCH_KITCHEN_FACETS = "kitchen_facets";
    public static final String EXTRA_SEARCH_BUDGET_SELECTOR_ID = "budget_selector_id";
    public static final String EXTRA_SEARCH_BUDGET_FACETS = "budget_facets";
    public static final String EXTRA_RESTAURANTS_LIST_NAME = "restaurants_list_name";
    public static final String EXTRA_FILTER_PROMOTIONS = "promotions_extra";
    public static final String EXTRA_FILTER_MICHELIN = "michelin_extra";
    public static final String EXTRA_FILTER_GAULT_MILLAU = "gault_millau_extra";

    /**
     * Selects which fragment setFragment builds.
     */
    private static final int TYPE_SEARCH = 0;
    private static final int TYPE_RESTAURANTS = 1;

    private AppCompatImageView mMapListToggleImageView;
    /**
     * Passed to the fragment on the next toggle tap. animateList stores the opposite of the
     * orientation it last applied.
     */
    private boolean mCurrentListOrientationVertical;

    private LinearLayout mFAB;
    private View mFABSeparator;
    private LinearLayout mFiltersButton;
    private AppCompatTextView mMapListToggleTextView;
    private LinearLayout mMapListToggle;
    /**
     * Y position of the floating button, captured on the first animateList call. A value of 0
     * means it has not been captured yet.
     */
    private float mFilterButtonInitialYLocation;

    private ArrayList<FacetValue> mKitchenFacets;
    private ArrayList<FacetValue> mBudgetFacets;
    private String mLocationName;
    private String mKitchenIdSelector;
    private String mBudgetIdSelector;
    private List mRestaurantsList; //If there are restaurants from a list
    private int mBusinessMapListType;
    private boolean mShowOnlyPromotions;
    private int mMichelinStars;
    private int mGaultMillauScore;

    /**
     * Reused by setFragment unless a rebuild is forced.
     */
    private BusinessMapListFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_map_list);

        // Starts true, so the first toggle tap passes true to the fragment's animateList.
        mCurrentListOrientationVertical = true;

        showBackArrow();
        // The views must be bound before setFragment runs, because the restaurants case hides the
        // filter button and separator.
        setupFAB();

        //       ********** EXTRAS **********
        if (getIntent() != null && getIntent().getExtras() != null) {

            // Defaults to search. It changes only if a restaurants list extra is present, whatever
            // other extras are set.
            mBusinessMapListType = TYPE_SEARCH;
            //          EXTRA_SEARCH_LOCATION_NAME
            if (getIntent().getExtras().containsKey(EXTRA_SEARCH_LOCATION_NAME))
                mLocationName = getIntent().getStringExtra(EXTRA_SEARCH_LOCATION_NAME);

            //          EXTRA_SEARCH_KITCHEN_SELECTOR_ID
            if (getIntent().getExtras().containsKey(EXTRA_SEARCH_KITCHEN_SELECTOR_ID))
                mKitchenIdSelector = getIntent().getStringExtra(EXTRA_SEARCH_KITCHEN_SELECTOR_ID);

            //          EXTRA_SEARCH_KITCHEN_FACETS
            if (getIntent().getExtras().containsKey(EXTRA_SEARCH_KITCHEN_FACETS)) {
                mKitchenFacets = getIntent().getParcelableArrayListExtra(EXTRA_SEARCH_KITCHEN_FACETS);
            }

            //         EXTRA_SEARCH_BUDGET_SELECTOR_ID
            if (getIntent().getExtras().containsKey(EXTRA_SEARCH_BUDGET_SELECTOR_ID))
                mBudgetIdSelector = getIntent().getStringExtra(EXTRA_SEARCH_BUDGET_SELECTOR_ID);

            //         EXTRA_SEARCH_BUDGET_FACETS
            if (getIntent().getExtras().containsKey(EXTRA_SEARCH_BUDGET_FACETS)) {
                mBudgetFacets = getIntent().getParcelableArrayListExtra(EXTRA_SEARCH_BUDGET_FACETS);
            }

            //         EXTRA_RESTAURANTS_LIST_NAME
            if (getIntent().getExtras().containsKey(EXTRA_RESTAURANTS_LIST_NAME)) {
                mRestaurantsList = getIntent().getParcelableExtra(EXTRA_RESTAURANTS_LIST_NAME);
                mBusinessMapListType = TYPE_RESTAURANTS;
            }

            //          FILTERS EXTRAS
            if (getIntent().getExtras().containsKey(EXTRA_FILTER_PROMOTIONS)) {
                mShowOnlyPromotions = getIntent().getBooleanExtra(EXTRA_FILTER_PROMOTIONS, false);
            }
            if (getIntent().getExtras().containsKey(EXTRA_FILTER_MICHELIN)) {
                mMichelinStars = getIntent().getIntExtra(EXTRA_FILTER_MICHELIN, 0);
            }
            if (getIntent().getExtras().containsKey(EXTRA_FILTER_GAULT_MILLAU)) {
                mGaultMillauScore = getIntent().getIntExtra(EXTRA_FILTER_GAULT_MILLAU, 0);
            }

            // Runs only when extras exist, so an intent without extras shows no fragment.
            setFragment(false);
        }
    }

    private void setupFAB() {
        mFAB = findViewById(R.id.business_map_list_fab);

        mFiltersButton = findViewById(R.id.business_map_list_filters);
        mFiltersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFilters();
            }
        });

        mMapListToggleTextView = findViewById(R.id.business_map_list_fab_map_list_toggle_text);
        mMapListToggleImageView = findViewById(R.id.business_map_list_fab_map_list_toggle_image);

        mMapListToggle = findViewById(R.id.business_map_list_map_list_toggle);
        mMapListToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded because the toggle can be tapped before a fragment exists or while it is
                // not added.
                if (mFragment != null && mFragment.isAdded()) {
                    mFragment.animateList(mCurrentListOrientationVertical);
                }
            }
        });

        mFABSeparator = findViewById(R.id.business_map_list_fab_separator);
    }

    private void setFragment(boolean forceRecreate) {
        // Keeps the existing fragment unless forced. onActivityResult forces a rebuild so that a
        // new instance receives the new filter values.
        if (mFragment == null || forceRecreate) {
            switch (mBusinessMapListType) {
                case TYPE_SEARCH: {
                    mFragment = SearchBusinessMapListFragment.newInstance(mLocationName, mKitchenIdSelector, mBudgetIdSelector, mKitchenFacets, mBudgetFacets, mShowOnlyPromotions, mMichelinStars, mGaultMillauScore);
                    break;
                }
                case TYPE_RESTAURANTS: {
                    mFragment = RestaurantsBusinessMapListFragment.newInstance(mRestaurantsList);
                    // Restaurant lists offer no filters, so the filter button and its separator
                    // are hidden.
                    mFiltersButton.setVisibility(View.GONE);
                    mFABSeparator.setVisibility(View.GONE);
                    break;
                }
            }
        }

        showFragment(mFragment);
    }

    private void openFilters() {
        Intent intent = new Intent(BusinessMapListActivity.this, FiltersActivity.class);
        intent.putExtra(EXTRA_SEARCH_KITCHEN_FACETS, mKitchenFacets);
        intent.putExtra(EXTRA_SEARCH_BUDGET_FACETS, mBudgetFacets);
        intent.putExtra(EXTRA_SEARCH_LOCATION_NAME, mLocationName);
        intent.putExtra(EXTRA_SEARCH_BUDGET_SELECTOR_ID, mBudgetIdSelector);
        intent.putExtra(EXTRA_SEARCH_KITCHEN_SELECTOR_ID, mKitchenIdSelector);
        // The limit flag is true only when no location name was given.
        intent.putExtra(FiltersActivity.EXTRA_LIMIT_NUMBER_OF_RESULTS, mLocationName == null);
        intent.putExtra(FiltersActivity.EXTRA_FILTER_PROMOTIONS, mShowOnlyPromotions);
        intent.putExtra(FiltersActivity.EXTRA_FILTER_MICHELIN, mMichelinStars);
        intent.putExtra(FiltersActivity.EXTRA_FILTER_GAULT_MILLAU, mGaultMillauScore);
        startActivityForResult(intent, FiltersActivity.REQUEST_FILTERS);
    }

    private void animateList(boolean showList) {
        // Stores the opposite orientation so the next toggle asks for the other one. For example,
        // showList true leaves false for the next tap.
        mCurrentListOrientationVertical = !showList;
        Toolbar toolbar = findViewById(R.id.toolbar);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        if (showList) {
            // While the list is shown, the toolbar stays fixed. Otherwise it scrolls away and
            // comes back on any downward scroll.
            params.setScrollFlags(0);
        } else {
            params.setScrollFlags((AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS));
        }
        // Makes the changed scroll flags take effect.
        toolbar.requestLayout();

//      set FAB position
        if (mFilterButtonInitialYLocation == 0)
            mFilterButtonInitialYLocation = mFAB.getY();

        // Alternates the button between its captured position and a position raised by
        // horizontal_recycler_height, based on where it currently is rather than on showList. For
        // example, captured at 1500 px with a 300 px dimension, it moves to 1200 and then back to
        // 1500 on the next call.
        if (mFAB.getY() == mFilterButtonInitialYLocation) {
            mFAB.setY(mFAB.getY() - getResources().getDimensionPixelOffset(R.dimen.horizontal_recycler_height));
        } else {
            mFAB.setY(mFilterButtonInitialYLocation);
        }
        mFAB.requestLayout();

        if (showList) {
            mMapListToggleTextView.setText(getResources().getString(R.string.business_map_list_floating_action_button_list));
            mMapListToggleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_list));
        } else {
            mMapListToggleTextView.setText(getResources().getString(R.string.business_map_list_floating_action_button_map));
            mMapListToggleImageView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_map));
        }
    }

    private void setFilterButtonColor() {
        if (isFilterActive()) {
            mFiltersButton.setBackground(ContextCompat.getDrawable(this, R.drawable.red_floating_action_button_background_half));
        } else {
            mFiltersButton.setBackground(ContextCompat.getDrawable(this, R.drawable.grey_floating_action_button_background));
        }
    }

    /**
     * Reports filters as active if any kitchen facet is selected, if any selected budget facet has
     * a value other than 0 or 100, or if promotions, Michelin stars or a Gault Millau score are
     * set.
     */
    private boolean isFilterActive() {
        boolean show = false;
        if (mKitchenFacets != null) {
            for (FacetValue kitchen : mKitchenFacets) {
                if (kitchen.isSelected())
                    show = true;
            }
        }

        if (mBudgetFacets != null) {
            for (FacetValue budget : mBudgetFacets) {
                // A selected budget facet at 0 or 100 does not count as a filter. A selected facet
                // at 50 does.
                if (budget.isSelected()
                        && !budget.getIntValue().equals(100d)
                        && !budget.getIntValue().equals(0d))
                    show = true;
            }
        }

        if (mShowOnlyPromotions || mMichelinStars != 0 || mGaultMillauScore != 0)
            show = true;

        return show;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == FiltersActivity.REQUEST_FILTERS) {
            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {

                // Shows the floating button again, since an empty result may have hidden it.
                mFAB.setVisibility(View.VISIBLE);

                // Only keys present in the result replace the current values. Missing keys keep
                // their earlier state.
                if (data.getExtras().containsKey(EXTRA_SEARCH_KITCHEN_FACETS)) {
                    mKitchenFacets = data.getParcelableArrayListExtra(EXTRA_SEARCH_KITCHEN_FACETS);
                }

                if (data.getExtras().containsKey(EXTRA_SEARCH_BUDGET_FACETS)) {
                    mBudgetFacets = data.getParcelableArrayListExtra(EXTRA_SEARCH_BUDGET_FACETS);
                }

                if (data.getExtras().containsKey(EXTRA_FILTER_PROMOTIONS)) {
                    mShowOnlyPromotions = data.getBooleanExtra(EXTRA_FILTER_PROMOTIONS, false);
                }

                if (data.getExtras().containsKey(EXTRA_FILTER_MICHELIN)) {
                    mMichelinStars = data.getIntExtra(EXTRA_FILTER_MICHELIN, 0);
                }

                if (data.getExtras().containsKey(EXTRA_FILTER_GAULT_MILLAU)) {
                    mGaultMillauScore = data.getIntExtra(EXTRA_FILTER_GAULT_MILLAU, 0);
                }

                // Returns the button to its captured position, undoing any raise from a map/list
                // toggle. If no position was captured yet, the button is left where it is.
                if (mFilterButtonInitialYLocation != 0f)
                    mFAB.setY(mFilterButtonInitialYLocation);
                mFAB.requestLayout();

                // Recolours the filter button from the merged values before the fragment is
                // rebuilt with them.
                setFilterButtonColor();

                // For a restaurants list, the rebuilt fragment receives only the list, not the
                // filter fields.
                setFragment(true);
            }
        }
    }

    //    ********** Interaction listeners **********
    @Override
    public void onCTAPressed(int ctaType) {
        // The values 2 and 5 are the same ones passed to PlaceholderFragment.getInstance in
        // onBusinessesLoaded.
        if (ctaType == 2) {
            openFilters();
        } else if (ctaType == 5) {
            onBackPressed();
            // Shows the floating button that was hidden when no businesses loaded.
            mFAB.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListOrientationChange(boolean verticalList) {
        // The fragment reports the orientation, and the activity updates the toolbar scrolling,
        // button position and toggle label to match.
        animateList(verticalList);
    }

    @Override
    public void onBusinessesLoaded(int numberOfBusinessesLoaded, boolean filterIsApplied) {
        // The title is the list's name for a restaurants list and the default title otherwise. The
        // subtitle uses the singular format only for exactly one business: 1 uses the single
        // string, while 0 and 2 use the plural one.
        setupToolbarTitles(
                mRestaurantsList == null ? getResources().getString(R.string.business_map_list_title) : mRestaurantsList.getName(),
                numberOfBusinessesLoaded == 1 ? String.format(getResources().getString(R.string.business_map_list_sub_title_placeholder_single), numberOfBusinessesLoaded) : String.format(getResources().getString(R.string.business_map_list_sub_title_placeholder), numberOfBusinessesLoaded)
        );

        // When nothing loaded, a filtered search calls addFragment with placeholder type 5. An
        // unfiltered load calls showFragment with type 2, flagged when showing a restaurants list.
        // In both cases the floating button is hidden.
        if (numberOfBusinessesLoaded == 0) {
            if (filterIsApplied) {
                addFragment(PlaceholderFragment.getInstance(5, false));
            } else {
                showFragment(PlaceholderFragment.getInstance(2, mBusinessMapListType == TYPE_RESTAURANTS));
            }

            mFAB.setVisibility(View.INVISIBLE);
        }
    }
}
