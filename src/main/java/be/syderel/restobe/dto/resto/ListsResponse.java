package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base of the list replies: holds the validation errors every such reply may carry.
 */
public class ListsResponse extends ParselableXMLObject {

    private ArrayList<ValidationError> validationErrors;

    public ListsResponse(ArrayList<ValidationError> validationErrors) {
        this.validationErrors = validationErrors;
    }

    public ArrayList<ValidationError> getValidationErrors() {
        return validationErrors;
    }

    /**
     * Returns a new parser on data, advanced to the first rootTag start tag. When there is none,
     * the parser is left on END_DOCUMENT, so the caller's require throws.
     */
    protected static XmlPullParser getListResponseParser(String data, String rootTag) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(data));

        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && rootTag.equals(parser.getName())) {
                break;
            }
            eventType = parser.next();
        }
        return parser;
    }

    /**
     * Precondition: the parser sits on a validationErrors start tag. Returns an empty list when
     * there are no validationError children.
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
