/*
 * Requests a business's menu titles and publishes the parsed MenuTitlesResponse, or null on
 * failure, through the LiveData set by setMenus.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.MenuTitlesResponse;
import be.syderel.restobe.webservices.Webservices;

public class RestoMenuTitlesRepository {

    private ReplyParser<String, MenuTitlesResponse> mParser;

    public void setMenus(MutableLiveData<MenuTitlesResponse> liveData) {
        mParser = new ReplyParser<>(liveData) {
            @Override
            MenuTitlesResponse parse(String reply) throws Exception {
                return MenuTitlesResponse.parseMenuTitlesResponse(reply);
            }
        };
    }

    /**
     * setMenus must have run first, or mParser is null when it is handed to Webservices.
     */
    public void getMenus(Context context, String businessId) {
        Webservices.getInstance(context).loadMenuTitles(businessId, mParser, mParser);
    }
}
