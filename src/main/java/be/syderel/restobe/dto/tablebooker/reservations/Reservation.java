/*
 * Holds one table reservation as Gson parses it from JSON, with date_from and date_to mapped onto
 * string fields. The date getters parse those strings through DateUtils on every call.
 * shouldBeShowedOnHomeScreen compares both parsed dates with the current clock to decide whether
 * the reservation card appears on the home screen.
 */
package be.syderel.restobe.dto.tablebooker.reservations;

import be.syderel.restobe.dto.tablebooker.Customer;
import be.syderel.restobe.dto.tablebooker.ReservationRestaurant;
import be.syderel.restobe.utils.Constants;
import be.syderel.restobe.utils.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Reservation {
    private String id;

    private Customer customer;

    private ReservationRestaurant restaurant;

    private int guests;

    @SerializedName("date_from")
    private String dateFrom;

    @SerializedName("date_to")
    private String dateTo;

    private String status;

    private String created;

    private String updated;

    private String url;

    /**
     * No-argument constructor, usable by Gson when it builds the object from JSON.
     */
    public Reservation() {
    }

    public Reservation(String id, Customer customer, ReservationRestaurant restaurant, int guests, String dateFrom,
                       String dateTo, String status, String created, String updated, String url) {

        this.id = id;
        this.customer = customer;
        this.restaurant = restaurant;
        this.guests = guests;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.status = status;
        this.created = created;
        this.updated = updated;
        this.url = url;
    }

    public ReservationRestaurant getRestaurant() {
        return restaurant;
    }

    public int getGuests() {
        return guests;
    }

    /**
     * Parses the stored string on each call, so repeated calls return new Date objects.
     */
    public Date getDateFrom() {

        return DateUtils.getStringDateFormatted(dateFrom);
    }

    public Date getDateTo() {
        return DateUtils.getStringDateFormatted(dateTo);
    }

    public String getUrl() {
        return url;
    }

    public String getStatus() {
        return status;
    }

    public boolean shouldBeShowedOnHomeScreen() {
        // Milliseconds the start must lie beyond now for the card to be shown.
        long validReservationThreshold = Constants.BookATable.NUMBER_OF_MILLISECONDS_BEFORE_RESERVATION_CARD_ON_HOME_SCREEN;
        long currentTime = new Date().getTime();
        long reservationFromTime = getDateFrom().getTime();

        // True only when the start is at least the threshold ahead of now. For example, with a
        // threshold of 3600000 ms, a start 30 minutes away gives false and a start two hours away
        // gives true.
        boolean reservationLaterThanNow = reservationFromTime - validReservationThreshold >= currentTime;

        // Both conditions must hold: the start must be far enough ahead and the end must not have
        // passed. Each call parses both date strings again.
        return reservationLaterThanNow && currentTime <= getDateTo().getTime();
    }
}
