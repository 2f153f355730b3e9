/*
 * Lists the items of one menu, whose id comes from newInstance, by loading it through
 * TableBookerMenuViewModel and showing each item as a plain text row. The adapter is only set when
 * a non-null menu arrives; until then, ListFragment shows its loading indicator.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.fragment.app.ListFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.viewmodels.TableBookerMenuViewModel;

public class MenuItemsFragment extends ListFragment {

    public static MenuItemsFragment newInstance(String menuId) {
        MenuItemsFragment fragment = new MenuItemsFragment();
        Bundle args = new Bundle();
        args.putString("menu_id", menuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The super call sets up the ListFragment's own views, which setListAdapter below relies
        // on.
        super.onViewCreated(view, savedInstanceState);
        TableBookerMenuViewModel viewModel = new ViewModelProvider(this).get(TableBookerMenuViewModel.class);
        viewModel.getTableBookerMenu().observe(getViewLifecycleOwner(), new Observer<TableBookerMenu>() {
            @Override
            public void onChanged(TableBookerMenu menu) {
                if (menu != null) {
                    // simple_list_item_1 rows show the toString() of each item.
                    setListAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, menu.getItems()));
                }
            }
        });
        viewModel.loadMenu(getArguments().getString("menu_id"));
    }
}
