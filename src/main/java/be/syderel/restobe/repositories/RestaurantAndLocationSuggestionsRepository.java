/*
 * Requests suggestions for a search term and publishes the parsed SearchSuggestion list through
 * the LiveData given to setSearchSuggestions.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.SearchSuggestion;
import be.syderel.restobe.webservices.Webservices;

import java.util.ArrayList;

public class RestaurantAndLocationSuggestionsRepository {

    private ReplyParser<String, ArrayList<SearchSuggestion>> mParser;

    public void setSearchSuggestions(MutableLiveData<ArrayList<SearchSuggestion>> liveData) {
        // parseSearchSuggestions never returns null, so null in the LiveData means a failed
        // request or a parse exception, while an empty list means no matches.
        mParser = new ReplyParser<>(liveData) {
            @Override
            ArrayList<SearchSuggestion> parse(String reply) throws Exception {
                return SearchSuggestion.parseSearchSuggestions(reply);
            }
        };
    }

    public void getRestaurantAndLocationSuggestions(Context context, String searchTerm) {
        Webservices.getInstance(context).loadSearchSuggestions(searchTerm, mParser, mParser);
    }
}
