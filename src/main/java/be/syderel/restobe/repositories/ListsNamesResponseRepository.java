package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ListsNamesResponse;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class ListsNamesResponseRepository {

    private MutableLiveData<ListsNamesResponse> mListsResponse;

    public void setListsResponse(MutableLiveData<ListsNamesResponse> listsResponse) {
        mListsResponse = listsResponse;
    }

    public void getListsResponse(Context context) {
        Webservices.getInstance(context).loadListsNames(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mListsResponse.setValue(ListsNamesResponse.parseListsResponse(response));
                } catch (XmlPullParserException | IOException e) {
                    mListsResponse.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mListsResponse.setValue(null);
            }
        });
    }
}
