/*
 * Shows the kitchen facets as a single-choice list in an AlertDialog. The facets travel in the
 * fragment arguments. A tap hands the chosen FacetValue to the host activity, which must implement
 * OnKitchenDialogItemSelectedListener.
 */
package be.syderel.restobe.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.FacetValue;

import java.util.ArrayList;

/**
 * Lists all kitchens; the picked one goes to the host activity's OnKitchenDialogItemSelectedListener.
 */
public class KitchenFiltersDialog extends DialogFragment {

    public static KitchenFiltersDialog newInstance(ArrayList<FacetValue> kitchenFacets) {
        KitchenFiltersDialog dialog = new KitchenFiltersDialog();
        Bundle args = new Bundle();
        // Stored in the arguments rather than a field, so the facets are still there when the
        // dialog is recreated.
        args.putParcelableArrayList("kitchen_facets", kitchenFacets);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<FacetValue> kitchenFacets = requireArguments().getParcelableArrayList("kitchen_facets");
        // names keeps the facet order, so the tapped index which selects the matching FacetValue.
        String[] names = new String[kitchenFacets.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = kitchenFacets.get(i).getName();
        }
        // On a tap, the host activity is cast to OnKitchenDialogItemSelectedListener. An activity
        // that does not implement it throws ClassCastException at that moment.
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.filters_kitchen).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((OnKitchenDialogItemSelectedListener) requireActivity()).onFilterDialogItemSelected(kitchenFacets.get(which));
            }
        }).create();
    }

    public interface OnKitchenDialogItemSelectedListener {
        void onFilterDialogItemSelected(FacetValue facetValue);
    }
}
