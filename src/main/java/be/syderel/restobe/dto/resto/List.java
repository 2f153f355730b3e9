/*
 * Holds one list of businesses with its id and name, built either from XML or from a Parcel.
 * parseLists walks the children of a container element and sends each list element to parseList,
 * which reads id and name as text and the nested businesses through Business.parseBusinesses;
 * every other element goes to skip. writeToParcel and the Parcel constructor must keep the same
 * field order (id, name, businesses), and CREATOR is what Android uses to rebuild instances from a
 * Parcel.
 */
package be.syderel.restobe.dto.resto;

import android.os.Parcel;
import android.os.Parcelable;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * businesses is null when the reply names the list only.
 */
public class List extends ParselableXMLObject implements Parcelable {

    public static final Creator<List> CREATOR = new Creator<List>() {
        @Override
        public List createFromParcel(Parcel in) {
            return new List(in);
        }

        @Override
        public List[] newArray(int size) {
            return new List[size];
        }
    };
    public static final String LIST = "list";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String BUSINESSES = "businesses";

    private String id;
    private String name;
    private ArrayList<Business> businesses;

    public List(String id, String name, ArrayList<Business> businesses) {
        this.id = id;
        this.name = name;
        this.businesses = businesses;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Business> getBusinesses() {
        return businesses;
    }

    /**
     * Call with the parser on the container's start tag. The loop ends at the first end tag that
     * next() returns, so every branch must leave the parser on the end tag of the element it
     * handled. Returns an empty list, never null, when no list element is found.
     */
    public static ArrayList<List> parseLists(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<List> lists = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(LIST)) {
                lists.add(parseList(parser));
            } else {
                skip(parser);
            }
        }
        return lists;
    }

    private static List parseList(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws unless the parser sits on a list start tag in namespace ns.
        parser.require(XmlPullParser.START_TAG, ns, LIST);
        // A missing child leaves its value null, and a repeated one keeps the last read. For
        // <list><id>7</id><name>Top</name></list> the result is List("7", "Top", null).
        String id = null;
        String name = null;
        ArrayList<Business> businesses = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            switch (parser.getName()) {
                case ID:
                    id = readText(parser);
                    break;
                case NAME:
                    name = readText(parser);
                    break;
                case BUSINESSES:
                    businesses = Business.parseBusinesses(parser);
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        return new List(id, name, businesses);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // writeTypedList writes a marker for a null list, and createTypedArrayList turns that
        // marker back into null, so a list parsed without businesses is still null after a round
        // trip.
        dest.writeTypedList(businesses);
    }

    protected List(Parcel in) {
        id = in.readString();
        name = in.readString();
        businesses = in.createTypedArrayList(Business.CREATOR);
    }
}
