/*
 * Parses one validationError element into a list of descriptions, an error code and a field name.
 * parseValidationError must be called with the parser on a validationError start tag. It reads the
 * element's direct children: errorCode and field as text, and descriptions through
 * parseDescriptions. parseDescriptions builds each description with
 * ValidationErrorDescription.parseValidationError.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ValidationError extends ParselableXMLObject {
    public static final String VALIDATION_ERROR = "validationError";
    private static final String DESCRIPTIONS = "descriptions";
    private static final String ERROR_CODE = "errorCode";
    private static final String FIELD = "field";

    private ArrayList<ValidationErrorDescription> descriptions;
    private String errorCode;
    private String field;

    public ValidationError(ArrayList<ValidationErrorDescription> descriptions, String errorCode, String field) {
        this.descriptions = descriptions;
        this.errorCode = errorCode;
        this.field = field;
    }

    public static ValidationError parseValidationError(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws XmlPullParserException unless the current event is a validationError START_TAG in
        // namespace ns.
        parser.require(XmlPullParser.START_TAG, ns, VALIDATION_ERROR);

        // These stay null if the matching child is missing. A present but empty descriptions
        // element gives an empty list instead.
        ArrayList<ValidationErrorDescription> descriptions = null;
        String errorCode = null;
        String field = null;

        // Stops at validationError's own end tag, because each child is read or skipped in full.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String name = parser.getName();

            switch (name) {
                case DESCRIPTIONS:
                    descriptions = parseDescriptions(parser);
                    break;
                case ERROR_CODE:
                    errorCode = readText(parser);
                    break;
                case FIELD:
                    field = readText(parser);
                    break;
                default:
                    // Unknown children and all of their contents are skipped.
                    skip(parser);
                    break;
            }

        }

        return new ValidationError(descriptions, errorCode, field);
    }

    private static ArrayList<ValidationErrorDescription> parseDescriptions(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<ValidationErrorDescription> descriptions = new ArrayList<>();

        // Returns at the descriptions element's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String name = parser.getName();

            // Only description children are turned into ValidationErrorDescription objects.
            if (name.equals("description")) {
                descriptions.add(ValidationErrorDescription.parseValidationError(parser));
            }
        }

        return descriptions;
    }

}
