package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotionsResult;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TableBookerRestaurantPromotionRepository {

    private MutableLiveData<TableBookerPromotionsResult> mTableBookerPromotions;

    public void setTableBookerPromotion(MutableLiveData<TableBookerPromotionsResult> tableBookerPromotions) {
        mTableBookerPromotions = tableBookerPromotions;
    }

    public void getTableBookerPromotion(Context context, String tableBookerId) {
        Webservices.getInstance(context).loadTableBookerPromotions(tableBookerId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mTableBookerPromotions.setValue(new Gson().fromJson(response, TableBookerPromotionsResult.class));
                } catch (JsonSyntaxException e) {
                    mTableBookerPromotions.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mTableBookerPromotions.setValue(null);
            }
        });
    }
}
