/*
 * Requests lists with their businesses for a latitude, longitude and business id, and delivers the
 * parsed ListsBusinessesResponse, or null, to the LiveData given to setListsBusinessesResponse.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ListsBusinessesResponse;
import be.syderel.restobe.webservices.Webservices;

public class ListsBusinessResponseRepository {

    private ReplyParser<String, ListsBusinessesResponse> mParser;

    /**
     * Call this first: getListsBusinessesResponse passes mParser to Webservices as both the
     * success listener and the error listener.
     */
    public void setListsBusinessesResponse(MutableLiveData<ListsBusinessesResponse> liveData) {
        mParser = new ReplyParser<>(liveData) {
            @Override
            ListsBusinessesResponse parse(String reply) throws Exception {
                return ListsBusinessesResponse.parseListsBusinessesResponse(reply);
            }
        };
    }

    /** With a businessId, only the lists holding that business come back. */
    public void getListsBusinessesResponse(Context context, Double latitude, Double longitude, String businessId) {
        Webservices.getInstance(context).loadListsBusinesses(latitude, longitude, businessId, mParser, mParser);
    }
}
