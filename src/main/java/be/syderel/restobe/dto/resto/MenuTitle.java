/*
 * Parses one menuTitle element into a menu type id, a title and a MenuType. parseMenuTitle must be
 * called with the parser on the menuTitle start tag. It reads the element's direct children and
 * skips any it does not know. The type text is matched against the lowercase names of the MenuType
 * constants.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuTitle extends ParselableXMLObject {

    public static final String MENU_TITLE = "menuTitle";
    private static final String MENU_TYPE_ID = "menuTypeId";
    private static final String TITLE = "title";
    private static final String TYPE = "type";

    private String menuTypeId;
    private String title;
    private MenuType type;

    public MenuTitle(String menuTypeId, String title, MenuType type) {
        this.menuTypeId = menuTypeId;
        this.title = title;
        this.type = type;
    }

    public String getMenuTypeId() {
        return menuTypeId;
    }

    public String getTitle() {
        return title;
    }

    public MenuType getType() {
        return type;
    }

    public static MenuTitle parseMenuTitle(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws XmlPullParserException if the parser is not on a menuTitle START_TAG in namespace
        // ns.
        parser.require(XmlPullParser.START_TAG, ns, MENU_TITLE);

        String menuTypeId = null;
        String title = null;
        MenuType type = null;

        // Ends at menuTitle's own end tag, because each child is fully read or skipped.
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String name = parser.getName();

            switch (name) {
                case MENU_TYPE_ID:
                    menuTypeId = readText(parser);
                    break;
                case TITLE:
                    title = readText(parser);
                    break;
                case TYPE:
                    // The accepted values are "url", "pdf" and "cms", compared case-sensitively.
                    // For example, "PDF" or "html" leaves type null.
                    String typeString = readText(parser);
                    if (typeString.equals(MenuType.URL.toString().toLowerCase())) {
                        type = MenuType.URL;
                    }
                    else if (typeString.equals(MenuType.PDF.toString().toLowerCase())) {
                        type = MenuType.PDF;
                    }
                    else if (typeString.equals(MenuType.CMS.toString().toLowerCase())) {
                        type = MenuType.CMS;
                    }
                    break;
                default:
                    skip(parser);
                    break;
            }

        }

        // Fields whose child element is missing stay null.
        return new MenuTitle(menuTypeId, title, type);
    }

    /**
     * The lowercase forms of these constant names are the only type texts that parseMenuTitle
     * accepts.
     */
    public enum MenuType {
        URL,
        PDF,
        CMS
    }
}
