/*
 * Filter screen that reads the current filter state from intent extras, builds FiltersFragment
 * from it, and returns the chosen filters as an activity result. Kitchen picks from
 * KitchenFiltersDialog and taps on the reset button are forwarded to the fragment. When the
 * fragment reports its filter button, a result intent is built with RESULT_OK and the activity
 * finishes; the facet lists go under this class's keys, while promotions and rating values use
 * BusinessMapListActivity's keys.
 */
package be.syderel.restobe.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.FacetValue;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;
import be.syderel.restobe.ui.dialogs.KitchenFiltersDialog;
import be.syderel.restobe.ui.fragments.FiltersFragment;

import java.util.ArrayList;

public class FiltersActivity extends BaseToolbarActivity implements FiltersFragment.OnFragmentInteractionListener, KitchenFiltersDialog.OnKitchenDialogItemSelectedListener {

    /**
     * Request code callers can use when starting this screen for a result.
     */
    public static final int REQUEST_FILTERS = 0;
    public static final String EXTRA_LIMIT_NUMBER_OF_RESULTS = "limit_nubmer_of_results";
    public static final String EXTRA_KITCHEN_SELECTOR_ID = "kitchen_selector_id";
    public static final String EXTRA_KITCHEN_FACETS = "kitchen_facets";
    public static final String EXTRA_BUDGET_FACETS = "budget_facets";
    public static final String EXTRA_BUDGET_SELECTOR_ID = "budget_selector_id";
    public static final String EXTRA_LOCATION_NAME = "location_name";
    public static final String EXTRA_FILTER_PROMOTIONS = "filter_promotions";
    public static final String EXTRA_FILTER_MICHELIN = "filter_michelin";
    public static final String EXTRA_FILTER_GAULT_MILLAU = "filter_gault_millau";
    /**
     * Stays null when the intent has no extras; every use below checks for null.
     */
    private FiltersFragment mFiltersFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);

        setupToolbarTitle(getResources().getString(R.string.filters_title));
        showBackArrow();
        // A close icon replaces the default back arrow in the toolbar.
        changeHomeIcon(R.drawable.ic_close);

        // The fragment is only created when extras exist; otherwise the screen shows no filters,
        // and reset and kitchen picks do nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Missing facet extras become empty lists, so the fragment never receives null lists;
            // strings default to null, booleans to false, ints to 0.
            final ArrayList<FacetValue> kitchenFacets = getIntent().getExtras().containsKey(EXTRA_KITCHEN_FACETS) ?
                    getIntent().getParcelableArrayListExtra(EXTRA_KITCHEN_FACETS) : new ArrayList<FacetValue>();

            final ArrayList<FacetValue> budgetFacets = getIntent().getExtras().containsKey(EXTRA_BUDGET_FACETS) ?
                    getIntent().getParcelableArrayListExtra(EXTRA_BUDGET_FACETS) : new ArrayList<FacetValue>();

            final String locationName = getIntent().getExtras().containsKey(EXTRA_LOCATION_NAME) ?
                    getIntent().getStringExtra(EXTRA_LOCATION_NAME) : null;

            final String kitchenSelectorId = getIntent().getExtras().containsKey(EXTRA_KITCHEN_SELECTOR_ID) ?
                    getIntent().getStringExtra(EXTRA_KITCHEN_SELECTOR_ID) : null;

            final String budgetSelectorId = getIntent().getExtras().containsKey(EXTRA_BUDGET_SELECTOR_ID) ?
                    getIntent().getStringExtra(EXTRA_BUDGET_SELECTOR_ID) : null;

            final boolean promotions = getIntent().getExtras().containsKey(EXTRA_FILTER_PROMOTIONS) ?
                    getIntent().getBooleanExtra(EXTRA_FILTER_PROMOTIONS, false) : false;

            // Example: an intent carrying only EXTRA_FILTER_MICHELIN with value 2 yields michelin
            // 2, gaultMillau 0, promotions false and empty facet lists.
            final int michelin = getIntent().getExtras().containsKey(EXTRA_FILTER_MICHELIN) ?
                    getIntent().getIntExtra(EXTRA_FILTER_MICHELIN, 0) : 0;

            final int gaultMillau = getIntent().getExtras().containsKey(EXTRA_FILTER_GAULT_MILLAU) ?
                    getIntent().getIntExtra(EXTRA_FILTER_GAULT_MILLAU, 0) : 0;

            final boolean limitNumberOfResults = getIntent().getExtras().containsKey(EXTRA_LIMIT_NUMBER_OF_RESULTS) ?
                    getIntent().getBooleanExtra(EXTRA_LIMIT_NUMBER_OF_RESULTS, false) : false;

            mFiltersFragment = FiltersFragment.newInstance(kitchenFacets, budgetFacets,
                    locationName, kitchenSelectorId, budgetSelectorId, limitNumberOfResults,
                    promotions, michelin, gaultMillau);

            showFragment(mFiltersFragment);
        }

         findViewById(R.id.filters_reset_button).setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 if (mFiltersFragment != null) {
                     mFiltersFragment.resetFilters();
                 }
             }
         });
    }

    @Override
    public void onFilterDialogItemSelected(FacetValue facetValue) {
        if (mFiltersFragment != null) {
            mFiltersFragment.onKitchenSelected(facetValue);
        }
    }

    @Override
    public void onFilterButtonPressed(ArrayList<FacetValue> kitchenFacets, ArrayList<FacetValue> budgetFacets, boolean promotions, int michelinStars, int gaultMillauAmount) {
        // The lists from the fragment are passed back unchanged, so the caller reads the kitchen
        // and budget facets with the same keys it used to start this screen.
        final Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_KITCHEN_FACETS, kitchenFacets);
        returnIntent.putExtra(EXTRA_BUDGET_FACETS, budgetFacets);
        returnIntent.putExtra(BusinessMapListActivity.EXTRA_FILTER_PROMOTIONS, promotions);
        returnIntent.putExtra(BusinessMapListActivity.EXTRA_FILTER_MICHELIN, michelinStars);
        returnIntent.putExtra(BusinessMapListActivity.EXTRA_FILTER_GAULT_MILLAU, gaultMillauAmount);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
