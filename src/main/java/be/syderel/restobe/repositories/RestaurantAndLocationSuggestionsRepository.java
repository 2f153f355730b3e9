package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.SearchSuggestion;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

public class RestaurantAndLocationSuggestionsRepository {

    private MutableLiveData<ArrayList<SearchSuggestion>> mSearchSuggestions;

    public void setSearchSuggestions(MutableLiveData<ArrayList<SearchSuggestion>> searchSuggestions) {
        mSearchSuggestions = searchSuggestions;
    }

    public void getRestaurantAndLocationSuggestions(Context context, String searchTerm) {
        Webservices.getInstance(context).loadSearchSuggestions(searchTerm, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mSearchSuggestions.setValue(SearchSuggestion.parseSearchSuggestions(response));
                } catch (XmlPullParserException | IOException e) {
                    mSearchSuggestions.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mSearchSuggestions.setValue(null);
            }
        });
    }
}
