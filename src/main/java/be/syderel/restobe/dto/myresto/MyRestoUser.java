/*
 * Parcelable holder of a user's id, names, email, phone and token. id and token have no setters,
 * so only the Parcel constructor fills them, and a user built with the no-arg constructor keeps
 * both null.
 */
package be.syderel.restobe.dto.myresto;

import android.os.Parcel;
import android.os.Parcelable;

public class MyRestoUser implements Parcelable {

    /**
     * Lets Android rebuild users, and arrays of users, from a Parcel.
     */
    public static final Creator<MyRestoUser> CREATOR = new Creator<MyRestoUser>() {
        @Override
        public MyRestoUser createFromParcel(Parcel in) {
            return new MyRestoUser(in);
        }

        @Override
        public MyRestoUser[] newArray(int size) {
            return new MyRestoUser[size];
        }
    };

    private String id;
    private String firstName;
    private String lastName;
    private String email;
    private String phone;
    private String token;

    public MyRestoUser() {
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in MyRestoUser(Parcel); writeString accepts
        // null fields.
        dest.writeString(id);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(token);
    }

    /**
     * Reads the six strings in exactly the order writeToParcel wrote them, so adding a field means
     * changing both methods.
     */
    protected MyRestoUser(Parcel in) {
        id = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        email = in.readString();
        phone = in.readString();
        token = in.readString();
    }
}
