/*
 * Builds the filter screen from check boxes for kitchen and budget facets, a promotions check box
 * and two score spinners, and hands the chosen values to the activity through
 * OnFragmentInteractionListener. The facet lists come from the arguments or, when no kitchens are
 * given, from a search run through SearchResponseViewModel, whose reply replaces both lists and
 * redraws them. The check boxes write straight into the shared FacetValue objects. As a result,
 * resetFilters, onKitchenSelected and the filter button all act on the same lists, and each
 * outside change of selection is followed by showFacets to redraw.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Facet;
import be.syderel.restobe.dto.resto.FacetValue;
import be.syderel.restobe.dto.resto.SearchResponse;
import be.syderel.restobe.ui.dialogs.KitchenFiltersDialog;
import be.syderel.restobe.utils.Constants;
import be.syderel.restobe.viewmodels.SearchResponseViewModel;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Kitchens, budgets, promotions only, Michelin stars and Gault Millau score. Facets are selected
 * in place and handed back as they are when the filter button is pressed.
 */
public class FiltersFragment extends Fragment {

    /**
     * The kitchen facets shown and edited here. The field is replaced when loaded facets arrive,
     * and the current list object is what the kitchen dialog and the filter callback receive.
     */
    private ArrayList<FacetValue> mKitchenFacets;
    /**
     * Budget facets; unlike kitchens, every one of them is drawn.
     */
    private ArrayList<FacetValue> mBudgetFacets;

    private LinearLayout mKitchensLayout;
    private LinearLayout mBudgetsLayout;
    private CheckBox mPromotionsCheckBox;
    private Spinner mMichelinSpinner;
    private Spinner mGaultMillauSpinner;

    /**
     * Without kitchen facets, the KITCHEN_ID and BUDGET_ID facets of a search on locationName are
     * loaded: the selector ids and limitNumberOfResults are not needed.
     */
    public static FiltersFragment newInstance(ArrayList<FacetValue> kitchenFacets, ArrayList<FacetValue> budgetFacets, String locationName,
                                              String kitchenSelectorId, String budgetSelectorId, boolean limitNumberOfResults,
                                              boolean promotions, int michelin, int gaultMillau) {
        FiltersFragment fragment = new FiltersFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("kitchen_facets", kitchenFacets);
        args.putParcelableArrayList("budget_facets", budgetFacets);
        args.putString("location_name", locationName);
        args.putBoolean("promotions", promotions);
        args.putInt("michelin", michelin);
        args.putInt("gault_millau", gaultMillau);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filters, container, false);
        Bundle args = requireArguments();
        mKitchensLayout = view.findViewById(R.id.filters_kitchens);
        mBudgetsLayout = view.findViewById(R.id.filters_budgets);
        mPromotionsCheckBox = view.findViewById(R.id.filters_promotions);
        mPromotionsCheckBox.setChecked(args.getBoolean("promotions"));
        // The spinner position comes from the passed score, and setupScoreSpinner stores min in
        // the tag so that getScore can turn a position back into a score.
        mMichelinSpinner = setupScoreSpinner(view.findViewById(R.id.filters_michelin), R.string.filters_michelin, Constants.Search.MIN_MICHELIN_STARS, Constants.Search.MAX_MICHELIN_STARS, args.getInt("michelin"));
        mGaultMillauSpinner = setupScoreSpinner(view.findViewById(R.id.filters_gault_millau), R.string.filters_gault_millau, Constants.Search.MIN_GAULT_MILLAU_FILTER_SCORE, Constants.Search.MAX_GAULT_MILLAU_FILTER_SCORE, args.getInt("gault_millau"));

        view.findViewById(R.id.filters_more_kitchens).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is read at click time, so the dialog sees the loaded facets if the
                // search reply has already arrived.
                KitchenFiltersDialog.newInstance(mKitchenFacets).show(getParentFragmentManager(), null);
            }
        });
        // The lists, the check box and both spinners are read at the moment of the press; the
        // activity must implement OnFragmentInteractionListener.
        view.findViewById(R.id.filters_filter_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFragmentInteractionListener) requireActivity()).onFilterButtonPressed(mKitchenFacets, mBudgetFacets,
                        mPromotionsCheckBox.isChecked(), getScore(mMichelinSpinner), getScore(mGaultMillauSpinner));
            }
        });

        mKitchenFacets = args.getParcelableArrayList("kitchen_facets");
        mBudgetFacets = args.getParcelableArrayList("budget_facets");
        // An empty or missing kitchen list triggers loading. Budgets are reset too, so that
        // showFacets below has non-null lists to draw until the reply comes.
        if (mKitchenFacets == null || mKitchenFacets.isEmpty()) {
            mKitchenFacets = new ArrayList<>();
            mBudgetFacets = new ArrayList<>();
            loadFacets();
        }
        // While loading is pending, both lists are empty and this only clears the layouts.
        showFacets();
        return view;
    }

    private void loadFacets() {
        // ViewModelProvider(this) scopes the view model to this fragment.
        SearchResponseViewModel viewModel = new ViewModelProvider(this).get(SearchResponseViewModel.class);
        viewModel.getSearchResponse().observe(getViewLifecycleOwner(), new Observer<SearchResponse>() {
            @Override
            public void onChanged(SearchResponse searchResponse) {
                // A null reply, or one without facets, leaves the current lists and check boxes
                // unchanged.
                if (searchResponse != null && searchResponse.getFacets() != null) {
                    for (Facet facet : searchResponse.getFacets()) {
                        // Facets are matched by selector; if the reply has no kitchen or no budget
                        // facet, that list stays empty.
                        if (Facet.KITCHEN_ID.equals(facet.getSelector()))
                            mKitchenFacets = facet.getFacetValues();
                        else if (Facet.BUDGET_ID.equals(facet.getSelector()))
                            mBudgetFacets = facet.getFacetValues();
                    }
                    showFacets();
                }
            }
        });
        // Only the location name and one page size are passed; the reply is read for its facets,
        // not its businesses.
        viewModel.loadSearchResponse(null, 0, null, null, requireArguments().getString("location_name"), null, null, null,
                null, null, null, false, 0, Constants.UI.NUMBER_OF_ITEMS_PER_SEARCH_PAGE);
    }

    /**
     * Option 0 is "any" (score 0); option i is the score min + i - 1.
     */
    private Spinner setupScoreSpinner(Spinner spinner, int titleResource, int min, int max, int score) {
        ArrayList<String> options = new ArrayList<>();
        // The loop starts at min - 1 to add the extra "any" option. With min 1 and max 3, i runs
        // from 0 to 3, giving any, 1, 2, 3. A score of 2 selects position max(0, min(2, 3) - 1 +
        // 1) = 2, which is option "2". A score of 0 selects position 0 ("any"), and a score of 5
        // is clamped to 3, which is position 3.
        for (int i = min - 1; i <= max; i++) {
            // Each option is the title string formatted with either the "any" text or the number.
            options.add(getString(titleResource, i < min ? getString(R.string.filters_any) : String.valueOf(i)));
        }
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, options));
        spinner.setSelection(Math.max(0, Math.min(score, max) - min + 1));
        spinner.setTag(min);
        return spinner;
    }

    private static int getScore(Spinner spinner) {
        // Reverses the mapping of setupScoreSpinner. With tag (min) 1 and position 2, the score is
        // 1 + 2 - 1 = 2; position 0 gives 0, meaning no minimum.
        return spinner.getSelectedItemPosition() > 0 ? (int) spinner.getTag() + spinner.getSelectedItemPosition() - 1 : 0;
    }

    private void showFacets() {
        // Kitchens past the most-picked count stay hidden unless they are selected; passing the
        // budget list's size shows every budget.
        showToggles(mKitchensLayout, mKitchenFacets, Constants.UI.NUMBER_OF_MOST_PICKED_KITCHEN_FILTERS);
        showToggles(mBudgetsLayout, mBudgetFacets, mBudgetFacets.size());
    }

    /**
     * A check box for each of the first numberShown facets, and for any other selected one.
     */
    private static void showToggles(LinearLayout layout, ArrayList<FacetValue> facets, int numberShown) {
        // The views are rebuilt from the facets each time, so every redraw shows the current
        // selection.
        layout.removeAllViews();
        for (int i = 0; i < facets.size(); i++) {
            final FacetValue facetValue = facets.get(i);
            // A selected facet past numberShown still gets a box, so a kitchen chosen in the
            // dialog stays visible and can be unchecked here.
            if (i < numberShown || facetValue.isSelected()) {
                CheckBox toggle = new CheckBox(layout.getContext());
                toggle.setText(facetValue.getName());
                toggle.setChecked(facetValue.isSelected());
                toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The listener writes into the FacetValue itself; the fragment keeps no
                        // separate selection state.
                        facetValue.setSelected(isChecked);
                    }
                });
                layout.addView(toggle);
            }
        }
    }

    /**
     * Clears the selection on every facet object, unchecks promotions and puts both spinners on
     * position 0 ("any"). It then redraws, so kitchens past the most-picked count disappear again.
     */
    public void resetFilters() {
        for (FacetValue kitchen : mKitchenFacets) {
            kitchen.setSelected(false);
        }
        for (FacetValue budget : mBudgetFacets) {
            budget.setSelected(false);
        }
        mPromotionsCheckBox.setChecked(false);
        mMichelinSpinner.setSelection(0);
        mGaultMillauSpinner.setSelection(0);
        showFacets();
    }

    /**
     * facetValue is a copy from the kitchen dialog: the kitchen with its value is selected.
     */
    public void onKitchenSelected(FacetValue facetValue) {
        for (FacetValue kitchen : mKitchenFacets) {
            // Objects.equals also matches two null values. Every kitchen with an equal value is
            // selected, and none is if the value is not in the list.
            if (Objects.equals(kitchen.getValue(), facetValue.getValue()))
                kitchen.setSelected(true);
        }
        // Redraws so that a kitchen past the most-picked count shows up once it is selected.
        showFacets();
    }

    public interface OnFragmentInteractionListener {
        /**
         * A score is 0 when its spinner is on "any"; the facet lists are the same objects this
         * fragment edited.
         */
        void onFilterButtonPressed(ArrayList<FacetValue> kitchenFacets, ArrayList<FacetValue> budgetFacets, boolean promotions, int michelinStars, int gaultMillauAmount);
    }
}
