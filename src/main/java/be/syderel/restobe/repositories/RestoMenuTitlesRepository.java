package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.MenuTitlesResponse;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class RestoMenuTitlesRepository {

    private MutableLiveData<MenuTitlesResponse> mMenuTitles;

    public void setMenus(MutableLiveData<MenuTitlesResponse> menuTitles) {
        mMenuTitles = menuTitles;
    }

    public void getMenus(Context context, String businessId) {
        Webservices.getInstance(context).loadMenuTitles(businessId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mMenuTitles.setValue(MenuTitlesResponse.parseMenuTitlesResponse(response));
                } catch (XmlPullParserException | IOException e) {
                    mMenuTitles.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mMenuTitles.setValue(null);
            }
        });
    }
}
