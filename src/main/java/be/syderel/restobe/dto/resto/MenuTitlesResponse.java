/*
 * Parses a menuTitlesResponse reply into a MenuTitlesResponse. parseMenuTitlesResponse finds the
 * menuTitles child of the root and hands it to parseMenuTitles, which parses each
 * MenuTitle.MENU_TITLE child through MenuTitle.parseMenuTitle and skips the rest.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuTitlesResponse extends ParselableXMLObject {

    public static final String MENU_TITLES_RESPONSE = "menuTitlesResponse";
    private static final String MENU_TITLES = "menuTitles";

    private ArrayList<MenuTitle> menuTitles;

    public MenuTitlesResponse(ArrayList<MenuTitle> menuTitles) {
        this.menuTitles = menuTitles;
    }

    public ArrayList<MenuTitle> getMenuTitles() {
        return menuTitles;
    }

    public static MenuTitlesResponse parseMenuTitlesResponse(String data) throws XmlPullParserException, IOException {
        XmlPullParser parser = getRootParser(data, MENU_TITLES_RESPONSE);
        // Stays null when the reply has no menuTitles element, while an empty menuTitles element
        // gives an empty list. If the element appears more than once, only the last is kept.
        ArrayList<MenuTitle> menuTitles = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(MENU_TITLES)) {
                menuTitles = parseMenuTitles(parser);
            } else {
                skip(parser);
            }
        }
        return new MenuTitlesResponse(menuTitles);
    }

    private static ArrayList<MenuTitle> parseMenuTitles(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<MenuTitle> menuTitles = new ArrayList<>();
        // The first end tag that next() returns is the menuTitles end tag only if each parsed or
        // skipped child was consumed up to its own end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(MenuTitle.MENU_TITLE)) {
                menuTitles.add(MenuTitle.parseMenuTitle(parser));
            } else {
                skip(parser);
            }
        }
        return menuTitles;
    }
}
