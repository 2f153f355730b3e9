/*
 * Turns one facet element into a Facet holding a name, a selector and a list of FacetValue
 * objects. parseFacet reads the element's direct children: name and selector as text, and
 * facetValues through parseFacetValues, which passes each facetValue child to
 * FacetValue.parseFacetValue. Each loop ends at the first END_TAG it meets. Every child reader
 * must therefore leave the parser on that child's own end tag, or the parent loop would stop
 * early.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Facet extends ParselableXMLObject {

    public static final String FACET = "facet";
    /**
     * Child tag names are compared with exact, case-sensitive string equality in the switch below.
     */
    private static final String NAME = "name";
    private static final String SELECTOR = "selector";
    private static final String FACET_VALUES = "facetValues";

    /**
     * These identifier constants are public and are not used by the parsing code in this class.
     */
    public static final String PAYMENT_ID = "PAYMENT_ID";
    public static final String BUDGET_ID = "BUDGET_ID";
    public static final String ACCOMODATION_ID = "ACCOMODATION_ID";
    public static final String KITCHEN_ID = "KITCHEN_ID";

    private String name;
    private String selector;
    private ArrayList<FacetValue> facetValues;

    /**
     * The constructor is private, so parseFacet is the only way to create an instance.
     */
    private Facet(String name, String selector, ArrayList<FacetValue> facetValues) {
        this.name = name;
        this.selector = selector;
        this.facetValues = facetValues;
    }

    public String getName() {
        return name;
    }

    public ArrayList<FacetValue> getFacetValues() {
        return facetValues;
    }

    public String getSelector() {
        return selector;
    }

    public static Facet parseFacet(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws XmlPullParserException unless the current event is a facet START_TAG in namespace
        // ns.
        parser.require(XmlPullParser.START_TAG, ns, FACET);

        String name = null;
        String selector = null;
        ArrayList<FacetValue> facetValues = null;

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            switch (parser.getName()) {
                case NAME:
                    name = readText(parser);
                    break;
                case SELECTOR:
                    selector = readText(parser);
                    break;
                case FACET_VALUES:
                    facetValues = parseFacetValues(parser);
                    break;
                // Unknown children are skipped whole, so their inner end tags do not end this
                // loop.
                default:
                    skip(parser);
                    break;
            }

        }
        // A child that is missing leaves its field null. A missing facetValues element gives null,
        // while an empty one gives an empty list.
        return new Facet(name, selector, facetValues);
    }
    
    private static ArrayList<FacetValue> parseFacetValues(XmlPullParser parser) throws XmlPullParserException,  IOException {
        ArrayList<FacetValue> facetValues = new ArrayList<>();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String name = parser.getName();

            // Start tags with any other name add nothing to the result.
            if (name.equals("facetValue")) {
                facetValues.add(FacetValue.parseFacetValue(parser));
            }
        }
        
        return facetValues;
    }
}
