package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class TableBookerMenusRepository {

    private MutableLiveData<ArrayList<TableBookerMenu>> mMenus;

    public void setMenus(MutableLiveData<ArrayList<TableBookerMenu>> menus) {
        mMenus = menus;
    }

    public void getMenus(Context context, String tableBookerId) {
        Webservices.getInstance(context).loadTableBookerMenus(tableBookerId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mMenus.setValue(new Gson().<ArrayList<TableBookerMenu>>fromJson(response, new TypeToken<ArrayList<TableBookerMenu>>() {}.getType()));
                } catch (JsonSyntaxException e) {
                    mMenus.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMenus.setValue(null);
            }
        });
    }
}
