/*
 * Holds a promotion's id and name and lets Android copy it through a Parcel, with CREATOR
 * rebuilding it through the protected Parcel constructor.
 */
package be.syderel.restobe.dto.tablebooker.promotions;

import android.os.Parcel;
import android.os.Parcelable;

public class TableBookerPromotion implements Parcelable {

    public static final Creator<TableBookerPromotion> CREATOR = new Creator<TableBookerPromotion>() {
        @Override
        public TableBookerPromotion createFromParcel(Parcel in) {
            return new TableBookerPromotion(in);
        }

        @Override
        public TableBookerPromotion[] newArray(int size) {
            return new TableBookerPromotion[size];
        }
    };

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    protected TableBookerPromotion(Parcel in) {
        // Reads id and then name, the order writeToParcel writes them; changing only one side
        // would swap the two values. Null strings survive, since writeString and readString both
        // accept null.
        id = in.readString();
        name = in.readString();
    }
}
