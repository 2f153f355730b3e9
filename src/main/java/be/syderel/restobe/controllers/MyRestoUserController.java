package be.syderel.restobe.controllers;

import android.content.Context;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.myresto.MyRestoUserBusinessesList;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** The current myresto user, in memory, with that user's business lists. */
public class MyRestoUserController {

    private static MyRestoUserController sInstance;

    private MyRestoUser mUser;
    private ArrayList<MyRestoUserBusinessesList> mBusinessLists;

    private MyRestoUserController() {
    }

    public static synchronized MyRestoUserController getInstance() {
        if (sInstance == null) {
            sInstance = new MyRestoUserController();
        }
        return sInstance;
    }

    public MyRestoUser getUser() {
        return mUser;
    }

    public void setUser(MyRestoUser user) {
        mUser = user;
    }

    /** The lists of the last refresh; null after an error, or when there was no user with a token. */
    public ArrayList<MyRestoUserBusinessesList> getBusinessLists() {
        return mBusinessLists;
    }

    public void refreshBusinessLists(Context context) {
        if (mUser == null || mUser.getToken() == null) {
            mBusinessLists = null;
            return;
        }
        Webservices.getInstance(context).loadUserBusinesses(mUser.getToken(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mBusinessLists = new Gson().fromJson(response, new TypeToken<ArrayList<MyRestoUserBusinessesList>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    mBusinessLists = null;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBusinessLists = null;
            }
        });
    }
}
