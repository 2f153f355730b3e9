package be.syderel.restobe.dto.myresto;

import java.util.ArrayList;

/**
 * A list the user keeps, naming its businesses by id.
 */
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
