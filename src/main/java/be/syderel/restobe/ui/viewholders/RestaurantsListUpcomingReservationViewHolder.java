/*
 * Binds one upcoming reservation into a list row. The restaurant name, hour and guest count are
 * set at once. A business lookup by restaurant id then fills in the image and decides what the
 * button does. setupForReservation stores the reservation in mReservation, which the business
 * reply and setupButton compare against, so replies for a reservation the recycled row no longer
 * shows are ignored. When the business says not to load menus, loadTablebookerRestaurantInfo makes
 * a second request. Both routes end in setupButton, which either opens BusinessDetailActivity on
 * the menu through a deep link or opens the reservation's URL in a browser tab.
 */
package be.syderel.restobe.ui.viewholders;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.dto.tablebooker.TableBookerRestaurant;
import be.syderel.restobe.dto.tablebooker.reservations.Reservation;
import be.syderel.restobe.ui.activities.BusinessDetailActivity;
import be.syderel.restobe.utils.Constants;
import be.syderel.restobe.utils.DateUtils;
import be.syderel.restobe.utils.IntentUtils;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RestaurantsListUpcomingReservationViewHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView name;
    public AppCompatImageView image;
    public AppCompatButton menuButton;
    public AppCompatTextView reservationInfo;
    /**
     * Compared by identity, not equals, so even an equal but distinct Reservation bound later
     * makes older replies drop out.
     */
    private Reservation mReservation;

    public RestaurantsListUpcomingReservationViewHolder(@NonNull View itemView) {

        super(itemView);
        image = itemView.findViewById(R.id.restaurants_list_item_upcoming_reservation_image);
        name = itemView.findViewById(R.id.restaurants_list_item_upcoming_reservation_business_name);
        reservationInfo = itemView.findViewById(R.id.restaurants_list_item_upcoming_reservation_info);
        menuButton = itemView.findViewById(R.id.restaurants_list_item_upcoming_reservation_menu_button);
    }

    /**
     * A null reservation returns before mReservation changes, so the row keeps its old contents
     * and replies for the previous reservation still apply.
     */
    public void setupForReservation(final Reservation reservation){
        if(reservation == null){
            return;
        }
        mReservation = reservation;
        // Hidden until a lookup decides its role, so a recycled row does not show the previous
        // reservation's button; INVISIBLE rather than GONE keeps the row's layout from shifting
        // when the button appears.
        menuButton.setVisibility(View.INVISIBLE);
        name.setText(reservation.getRestaurant() == null ? "" : reservation.getRestaurant().getName());
        // Exactly one guest takes the singular string; any other count, 0 included, is formatted
        // into the plural text, e.g. 4 guests puts "4" into people_placeholder_multiple.
        String guestPlaceHolder = reservation.getGuests() == 1
                ? itemView.getContext().getResources().getString(R.string.people_placeholder_single)
                : String.format(itemView.getContext().getResources().getString(R.string.people_placeholder_multiple), String.valueOf(reservation.getGuests()));
        String info = String.format("%s - %s", DateUtils.getHourFormatted(reservation.getDateFrom()), guestPlaceHolder);
        reservationInfo.setText(info);
        // The business lookup supplies the picture and decides whether menus come from here or
        // from TableBooker. Without a restaurant, or if it fails or parses to null, image and
        // button stay unchanged.
        if (reservation.getRestaurant() == null) {
            return;
        }
        // Volley delivers this listener on the main thread by default, so it can touch the row's
        // views directly.
        Webservices.getInstance(itemView.getContext()).loadBusinessDetails(reservation.getRestaurant().getRestoId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Business business = Business.parseBusiness(response);
                // A reply for a reservation that this row no longer shows is dropped.
                if(business != null && reservation == mReservation) {
                    if(business.hasPictures()){
                        // Only the first picture is shown; Glide cancels any earlier load into the
                        // same ImageView, so an older picture cannot land after this one.
                        Glide.with(itemView.getContext()).load(business.getPictures().get(0)).into(image);
                    } else {
                        image.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.placeholder_restaurant_image));
                    }
                    // Menus served locally give the menu button at once, without the second
                    // request.
                    if(business.shouldLoadMenus()){
                        setupButton(true, reservation);
                    } else {
                        loadTablebookerRestaurantInfo(reservation);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Second lookup, keyed by getTableBookerId. Unlike the first, each outcome shows the button: a
     * parsed restaurant with isHasMenu true gives the menu form, while no menu, a null parse or a
     * network error falls back to the reservation link.
     */
    private void loadTablebookerRestaurantInfo(final Reservation reservation) {
        Webservices.getInstance(itemView.getContext())
                .loadTableBookerRestaurantInfo(reservation.getRestaurant().getTableBookerId(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Gson reads from text, so the JSONObject is turned back into its string
                        // before it is mapped onto the DTO.
                        TableBookerRestaurant restaurant = new Gson().fromJson(response.toString(), TableBookerRestaurant.class);
                        if(restaurant != null && restaurant.isHasMenu()) {
                            setupButton(true, reservation);
                        } else {
                            setupButton(false, reservation);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setupButton(false, reservation);
                    }
                });
    }

    /**
     * This is the only place the button becomes visible. Each call replaces the text and the click
     * listener set by earlier binds, unless the row shows another reservation by now.
     */
    private void setupButton(final boolean hasMenu, final Reservation reservation) {
        if (reservation != mReservation) {
            return;
        }
        menuButton.setVisibility(View.VISIBLE);
        if(hasMenu) {
            menuButton.setText(itemView.getContext().getString(R.string.restaurant_list_upcoming_reservation_button_menu));
        } else {
            menuButton.setText(itemView.getContext().getString(R.string.restaurant_list_upcoming_reservation_button_reservation));
        }
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasMenu and reservation are captured by this listener, so a click acts on the
                // values from the call that set it.
                if(hasMenu) {
                    Intent openMenuIntent = new Intent(itemView.getContext(), BusinessDetailActivity.class);
                    openMenuIntent.setAction(Intent.ACTION_VIEW);
                    // The data URI ends in restaurant/<restoId>/ plus
                    // DEEPLINK_BUSINESS_DETAIL_MENU, e.g. restoId 42 gives restaurant/42/menu
                    // after the scheme.
                    openMenuIntent.setData(Uri.parse("be.tablebooker://restaurant/" +
                            reservation.getRestaurant().getRestoId() +
                            "/" +
                            Constants.DeepLink.DEEPLINK_BUSINESS_DETAIL_MENU));
                    itemView.getContext().startActivity(openMenuIntent);
                } else {
                    // openChromeCustomTab returns without doing anything when this URL is null or
                    // empty.
                    IntentUtils.openChromeCustomTab(itemView.getContext(), reservation.getUrl());
                }
            }
        });
    }
}
