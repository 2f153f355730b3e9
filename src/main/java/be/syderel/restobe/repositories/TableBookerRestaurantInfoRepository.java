package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerRestaurant;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

public class TableBookerRestaurantInfoRepository {

    private MutableLiveData<TableBookerRestaurant> mTableBookerRestaurant;

    public void setTableBookerRestaurant(MutableLiveData<TableBookerRestaurant> tableBookerRestaurant) {
        mTableBookerRestaurant = tableBookerRestaurant;
    }

    public void getTableBookerRestaurant(Context context, String tableBookerId) {
        Webservices.getInstance(context).loadTableBookerRestaurantInfo(tableBookerId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    mTableBookerRestaurant.setValue(new Gson().fromJson(response.toString(), TableBookerRestaurant.class));
                } catch (JsonSyntaxException e) {
                    mTableBookerRestaurant.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mTableBookerRestaurant.setValue(null);
            }
        });
    }
}
