package be.syderel.restobe.dto.tablebooker.reservations;

import java.util.ArrayList;

/**
 * Hours with a free table on one day, each as "HH:mm".
 */
public class TableBookerAvailableHoursResponse {

    private ArrayList<String> hours;

    public ArrayList<String> getHours() {
        return hours;
    }
}
