/*
 * Loads a TableBooker restaurant's details by id into the LiveData given to
 * setTableBookerRestaurant, which must be called before getTableBookerRestaurant so that mParser
 * is set.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerRestaurant;
import be.syderel.restobe.webservices.Webservices;

import org.json.JSONObject;

public class TableBookerRestaurantInfoRepository {

    /**
     * The reply type here is JSONObject, not the String used by the other repositories. This must
     * match the reply type of loadTableBookerRestaurantInfo.
     */
    private ReplyParser<JSONObject, TableBookerRestaurant> mParser;

    public void setTableBookerRestaurant(MutableLiveData<TableBookerRestaurant> liveData) {
        mParser = new ReplyParser<>(liveData, TableBookerRestaurant.class);
    }

    public void getTableBookerRestaurant(Context context, String tableBookerId) {
        Webservices.getInstance(context).loadTableBookerRestaurantInfo(tableBookerId, mParser, mParser);
    }
}
