package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotion;
import be.syderel.restobe.dto.tablebooker.reservations.TableBookerAvailableHoursResponse;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class TableBookerAvailableHoursRepository {

    private MutableLiveData<TableBookerAvailableHoursResponse> mTableBookerAvailableHours;

    public void setTableBookerAvailableHours(MutableLiveData<TableBookerAvailableHoursResponse> tableBookerAvailableHours) {
        mTableBookerAvailableHours = tableBookerAvailableHours;
    }

    /**
     * date is yyyy-MM-dd; a null promo asks without a promotion.
     */
    public void getTableBookerAvailableHours(Context context, String date, int persons, String tableBookerId, TableBookerPromotion promo) {
        Webservices.getInstance(context).loadTableBookerAvailableHours(tableBookerId, date, persons, promo == null ? null : promo.getId(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mTableBookerAvailableHours.setValue(new Gson().fromJson(response, TableBookerAvailableHoursResponse.class));
                } catch (JsonSyntaxException e) {
                    mTableBookerAvailableHours.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mTableBookerAvailableHours.setValue(null);
            }
        });
    }
}
