package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * A restaurant or location proposed for a search term; type is "restaurant" or "location".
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

    /**
     * The document's root element must be suggestionsResponse, or require throws. Returns an
     * empty list when it holds no suggestion.
     */
    public static ArrayList<SearchSuggestion> parseSearchSuggestions(String data) throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(data));
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ns, SUGGESTIONS_RESPONSE);

        ArrayList<SearchSuggestion> suggestions = new ArrayList<>();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            if (parser.getName().equals(SUGGESTIONS)) {
                suggestions.addAll(parseSuggestions(parser));
            } else {
                skip(parser);
            }
        }

        return suggestions;
    }

    private static ArrayList<SearchSuggestion> parseSuggestions(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<SearchSuggestion> suggestions = new ArrayList<>();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            if (parser.getName().equals(SUGGESTION)) {
                suggestions.add(parseSuggestion(parser));
            } else {
                skip(parser);
            }
        }

        return suggestions;
    }

    private static SearchSuggestion parseSuggestion(XmlPullParser parser) throws XmlPullParserException, IOException {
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
