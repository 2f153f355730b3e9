/*
 * Parses a searchResponse reply into one SearchResponse. The loop over the root's children reads
 * total as an int, passes businesses to Business.parseBusinesses and facets to parseFacets, and
 * skips any other child. parseFacets builds one Facet per facet child through Facet.parseFacet.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One page of search results; total counts every match before paging.
 */
public class SearchResponse extends ParselableXMLObject {

    public static final String SEARCH_RESPONSE = "searchResponse";
    private static final String TOTAL = "total";
    private static final String BUSINESSES = "businesses";
    private static final String FACETS = "facets";

    private int total;
    private ArrayList<Business> businesses;
    private ArrayList<Facet> facets;

    public SearchResponse(int total, ArrayList<Business> businesses, ArrayList<Facet> facets) {
        this.total = total;
        this.businesses = businesses;
        this.facets = facets;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<Business> getBusinesses() {
        return businesses;
    }

    public ArrayList<Facet> getFacets() {
        return facets;
    }

    public static SearchResponse parseSearchResponse(String data) throws XmlPullParserException, IOException {
        XmlPullParser parser = getRootParser(data, SEARCH_RESPONSE);
        // These defaults stand when a child is missing: total 0, businesses and facets null. An
        // empty facets element gives an empty list instead, so callers must tell null apart from
        // empty. For a root holding only <total>42</total>, the result has total 42 and both lists
        // null.
        int total = 0;
        ArrayList<Business> businesses = null;
        ArrayList<Facet> facets = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            switch (parser.getName()) {
                case TOTAL:
                    total = readInt(parser);
                    break;
                case BUSINESSES:
                    businesses = Business.parseBusinesses(parser);
                    break;
                case FACETS:
                    facets = parseFacets(parser);
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        return new SearchResponse(total, businesses, facets);
    }

    private static ArrayList<Facet> parseFacets(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<Facet> facets = new ArrayList<>();
        // The first end tag seen ends the facets element, so each Facet.parseFacet call must
        // consume its element up to its end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(Facet.FACET)) {
                facets.add(Facet.parseFacet(parser));
            } else {
                skip(parser);
            }
        }
        return facets;
    }
}
