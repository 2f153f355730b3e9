/*
 * Supplies BusinessMapListFragment with search results. newInstance turns the selected kitchen and
 * budget facets into comma-joined strings and stores them with the location and the client-side
 * filters. loadBusinesses sends the search and filters each reply in the observer. The observer
 * builds a new list every time and passes it on together with whether any filter is set.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.dto.resto.FacetValue;
import be.syderel.restobe.dto.resto.SearchResponse;
import be.syderel.restobe.utils.Constants;
import be.syderel.restobe.viewmodels.SearchResponseViewModel;

import java.util.ArrayList;

/**
 * The server filters on location, kitchens and budgets; promotions, Michelin stars and Gault
 * Millau score are applied here to the returned businesses.
 */
public class SearchBusinessMapListFragment extends BusinessMapListFragment {

    /**
     * The selector ids are not needed: the search takes the selected values as cuisine and priceRange.
     */
    public static SearchBusinessMapListFragment newInstance(String locationName, String kitchenIdSelector, String budgetIdSelector,
                                                            ArrayList<FacetValue> kitchenFacets, ArrayList<FacetValue> budgetFacets,
                                                            boolean showOnlyPromotions, int michelinStars, int gaultMillauScore) {
        SearchBusinessMapListFragment fragment = new SearchBusinessMapListFragment();
        Bundle args = new Bundle();
        args.putString("location_name", locationName);
        // Null when no kitchen is selected; the cuisine is then absent from both the search and
        // filterIsApplied.
        args.putString("cuisine", selectedValues(kitchenFacets));
        args.putString("price_range", selectedValues(budgetFacets));
        args.putBoolean("promotions", showOnlyPromotions);
        args.putInt("michelin_stars", michelinStars);
        args.putInt("gault_millau_score", gaultMillauScore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadBusinesses() {
        final Bundle args = requireArguments();
        // True when any server or client filter is set; a score of 0 or less counts as unset.
        final boolean filterIsApplied = args.getString("cuisine") != null || args.getString("price_range") != null
                || args.getBoolean("promotions") || args.getInt("michelin_stars") > 0 || args.getInt("gault_millau_score") > 0;
        SearchResponseViewModel viewModel = new ViewModelProvider(this).get(SearchResponseViewModel.class);
        viewModel.getSearchResponse().observe(getViewLifecycleOwner(), new Observer<SearchResponse>() {
            @Override
            public void onChanged(SearchResponse searchResponse) {
                // An empty list, not null, is passed on when the reply is null or has no
                // businesses.
                ArrayList<Business> businesses = new ArrayList<>();
                if (searchResponse != null && searchResponse.getBusinesses() != null) {
                    for (Business business : searchResponse.getBusinesses()) {
                        // Example: with promotions on, 1 Michelin star and a score of 0, a
                        // business needs a non-empty promotion and at least 1 star. One with an
                        // empty promotion text or 0 stars is dropped, and the score threshold of 0
                        // keeps any non-negative score.
                        if ((!args.getBoolean("promotions") || !TextUtils.isEmpty(business.getPromotion()))
                                && business.getMichelinStars() >= args.getInt("michelin_stars")
                                && business.getGaultMillauScore() >= args.getInt("gault_millau_score")) {
                            businesses.add(business);
                        }
                    }
                }
                showBusinesses(businesses, filterIsApplied);
            }
        });

        // Only one page is requested, so the client-side filters run on that page alone; price
        // range and cuisine go in their own parameter positions.
        viewModel.loadSearchResponse(null, 0, null, null, args.getString("location_name"), null, null, args.getString("price_range"),
                null, null, args.getString("cuisine"), false, 0, Constants.UI.NUMBER_OF_ITEMS_PER_SEARCH_PAGE);
    }

    /**
     * The comma-joined values of the selected facets, or null when none is selected.
     */
    private static String selectedValues(ArrayList<FacetValue> facets) {
        ArrayList<String> values = new ArrayList<>();
        if (facets != null) {
            for (FacetValue facet : facets) {
                if (facet.isSelected())
                    values.add(facet.getValue());
            }
        }
        // Example: three facets with values "1", "2" and "3", of which the first and third are
        // selected, give "1,3". None selected gives null, not an empty string.
        return values.isEmpty() ? null : TextUtils.join(",", values);
    }
}
