package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class BusinessDetailsRepository {

    private MutableLiveData<Business> mBusiness;

    public void setBusiness(MutableLiveData<Business> business) {
        mBusiness = business;
    }

    /**
     * Sets the business, or null when the request fails or the reply holds none.
     */
    public void getBusiness(Context context, String businessId) {
        Webservices.getInstance(context).loadBusinessDetails(businessId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                mBusiness.setValue(Business.parseBusiness(response));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mBusiness.setValue(null);
            }
        });
    }
}
