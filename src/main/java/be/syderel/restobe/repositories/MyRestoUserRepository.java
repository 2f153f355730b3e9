package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class MyRestoUserRepository {

    private MutableLiveData<MyRestoUser> mMyRestoUser;

    public void setMyRestoUser(MutableLiveData<MyRestoUser> myRestoUser) {
        mMyRestoUser = myRestoUser;
    }

    public void getMyRestoUser(Context context, String token) {
        Webservices.getInstance(context).loadUser(token, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mMyRestoUser.setValue(new Gson().fromJson(response, MyRestoUser.class));
                } catch (JsonSyntaxException e) {
                    mMyRestoUser.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMyRestoUser.setValue(null);
            }
        });
    }
}
