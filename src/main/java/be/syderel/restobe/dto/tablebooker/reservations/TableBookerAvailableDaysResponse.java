package be.syderel.restobe.dto.tablebooker.reservations;

import java.util.ArrayList;

/**
 * Days with a free table, each as "yyyy-MM-dd".
 */
public class TableBookerAvailableDaysResponse {

    private ArrayList<String> days;

    public ArrayList<String> getDays() {
        return days;
    }
}
