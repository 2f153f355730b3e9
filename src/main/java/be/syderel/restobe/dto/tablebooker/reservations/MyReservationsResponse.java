/*
 * Wraps the reservations list of a reply that ReplyParser fills through Gson.
 */
package be.syderel.restobe.dto.tablebooker.reservations;

import java.util.ArrayList;

public class MyReservationsResponse {

    private ArrayList<Reservation> reservations;

    public ArrayList<Reservation> getReservations() {
        return reservations;
    }
}
