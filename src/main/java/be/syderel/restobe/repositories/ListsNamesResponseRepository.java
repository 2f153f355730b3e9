/*
 * Requests the lists by name and publishes the parsed ListsNamesResponse, or null on failure,
 * through the LiveData given to setListsResponse.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ListsNamesResponse;
import be.syderel.restobe.webservices.Webservices;

public class ListsNamesResponseRepository {

    private ReplyParser<String, ListsNamesResponse> mParser;

    /**
     * Must run before getListsResponse. The new ReplyParser replaces the old one only for requests
     * started after this call.
     */
    public void setListsResponse(MutableLiveData<ListsNamesResponse> liveData) {
        mParser = new ReplyParser<>(liveData) {
            @Override
            ListsNamesResponse parse(String reply) throws Exception {
                return ListsNamesResponse.parseListsResponse(reply);
            }
        };
    }

    public void getListsResponse(Context context) {
        Webservices.getInstance(context).loadListsNames(mParser, mParser);
    }
}
