/*
 * Parses a reply whose root is listsBusinessesResponse by having
 * ListsNamesResponse.parseListsResponse read it under that root name.
 */
package be.syderel.restobe.dto.resto;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The same status, validation errors and lists as ListsNamesResponse, each list with its businesses.
 */
public class ListsBusinessesResponse extends ListsNamesResponse {

    public static final String LISTS_BUSINESSES_RESPONSE = "listsBusinessesResponse";

    public ListsBusinessesResponse(String status, ArrayList<ValidationError> validationErrors, ArrayList<List> lists) {
        super(status, validationErrors, lists);
    }

    public static ListsBusinessesResponse parseListsBusinessesResponse(String data) throws XmlPullParserException, IOException {
        // The parent parser returns a plain ListsNamesResponse, so its status, errors and lists
        // are copied into a new instance so that callers get the subclass type.
        ListsNamesResponse response = parseListsResponse(data, LISTS_BUSINESSES_RESPONSE);
        return new ListsBusinessesResponse(response.getStatus(), response.getValidationErrors(), response.getLists());
    }
}
