/*
 * Gives XML subclasses a pull parser placed on the right element, plus helpers that each consume
 * one element: readText and readInt take its text, and skip discards it with all its children.
 */
package be.syderel.restobe.dto;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base of the XML value objects. Each read helper starts on an element's start tag and leaves the
 * parser on its end tag, as the parse loops require.
 */
public abstract class ParselableXMLObject {

    /**
     * A null namespace makes require() accept any namespace.
     */
    protected static final String ns = null;

    protected static XmlPullParser getRootParser(String data, String rootTag) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(data));
        parser.nextTag();
        // Throws XmlPullParserException when the first element is not rootTag.
        parser.require(XmlPullParser.START_TAG, ns, rootTag);
        return parser;
    }

    /**
     * A parser on the first tag start tag at any depth, or on END_DOCUMENT when there is none.
     */
    protected static XmlPullParser getParserAt(String data, String tag) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(data));
        int eventType = parser.getEventType();
        // Visits every event, so for data "<list><business>…" and tag "business" it stops on the
        // inner start tag.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && tag.equals(parser.getName())) {
                break;
            }
            eventType = parser.next();
        }
        return parser;
    }

    protected static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        // For an empty element such as <name/>, next() is already its end tag, so "" is returned
        // with the parser left on that tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    protected static int readInt(XmlPullParser parser) throws XmlPullParserException, IOException {
        String text = readText(parser).trim();
        // Blank text reads as 0, and " 2 " reads as 2.
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new XmlPullParserException("Not an int: " + text, parser, e);
        }
    }

    protected static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, null, null);
        // depth counts the elements still open from the current one: for <a><b/></a> it goes 1, 2,
        // 1, 0 and stops on a's end tag.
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
                    // Without this check, truncated input would keep returning END_DOCUMENT and
                    // the loop would never end.
                    throw new XmlPullParserException("Unexpected end of document", parser, null);
            }
        }
    }
}
