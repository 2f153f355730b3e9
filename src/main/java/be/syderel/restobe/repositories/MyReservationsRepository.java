package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.tablebooker.reservations.MyReservationsResponse;
import be.syderel.restobe.utils.PreferencesHelper;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class MyReservationsRepository {

    private MutableLiveData<MyReservationsResponse> mReservationsResponse;

    public void setReservationsResponse(MutableLiveData<MyReservationsResponse> reservationsResponse) {
        mReservationsResponse = reservationsResponse;
    }

    /**
     * Asks with the saved user's token; without a saved user the server refuses and null is set.
     * A null tableBookerId asks for all the user's reservations.
     */
    public void getMyReservations(Context context, String tableBookerId) {
        final MyRestoUser user = PreferencesHelper.getRestoUser(context);
        Webservices.getInstance(context).loadMyReservations(user == null ? null : user.getToken(), tableBookerId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mReservationsResponse.setValue(new Gson().fromJson(response, MyReservationsResponse.class));
                } catch (JsonSyntaxException e) {
                    mReservationsResponse.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mReservationsResponse.setValue(null);
            }
        });
    }
}
