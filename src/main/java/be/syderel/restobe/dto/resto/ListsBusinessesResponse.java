package be.syderel.restobe.dto.resto;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ListsBusinessesResponse extends ListsResponse {

    public static final String LISTS_BUSINESSES_RESPONSE = "listsBusinessesResponse";
    private static final String STATUS = "status";
    private static final String VALIDATION_ERRORS = "validationErrors";
    private static final String LISTS = "lists";

    private String status;
    private ArrayList<List> lists;

    public ListsBusinessesResponse(String status, ArrayList<ValidationError> validationErrors, ArrayList<List> lists) {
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

    public static ListsBusinessesResponse parseListsBusinessesResponse(String data) throws XmlPullParserException, IOException {
        XmlPullParser parser = getListResponseParser(data, LISTS_BUSINESSES_RESPONSE);
        parser.require(XmlPullParser.START_TAG, ns, LISTS_BUSINESSES_RESPONSE);
        String status = null;
        ArrayList<ValidationError> validationErrors = null;
        ArrayList<List> lists = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            switch (parser.getName()) {
                case STATUS:
                    status = readText(parser);
                    break;
                case VALIDATION_ERRORS:
                    validationErrors = parseValidationErrors(parser);
                    break;
                case LISTS:
                    lists = List.parseLists(parser);
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        return new ListsBusinessesResponse(status, validationErrors, lists);
    }
}
