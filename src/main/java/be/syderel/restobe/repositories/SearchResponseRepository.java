package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.SearchResponse;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SearchResponseRepository {

    private MutableLiveData<SearchResponse> mSearchResponse;

    public void setSearchResponse(MutableLiveData<SearchResponse> searchResponse) {
        mSearchResponse = searchResponse;
    }

    /**
     * unusedFlag and orderFromAllRestaurants are not sent: the server has no such filters. Null
     * values, a limit of 0 and an includeClosed of 0 are left out, so the server's defaults apply.
     */
    public void getSearchResponse(Context context, String sortBy, int offset, String keyword, String postcode, String city,
                                  String country, String openingTime, String priceRange, Double latitude, Double longitude,
                                  String cuisine, boolean unusedFlag, boolean orderFromAllRestaurants, int includeClosed, int limit) {
        Webservices.getInstance(context).loadSearchResponse(keyword, city, cuisine, priceRange, offset, limit,
                sortBy, postcode, country, openingTime, latitude, longitude, includeClosed, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            mSearchResponse.setValue(SearchResponse.parseSearchResponse(response));
                        } catch (XmlPullParserException | IOException e) {
                            mSearchResponse.setValue(null);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        mSearchResponse.setValue(null);
                    }
                });
    }
}
