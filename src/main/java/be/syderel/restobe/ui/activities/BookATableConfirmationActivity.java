/*
 * Shows the confirmation screen after a table reservation is posted. onCreate reads four optional
 * intent extras: business, restaurant, reservation response and reservation time. It sets the
 * toolbar titles when a business is present and shows a close icon as the home button. It then
 * passes all four values to BookATableConfirmationFragment, with null standing for any extra that
 * was missing.
 */
package be.syderel.restobe.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.dto.tablebooker.TableBookerRestaurant;
import be.syderel.restobe.dto.tablebooker.reservations.PostReservationResponse;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;
import be.syderel.restobe.ui.fragments.BookATableConfirmationFragment;

public class BookATableConfirmationActivity extends BaseToolbarActivity {

    /**
     * Keys callers must use for the extras of the intent that starts this activity. The first
     * three carry Parcelable values and the time key carries a String.
     */
    public static final String EXTRA_BUSINESS_KEY = "business_key";
    public static final String EXTRA_TABLEBOOKER_RESTAURANT_KEY = "tablebooker_restaurant_key";
    public static final String EXTRA_RESERVATION_RESPONSE_KEY = "reservation_response_key";
    public static final String EXTRA_RESERVATION_TIME_KEY = "reservation_time_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_atable_confirmation);

//      ********** EXTRAS **********
        Business business = null;
        TableBookerRestaurant restaurant = null;
        String reservationTime = null;
        PostReservationResponse response = null;
        // Each extra is read only when its key is present, so an absent key leaves its local at
        // null instead of failing.
        if (getIntent() != null && getIntent().getExtras() != null) {
//          EXTRA_BUSINESS_KEY
            if (getIntent().getExtras().containsKey(EXTRA_BUSINESS_KEY))
                business = getIntent().getParcelableExtra(EXTRA_BUSINESS_KEY);

//          EXTRA_TABLEBOOKER_RESTAURANT_KEY
            if (getIntent().getExtras().containsKey(EXTRA_TABLEBOOKER_RESTAURANT_KEY))
                restaurant = getIntent().getParcelableExtra(EXTRA_TABLEBOOKER_RESTAURANT_KEY);

//          EXTRA_RESERVATION_RESPONSE_KEY
            if (getIntent().getExtras().containsKey(EXTRA_RESERVATION_RESPONSE_KEY))
                response = getIntent().getParcelableExtra(EXTRA_RESERVATION_RESPONSE_KEY);

//          EXTRA_RESERVATION_TIME_KEY
            if (getIntent().getExtras().containsKey(EXTRA_RESERVATION_TIME_KEY))
                reservationTime = getIntent().getStringExtra(EXTRA_RESERVATION_TIME_KEY);
        }

//      ********** SETUP TOOLBAR TITLES **********
        if (business != null) {
            // Without a business, no toolbar titles are set here.
            setupToolbarTitles(getResources().getString(R.string.book_a_table_title), business.getBusinessName());
        }

        showBackArrow();
        // Runs after showBackArrow, so the home button it shows gets the close drawable.
        changeHomeIcon(R.drawable.ic_close);

//      ********** FRAGMENT **********
        showFragment(BookATableConfirmationFragment.newInstance(response, business, restaurant, reservationTime));
    }
}
