/*
 * Shows a single text line confirming a booking. The reservation response, business, restaurant
 * and time are packed into arguments by newInstance and formatted in onCreateView. Any of them can
 * be missing, and an empty string takes its place.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.dto.tablebooker.TableBookerRestaurant;
import be.syderel.restobe.dto.tablebooker.reservations.PostReservationResponse;

/** Business (else restaurant) name, time, reservation id and status of a booking. */
public class BookATableConfirmationFragment extends Fragment {

    /**
     * All values go into the arguments bundle, so they survive the fragment being recreated.
     * Business and restaurant may be null, and the view then falls back.
     */
    public static BookATableConfirmationFragment newInstance(PostReservationResponse response, Business business, TableBookerRestaurant restaurant, String time) {
        BookATableConfirmationFragment fragment = new BookATableConfirmationFragment();
        Bundle args = new Bundle();
        args.putParcelable("response", response);
        args.putParcelable("business", business);
        args.putParcelable("restaurant", restaurant);
        args.putString("time", time);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        PostReservationResponse response = args.getParcelable("response");
        Business business = args.getParcelable("business");
        TableBookerRestaurant restaurant = args.getParcelable("restaurant");
        // The view is a TextView built in code, with no layout file.
        TextView view = new TextView(getContext());
        // The name is the business name if there is a business, otherwise the restaurant name,
        // otherwise empty. A missing response leaves the id and status empty, and a missing time
        // becomes "".
        view.setText(getString(R.string.book_a_table_confirmation,
                business != null ? business.getBusinessName() : restaurant != null ? restaurant.getName() : "",
                args.getString("time", ""),
                response != null ? response.getId() : "",
                response != null ? response.getStatus() : ""));
        return view;
    }
}
