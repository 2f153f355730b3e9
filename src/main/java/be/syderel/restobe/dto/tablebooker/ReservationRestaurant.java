/*
 * Holds a restaurant's name with its restoId and tableBookerId. The fields have getters only and
 * stay null unless set by reflection.
 */
package be.syderel.restobe.dto.tablebooker;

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
