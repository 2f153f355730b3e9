/*
 * Fetches restaurant search results through Webservices and delivers them to a LiveData through a
 * ReplyParser. setSearchResponse must be called before getSearchResponse, because the request is
 * handed mParser, which stays null until then.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.SearchResponse;
import be.syderel.restobe.webservices.Webservices;

public class SearchResponseRepository {

    private ReplyParser<String, SearchResponse> mParser;

    public void setSearchResponse(MutableLiveData<SearchResponse> liveData) {
        // Overrides parse so the reply text goes through SearchResponse.parseSearchResponse,
        // instead of the class-based constructor the other repositories use.
        mParser = new ReplyParser<>(liveData) {
            @Override
            SearchResponse parse(String reply) throws Exception {
                return SearchResponse.parseSearchResponse(reply);
            }
        };
    }

    /** unusedFlag and orderFromAllRestaurants are not sent: the server has no such filters. */
    public void getSearchResponse(Context context, String sortBy, int offset, String keyword, String postcode, String city,
            String country, String openingTime, String priceRange, Double latitude, Double longitude,
            String cuisine, boolean unusedFlag, boolean orderFromAllRestaurants, int includeClosed, int limit) {
        // The loader takes its arguments in its own order, not this method's. The same parser
        // object fills both of the last two arguments.
        Webservices.getInstance(context).loadSearchResponse(keyword, city, cuisine, priceRange, offset, limit,
                sortBy, postcode, country, openingTime, latitude, longitude, includeClosed, mParser, mParser);
    }
}
