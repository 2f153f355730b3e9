/*
 * Parses a suggestionsResponse reply into a list of SearchSuggestion values, each with a type, id
 * and name. parseSearchSuggestions creates one list and walks the root's children. It sends each
 * suggestions element to parseSuggestions, which appends one parseSuggestion result per suggestion
 * child to that shared list. parseSuggestion reads the type, id and name children as text and
 * skips everything else.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * type is "restaurant" or "location".
 */
public class SearchSuggestion extends ParselableXMLObject {

    public static final String SUGGESTIONS_RESPONSE = "suggestionsResponse";
    private static final String SUGGESTIONS = "suggestions";
    public static final String SUGGESTION = "suggestion";
    private static final String TYPE = "type";
    private static final String ID = "id";
    private static final String NAME = "name";

    private String type;
    private String id;
    private String name;

    public SearchSuggestion(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static ArrayList<SearchSuggestion> parseSearchSuggestions(String data) throws XmlPullParserException, IOException {
        XmlPullParser parser = getRootParser(data, SUGGESTIONS_RESPONSE);
        // The list is created before the loop, so the result is never null. It is empty when the
        // reply has no suggestions, and when there are several suggestions elements it holds all
        // their entries in document order.
        ArrayList<SearchSuggestion> suggestions = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(SUGGESTIONS)) {
                parseSuggestions(parser, suggestions);
            } else {
                skip(parser);
            }
        }
        return suggestions;
    }

    /**
     * Fills the caller's list instead of returning a new one, which is how several suggestions
     * elements add up to one result.
     */
    private static void parseSuggestions(XmlPullParser parser, ArrayList<SearchSuggestion> suggestions) throws XmlPullParserException, IOException {
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(SUGGESTION)) {
                suggestions.add(parseSuggestion(parser));
            } else {
                skip(parser);
            }
        }
    }

    private static SearchSuggestion parseSuggestion(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws unless the parser is on a suggestion start tag. A missing child leaves its field
        // null, so <suggestion><name>A</name></suggestion> gives a suggestion whose type and id
        // are null.
        parser.require(XmlPullParser.START_TAG, ns, SUGGESTION);
        String type = null;
        String id = null;
        String name = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            switch (parser.getName()) {
                case TYPE:
                    type = readText(parser);
                    break;
                case ID:
                    id = readText(parser);
                    break;
                case NAME:
                    name = readText(parser);
                    break;
                default:
                    skip(parser);
                    break;
            }
        }
        return new SearchSuggestion(type, id, name);
    }
}
