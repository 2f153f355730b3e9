/*
 * Fetches a user's business lists for a token and publishes them, parsed by Gson, through the
 * LiveData given to setMyRestoUserBusinessesList.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUserBusinessesList;
import be.syderel.restobe.webservices.Webservices;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MyRestoUserBusinessesRepository {

    private ReplyParser<String, ArrayList<MyRestoUserBusinessesList>> mParser;

    public void setMyRestoUserBusinessesList(MutableLiveData<ArrayList<MyRestoUserBusinessesList>> liveData) {
        // The anonymous TypeToken keeps the element type ArrayList<MyRestoUserBusinessesList> at
        // run time, so Gson builds that class for each element instead of generic maps.
        mParser = new ReplyParser<>(liveData, new TypeToken<ArrayList<MyRestoUserBusinessesList>>() {}.getType());
    }

    public void getMyRestoUserBusinessesList(Context context, String token) {
        Webservices.getInstance(context).loadUserBusinesses(token, mParser, mParser);
    }
}
