/*
 * Base for list replies that carry validation errors. It gives subclasses a parser placed by
 * getParserAt at a named root tag, and a loop that collects each validation error element through
 * ValidationError.parseValidationError.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ListsResponse extends ParselableXMLObject {

    private ArrayList<ValidationError> validationErrors;

    public ListsResponse(ArrayList<ValidationError> validationErrors) {
        this.validationErrors = validationErrors;
    }

    public ArrayList<ValidationError> getValidationErrors() {
        return validationErrors;
    }

    protected static XmlPullParser getListResponseParser(String data, String rootTag) throws XmlPullParserException, IOException {
        return getParserAt(data, rootTag);
    }

    /**
     * Call on the container's start tag. Returns an empty list when no validation error element is
     * found, and skips other children. Each branch must end on its element's end tag, because the
     * first end tag seen stops the loop.
     */
    protected static ArrayList<ValidationError> parseValidationErrors(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<ValidationError> validationErrors = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(ValidationError.VALIDATION_ERROR)) {
                validationErrors.add(ValidationError.parseValidationError(parser));
            } else {
                skip(parser);
            }
        }
        return validationErrors;
    }
}
