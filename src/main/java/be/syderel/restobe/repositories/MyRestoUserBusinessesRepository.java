package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUserBusinessesList;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class MyRestoUserBusinessesRepository {

    private MutableLiveData<ArrayList<MyRestoUserBusinessesList>> mMyRestoUserBusinessesList;

    public void setMyRestoUserBusinessesList(MutableLiveData<ArrayList<MyRestoUserBusinessesList>> myRestoUserBusinessesList) {
        mMyRestoUserBusinessesList = myRestoUserBusinessesList;
    }

    public void getMyRestoUserBusinessesList(Context context, String token) {
        Webservices.getInstance(context).loadUserBusinesses(token, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mMyRestoUserBusinessesList.setValue(new Gson().<ArrayList<MyRestoUserBusinessesList>>fromJson(response,
                            new TypeToken<ArrayList<MyRestoUserBusinessesList>>() {}.getType()));
                } catch (JsonSyntaxException e) {
                    mMyRestoUserBusinessesList.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMyRestoUserBusinessesList.setValue(null);
            }
        });
    }
}
