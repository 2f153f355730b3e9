/*
 * Parses a lists response from a raw XML string into a status, validation errors and List objects,
 * and can find a list by its id. The public parseListsResponse uses listsResponse as the root tag
 * and delegates to the protected overload, which subclasses can call with a different root. That
 * overload gets its parser from getListResponseParser and reads only the root's direct children.
 * Validation errors are passed to ListsResponse through super.
 */
package be.syderel.restobe.dto.resto;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ListsNamesResponse extends ListsResponse {
    private static final String LISTS = "lists";
    private static final String STATUS = "status";

    private String status;
    private ArrayList<List> lists;

    public ListsNamesResponse(String status, ArrayList<ValidationError> validationErrors, ArrayList<List> lists) {
        super(validationErrors);
        this.status = status;
        this.lists = lists;
    }

    public String getStatus() {
        return status;
    }

    public ArrayList<List> getLists() {
        return lists;
    }

    /**
     * Linear scan that returns the first list whose id equals the argument, or null when none
     * matches or the response had no lists element.
     */
    public List getListWithId(String id) {
        if (lists == null) {
            return null;
        }
        for (List l : lists) {
            // The match is exact and case-sensitive. A null id never matches, because equals is
            // called on the list's id.
            if (l.getId().equals(id)) {
                return l;
            }
        }
        return null;
    }

    public static ListsNamesResponse parseListsResponse(String data) throws XmlPullParserException, IOException {
        // listsResponse is the default root element for this response type.
        return parseListsResponse(data, "listsResponse");
    }

    /**
     * The whole document must have rootTag as the element reached first, or require throws
     * XmlPullParserException. Absent children leave their fields null.
     */
    protected static ListsNamesResponse parseListsResponse(String data, String rootTag) throws XmlPullParserException, IOException {
        XmlPullParser parser = getListResponseParser(data, rootTag);

        parser.require(XmlPullParser.START_TAG, ns, rootTag);

        String status = null;
        ArrayList<ValidationError> validationErrors = null;
        ArrayList<List> lists = null;

        // The loop ends at the root's own end tag, because each child reader consumes its whole
        // element.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String name = parser.getName();

            switch (name) {
                case STATUS:
                    status = readText(parser);
                    break;
                case "validationErrors":
                    validationErrors = parseValidationErrors(parser);
                    break;
                case LISTS:
                    // List.parseLists starts on the lists start tag and must end on its end tag
                    // for this loop to continue correctly.
                    lists = List.parseLists(parser);
                    break;
                default:
                    // Unrecognised children are skipped with all of their contents.
                    skip(parser);
                    break;
            }

        }

        // Children absent from the XML leave status, validationErrors or lists null.
        return new ListsNamesResponse(status, validationErrors, lists);
    }

}
