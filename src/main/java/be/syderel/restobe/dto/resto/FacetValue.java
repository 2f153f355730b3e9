/*
 * Reads a facetValue element's name, value and intValue through the shared XML helpers, and
 * parcels all four fields. intValue is a nullable Double, so a missing or blank element stays
 * distinct from zero.
 */
package be.syderel.restobe.dto.resto;

import android.os.Parcel;
import android.os.Parcelable;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One value of a Facet. selected is client state: never parsed, but parcelled.
 */
public class FacetValue extends ParselableXMLObject implements Parcelable {

    public static final Creator<FacetValue> CREATOR = new Creator<FacetValue>() {
        @Override
        public FacetValue createFromParcel(Parcel in) {
            return new FacetValue(in);
        }

        @Override
        public FacetValue[] newArray(int size) {
            return new FacetValue[size];
        }
    };
    public static final String FACET_VALUE = "facetValue";
    private static final String NAME = "name";
    private static final String VALUE = "value";
    private static final String INT_VALUE = "intValue";

    private String name;
    private String value;
    /**
     * A Double despite its name: "4" reads as 4.0 and "3.5" as 3.5.
     */
    private Double intValue;
    private boolean selected;

    public FacetValue(String name, String value, Double intValue) {
        this.name = name;
        this.value = value;
        this.intValue = intValue;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public Double getIntValue() {
        return intValue;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Expects the parser on a facetValue start tag and leaves it on that element's end tag;
     * unknown children are skipped.
     */
    public static FacetValue parseFacetValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, FACET_VALUE);
        String name = null;
        String value = null;
        Double intValue = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            switch (parser.getName()) {
                case NAME:
                    name = readText(parser);
                    break;
                case VALUE:
                    value = readText(parser);
                    break;
                case INT_VALUE:
                    String text = readText(parser).trim();
                    // Blank text keeps intValue null instead of failing.
                    if (!text.isEmpty()) {
                        try {
                            intValue = Double.valueOf(text);
                        } catch (NumberFormatException e) {
                            // A non-number aborts the parse with an XmlPullParserException that
                            // carries the parser position and the NumberFormatException.
                            throw new XmlPullParserException("Not a number: " + text, parser, e);
                        }
                    }
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        return new FacetValue(name, value, intValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        // writeValue records the type, so a null intValue survives the round trip, which a
        // primitive writeDouble could not carry.
        dest.writeValue(intValue);
        // selected is written as a byte, 1 for true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    protected FacetValue(Parcel in) {
        name = in.readString();
        value = in.readString();
        // Reads in the order writeToParcel wrote: two strings, the type-tagged Double, then the
        // selected byte.
        intValue = (Double) in.readValue(Double.class.getClassLoader());
        selected = in.readByte() != 0;
    }
}
