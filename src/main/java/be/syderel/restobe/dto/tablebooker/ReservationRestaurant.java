package be.syderel.restobe.dto.tablebooker;

/**
 * The restaurant of a reservation, with its id at the resto service and at TableBooker.
 */
public class ReservationRestaurant {

    private String name;

    private String restoId;

    private String tableBookerId;

    public String getName() {
        return name;
    }

    public String getRestoId() {
        return restoId;
    }

    public String getTableBookerId() {
        return tableBookerId;
    }
}
