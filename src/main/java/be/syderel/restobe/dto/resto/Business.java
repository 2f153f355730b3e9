/*
 * Value object for a business element: reads its child elements into fields and parcels them for
 * Android. parseBusiness(String) finds the first business element anywhere in a document, and
 * parseBusinesses reads all business children of the current element. Both hand each element to
 * the private parseBusiness, which fills fields by child tag name using ParselableXMLObject's
 * readText, readInt and skip. A missing child leaves its field null, false or 0.
 */
package be.syderel.restobe.dto.resto;

import android.os.Parcel;
import android.os.Parcelable;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Business extends ParselableXMLObject implements Parcelable {

    public static final Creator<Business> CREATOR = new Creator<Business>() {
        @Override
        public Business createFromParcel(Parcel in) {
            return new Business(in);
        }

        @Override
        public Business[] newArray(int size) {
            return new Business[size];
        }
    };
    /**
     * Tag name checked by require and by the parse loops.
     */
    public static final String BUSINESS = "business";
    private static final String BUSINESS_ID = "businessId";
    private static final String NAME = "name";
    private static final String ADDRESS = "address";
    private static final String CITY = "city";
    private static final String PICTURES = "pictures";
    private static final String PICTURE = "picture";
    private static final String HAS_MENUS = "hasMenus";
    private static final String TABLE_BOOKER_ID = "tableBookerId";
    private static final String PROMOTION = "promotion";
    private static final String MICHELIN_STARS = "michelinStars";
    private static final String GAULT_MILLAU_SCORE = "gaultMillauScore";

    private String businessId;
    private String name;
    private String address;
    private String city;
    /**
     * Null when no pictures element was read; an empty list when that element had no picture
     * children.
     */
    private ArrayList<String> pictures;
    private boolean hasMenus;
    private String tableBookerId;
    private String promotion;
    private int michelinStars;
    private int gaultMillauScore;

    public Business(String businessId, String name, String address, String city, ArrayList<String> pictures, boolean hasMenus,
                    String tableBookerId, String promotion, int michelinStars, int gaultMillauScore) {
        this.businessId = businessId;
        this.name = name;
        this.address = address;
        this.city = city;
        this.pictures = pictures;
        this.hasMenus = hasMenus;
        this.tableBookerId = tableBookerId;
        this.promotion = promotion;
        this.michelinStars = michelinStars;
        this.gaultMillauScore = gaultMillauScore;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    /**
     * Treats a null list and an empty list the same.
     */
    public boolean hasPictures() {
        return pictures != null && !pictures.isEmpty();
    }

    /**
     * False means the menus come from TableBooker.
     */
    public boolean shouldLoadMenus() {
        return hasMenus;
    }

    public String getTableBookerId() {
        return tableBookerId;
    }

    /**
     * Null or "" when there is no promotion.
     */
    public String getPromotion() {
        return promotion;
    }

    public int getMichelinStars() {
        return michelinStars;
    }

    public int getGaultMillauScore() {
        return gaultMillauScore;
    }

    /**
     * The first business element at any depth; null when there is none or data does not parse.
     */
    public static Business parseBusiness(String data) {
        try {
            XmlPullParser parser = getParserAt(data, BUSINESS);
            // getParserAt stops on END_DOCUMENT when no business element exists, which gives null
            // here.
            return parser.getEventType() == XmlPullParser.START_TAG ? parseBusiness(parser) : null;
        } catch (Exception e) {
            // Any failure, whether a malformed document or a non-integer star count, also gives
            // null, so null covers both a missing business and bad input.
            return null;
        }
    }

    /**
     * Expects the parser on the start tag of a container element. Returns that container's
     * business children in order, skips any other child, and leaves the parser on the container's
     * end tag; with no business children the list is empty.
     */
    public static ArrayList<Business> parseBusinesses(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<Business> businesses = new ArrayList<>();
        // The first END_TAG met here is the container's own, because each child read or skip
        // consumes everything up to and including that child's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(BUSINESS)) {
                businesses.add(parseBusiness(parser));
            } else {
                skip(parser);
            }
        }
        return businesses;
    }

    private static Business parseBusiness(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws unless the parser is on a business start tag.
        parser.require(XmlPullParser.START_TAG, ns, BUSINESS);
        String businessId = null;
        String name = null;
        String address = null;
        String city = null;
        ArrayList<String> pictures = null;
        boolean hasMenus = false;
        String tableBookerId = null;
        String promotion = null;
        int michelinStars = 0;
        int gaultMillauScore = 0;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            // A repeated child overwrites the earlier one, so the last value wins.
            switch (parser.getName()) {
                case BUSINESS_ID:
                    businessId = readText(parser);
                    break;
                case NAME:
                    name = readText(parser);
                    break;
                case ADDRESS:
                    address = readText(parser);
                    break;
                case CITY:
                    city = readText(parser);
                    break;
                case PICTURES:
                    pictures = parsePictures(parser);
                    break;
                case HAS_MENUS:
                    // Only "true", in any case, gives true; "1" or "yes" give false.
                    hasMenus = Boolean.parseBoolean(readText(parser).trim());
                    break;
                case TABLE_BOOKER_ID:
                    tableBookerId = readText(parser);
                    break;
                case PROMOTION:
                    promotion = readText(parser);
                    break;
                case MICHELIN_STARS:
                    // readInt gives 0 for empty text and throws on non-integer text, which aborts
                    // the whole parse.
                    michelinStars = readInt(parser);
                    break;
                case GAULT_MILLAU_SCORE:
                    gaultMillauScore = readInt(parser);
                    break;
                // Unknown children are skipped together with all their nested elements.
                default:
                    skip(parser);
                    break;
            }
        }
        return new Business(businessId, name, address, city, pictures, hasMenus, tableBookerId, promotion, michelinStars, gaultMillauScore);
    }

    private static ArrayList<String> parsePictures(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<String> pictures = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(PICTURE)) {
                // Each picture's text is added in document order; an empty <picture/> adds "".
                pictures.add(readText(parser));
            } else {
                skip(parser);
            }
        }
        return pictures;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match Business(Parcel) exactly.
        dest.writeString(businessId);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(city);
        // A null list is written with length -1, which createStringArrayList reads back as null,
        // so null and empty stay distinct.
        dest.writeStringList(pictures);
        // The boolean is written as a byte, 1 for true.
        dest.writeByte((byte) (hasMenus ? 1 : 0));
        dest.writeString(tableBookerId);
        dest.writeString(promotion);
        dest.writeInt(michelinStars);
        dest.writeInt(gaultMillauScore);
    }

    protected Business(Parcel in) {
        businessId = in.readString();
        name = in.readString();
        address = in.readString();
        city = in.readString();
        pictures = in.createStringArrayList();
        hasMenus = in.readByte() != 0;
        tableBookerId = in.readString();
        promotion = in.readString();
        michelinStars = in.readInt();
        gaultMillauScore = in.readInt();
    }
}
