/*
 * Holds a restaurant's id, its name and whether it has a menu. It is filled from JSON and passed
 * between Android components as a Parcelable.
 */
package be.syderel.restobe.dto.tablebooker;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TableBookerRestaurant implements Parcelable {

    public static final Creator<TableBookerRestaurant> CREATOR = new Creator<TableBookerRestaurant>() {
        @Override
        public TableBookerRestaurant createFromParcel(Parcel in) {
            return new TableBookerRestaurant(in);
        }

        @Override
        public TableBookerRestaurant[] newArray(int size) {
            return new TableBookerRestaurant[size];
        }
    };

    private String id;
    private String name;
    /**
     * Maps the JSON key has_menu onto hasMenu. When the key is absent, the field keeps its default
     * of false.
     */
    @SerializedName("has_menu")
    private boolean hasMenu;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isHasMenu() {
        return hasMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The boolean goes out as byte 1 for true and 0 for false, and the constructor reads any
        // nonzero byte as true. The constructor must read id, name and this byte in the same order
        // they are written.
        dest.writeByte((byte) (hasMenu ? 1 : 0));
    }

    protected TableBookerRestaurant(Parcel in) {
        id = in.readString();
        name = in.readString();
        hasMenu = in.readByte() != 0;
    }
}
