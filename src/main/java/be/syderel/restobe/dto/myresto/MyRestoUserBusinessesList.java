/*
 * Read-only holder of an id, a name and a list of business id strings, with getters only and no
 * setters.
 */
package be.syderel.restobe.dto.myresto;

import java.util.ArrayList;

public class MyRestoUserBusinessesList {

    private String id;
    private String name;
    private ArrayList<String> businessIds;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getBusinessIds() {
        return businessIds;
    }
}
