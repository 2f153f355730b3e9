/*
 * Reads a menu response (content, title and a type) from XML. The String overload builds its own
 * parser over the text and scans for the first menuResponse start tag. It then hands the parser,
 * positioned on that tag, to the XmlPullParser overload, which reads the element's direct
 * children. URL is the only type this class recognises.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MenuResponse extends ParselableXMLObject {

    public static final String MENU_RESPONSE = "menuResponse";
    private static final String CONTENT = "content";
    private static final String TITLE = "title";
    private static final String TYPE = "type";

    private String content;
    private String title;
    private MenuType type;

    public MenuResponse(String content, String title, MenuType type) {
        this.content = content;
        this.title = title;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public MenuType getType() {
        return type;
    }

    public static MenuResponse parseMenuResponse(String data) throws XmlPullParserException, IOException {

        // Each call creates a new factory and parser, so no parser state is shared between calls.
        XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
        XmlPullParser parser = xmlFactoryObject.newPullParser();
        parser.setInput(new StringReader(data));

        // The scan stops at the first END_TAG of any element. For example, in root, a, then
        // menuResponse, the empty a element ends the scan before menuResponse is reached.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() == XmlPullParser.START_TAG) {

                String name = parser.getName();

                if (name.equals(MENU_RESPONSE)) {
                    // Returns at once, and the rest of the document is never read.
                    return parseMenuResponse(parser);
                }
            }
        }

        // Null means no menuResponse start tag came before the first end tag.
        return null;
    }

    public static MenuResponse parseMenuResponse(XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, MENU_RESPONSE);

        String content = null;
        String title = null;
        MenuType type = null;

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String name = parser.getName();

            switch (name) {
                case CONTENT:
                    content = readText(parser);
                    break;
                case TITLE:
                    title = readText(parser);
                    break;
                case TYPE:
                    String typeString = readText(parser);
                    // Only the exact lowercase text "url" sets URL. Text such as "URL" or "pdf"
                    // leaves type null.
                    if (typeString.equals(MenuType.URL.toString().toLowerCase())) {
                        type = MenuType.URL;
                    }
                    break;
                default:
                    skip(parser);
                    break;
            }

        }

        // Any child missing from the XML leaves its field null.
        return new MenuResponse(content, title, type);
    }

    public enum MenuType {
        URL
    }
}
