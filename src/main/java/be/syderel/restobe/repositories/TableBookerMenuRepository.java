package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TableBookerMenuRepository {

    private MutableLiveData<TableBookerMenu> mMenu;

    public void setMenu(MutableLiveData<TableBookerMenu> menu) {
        mMenu = menu;
    }

    public void getMenu(Context context, String menuId) {
        Webservices.getInstance(context).loadTableBookerMenu(menuId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mMenu.setValue(new Gson().fromJson(response, TableBookerMenu.class));
                } catch (JsonSyntaxException e) {
                    mMenu.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMenu.setValue(null);
            }
        });
    }
}
