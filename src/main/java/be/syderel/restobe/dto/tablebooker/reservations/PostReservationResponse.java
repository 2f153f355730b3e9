/*
 * Holds an id and a status string and can be copied between Android components through a Parcel.
 */
package be.syderel.restobe.dto.tablebooker.reservations;

import android.os.Parcel;
import android.os.Parcelable;

public class PostReservationResponse implements Parcelable {

    public static final Creator<PostReservationResponse> CREATOR = new Creator<PostReservationResponse>() {
        @Override
        public PostReservationResponse createFromParcel(Parcel in) {
            return new PostReservationResponse(in);
        }

        @Override
        public PostReservationResponse[] newArray(int size) {
            return new PostReservationResponse[size];
        }
    };

    private String id;
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(status);
    }

    protected PostReservationResponse(Parcel in) {
        // Reads id and then status, matching writeToParcel. Both methods must change together, or
        // the fields come back swapped or misaligned.
        id = in.readString();
        status = in.readString();
    }
}
