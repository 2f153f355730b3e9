/*
 * Parses one description element, made of a language and a text, into a
 * ValidationErrorDescription.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ValidationErrorDescription extends ParselableXMLObject {

    public static final String DESCRIPTION = "description";
    private static final String LANGUAGE = "language";
    private static final String TEXT = "text";

    private String language;
    private String text;

    public ValidationErrorDescription(String language, String text) {
        this.language = language;
        this.text = text;
    }

    public static ValidationErrorDescription parseValidationError(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Must be called with the parser on a description start tag in namespace ns, or require
        // throws. The method returns once the description end tag is reached.
        parser.require(XmlPullParser.START_TAG, ns, DESCRIPTION);
        // Either value stays null when its child is missing, and a repeated child keeps the last
        // text read.
        String language = null;
        String text = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            switch (parser.getName()) {
                case LANGUAGE:
                    language = readText(parser);
                    break;
                case TEXT:
                    text = readText(parser);
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        return new ValidationErrorDescription(language, text);
    }
}
