/*
 * Holds a menu's id, name and item strings. Values come only from reflective filling, and items is
 * null, not empty, when never set.
 */
package be.syderel.restobe.dto.tablebooker;

import java.util.ArrayList;

public class TableBookerMenu {

    private String id;
    private String name;
    private ArrayList<String> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getItems() {
        return items;
    }
}
