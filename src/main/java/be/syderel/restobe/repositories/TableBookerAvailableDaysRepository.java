package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotion;
import be.syderel.restobe.dto.tablebooker.reservations.TableBookerAvailableDaysResponse;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TableBookerAvailableDaysRepository {

    private MutableLiveData<TableBookerAvailableDaysResponse> mTableBookerAvailableDays;

    public void setTableBookerAvailableDays(MutableLiveData<TableBookerAvailableDaysResponse> tableBookerAvailableDays) {
        mTableBookerAvailableDays = tableBookerAvailableDays;
    }

    /**
     * Dates are yyyy-MM-dd, both ends included; a null promo asks without a promotion.
     */
    public void getTableBookerAvailableDays(Context context, String startDate, int persons, String tableBookerId, String endDate, TableBookerPromotion promo) {
        Webservices.getInstance(context).loadTableBookerAvailableDays(tableBookerId, startDate, endDate, persons, promo == null ? null : promo.getId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mTableBookerAvailableDays.setValue(new Gson().fromJson(response, TableBookerAvailableDaysResponse.class));
                } catch (JsonSyntaxException e) {
                    mTableBookerAvailableDays.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mTableBookerAvailableDays.setValue(null);
            }
        });
    }
}
