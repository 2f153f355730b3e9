/*
 * Fetches the reservations for a tableBookerId and publishes them through a ReplyParser that turns
 * the JSON into a MyReservationsResponse with Gson.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.tablebooker.reservations.MyReservationsResponse;
import be.syderel.restobe.utils.PreferencesHelper;
import be.syderel.restobe.webservices.Webservices;

public class MyReservationsRepository {

    private ReplyParser<String, MyReservationsResponse> mParser;

    public void setReservationsResponse(MutableLiveData<MyReservationsResponse> liveData) {
        // setReservationsResponse must run before getMyReservations so that a parser exists to
        // receive the reply.
        mParser = new ReplyParser<>(liveData, MyReservationsResponse.class);
    }

    /** Asks with the saved user's token; without one the server refuses and null is set. */
    public void getMyReservations(Context context, String tableBookerId) {
        // The saved user is read again on every call, so signing in or out between calls changes
        // the token that is sent.
        final MyRestoUser user = PreferencesHelper.getRestoUser(context);
        Webservices.getInstance(context).loadMyReservations(user == null ? null : user.getToken(), tableBookerId, mParser, mParser);
    }
}
