/*
 * Fetches the user for a token and publishes it, converted by Gson into a MyRestoUser, or null on
 * failure. setMyRestoUser must be called before getMyRestoUser.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.webservices.Webservices;

public class MyRestoUserRepository {

    private ReplyParser<String, MyRestoUser> mParser;

    public void setMyRestoUser(MutableLiveData<MyRestoUser> liveData) {
        mParser = new ReplyParser<>(liveData, MyRestoUser.class);
    }

    public void getMyRestoUser(Context context, String token) {
        Webservices.getInstance(context).loadUser(token, mParser, mParser);
    }
}
