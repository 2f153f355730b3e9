package be.syderel.restobe.dto;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Base of the XML value objects: shared reading helpers for XmlPullParser loops.
 */
public abstract class ParselableXMLObject {

    protected static final String ns = null;

    /**
     * Returns the text of the current element, or "" when it has none. Precondition: the parser
     * sits on the element's start tag; it is left on the matching end tag.
     */
    protected static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    /**
     * Skips the current element with all its children. Precondition: the parser sits on the
     * element's start tag; it is left on the matching end tag.
     */
    protected static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }
}
