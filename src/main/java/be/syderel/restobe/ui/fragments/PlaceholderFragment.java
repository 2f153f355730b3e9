/*
 * Shows a message and one button when a restaurant list has nothing to show, and reports the type
 * to the activity when the button is pressed. Only type 5 picks the filter-results text and button
 * label; every other type gets the no-results ones. getInstance can also hide the button.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;

/**
 * Type 2: no restaurants found, the button opens the filters. Type 5: none match these filters,
 * the button goes back to the list. A press is reported with the type.
 */
public class PlaceholderFragment extends Fragment {

    public static PlaceholderFragment getInstance(int type, boolean hideButton) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("hide_button", hideButton);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_placeholder, container, false);
        // Kept final so that the click listener reports the same type the view was built with.
        final int type = requireArguments().getInt("type");
        TextView text = view.findViewById(R.id.placeholder_text);
        // Any type other than 5, not only 2, falls through to the no-results text.
        text.setText(type == 5 ? R.string.placeholder_no_filter_results_text : R.string.placeholder_no_results_text);
        Button button = view.findViewById(R.id.placeholder_button);
        button.setText(type == 5 ? R.string.placeholder_no_filter_results_button : R.string.placeholder_no_results_button);
        button.setVisibility(requireArguments().getBoolean("hide_button") ? View.GONE : View.VISIBLE);
        // The activity must implement OnPlaceHolderInteractionListener; requireActivity throws if
        // the fragment is not attached.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnPlaceHolderInteractionListener) requireActivity()).onCTAPressed(type);
            }
        });
        return view;
    }

    public interface OnPlaceHolderInteractionListener {
        void onCTAPressed(int ctaType);
    }
}
