/*
 * Supplies BusinessMapListFragment with the businesses of one restaurant list. newInstance keeps
 * only the list's id, and loadBusinesses loads all lists through ListsBusinessResponseViewModel
 * and picks out the one with that id each time a reply arrives.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import be.syderel.restobe.dto.resto.List;
import be.syderel.restobe.dto.resto.ListsBusinessesResponse;
import be.syderel.restobe.viewmodels.ListsBusinessResponseViewModel;

/**
 * The businesses of one restaurant list, freshly loaded and found in the reply by the list's id.
 */
public class RestaurantsBusinessMapListFragment extends BusinessMapListFragment {

    public static RestaurantsBusinessMapListFragment newInstance(List restaurantsList) {
        RestaurantsBusinessMapListFragment fragment = new RestaurantsBusinessMapListFragment();
        Bundle args = new Bundle();
        // Only the id is stored, so the businesses shown come from the new reply, not from the
        // object passed in.
        args.putString("restaurants_list_id", restaurantsList.getId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadBusinesses() {
        final String restaurantsListId = requireArguments().getString("restaurants_list_id");
        ListsBusinessResponseViewModel viewModel = new ViewModelProvider(this).get(ListsBusinessResponseViewModel.class);
        viewModel.getListsResponse().observe(getViewLifecycleOwner(), new Observer<ListsBusinessesResponse>() {
            @Override
            public void onChanged(ListsBusinessesResponse listsBusinessesResponse) {
                // A null reply, a reply without lists, or no list with that id all lead to
                // showBusinesses(null, false).
                List list = listsBusinessesResponse == null || listsBusinessesResponse.getLists() == null
                        ? null : listsBusinessesResponse.getListWithId(restaurantsListId);
                // false is passed because no filter applies to a restaurant list.
                showBusinesses(list == null ? null : list.getBusinesses(), false);
            }
        });
        viewModel.loadListsResponse(null, null, null);
    }
}
