package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ListsBusinessesResponse;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class ListsBusinessResponseRepository {

    private MutableLiveData<ListsBusinessesResponse> mListsBusinessesResponse;

    public void setListsBusinessesResponse(MutableLiveData<ListsBusinessesResponse> listsBusinessesResponse) {
        mListsBusinessesResponse = listsBusinessesResponse;
    }

    /**
     * Null coordinates and businessId are left out of the request; with businessId, only the lists
     * holding that business come back.
     */
    public void getListsBusinessesResponse(Context context, Double latitude, Double longitude, String businessId) {
        Webservices.getInstance(context).loadListsBusinesses(latitude, longitude, businessId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mListsBusinessesResponse.setValue(ListsBusinessesResponse.parseListsBusinessesResponse(response));
                } catch (XmlPullParserException | IOException e) {
                    mListsBusinessesResponse.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListsBusinessesResponse.setValue(null);
            }
        });
    }
}
