/*
 * Loads the promotions of a TableBooker restaurant as one TableBookerPromotionsResult and feeds it
 * into the LiveData given to setTableBookerPromotion, which must be called before
 * getTableBookerPromotion.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotionsResult;
import be.syderel.restobe.webservices.Webservices;

public class TableBookerRestaurantPromotionRepository {

    private ReplyParser<String, TableBookerPromotionsResult> mParser;

    public void setTableBookerPromotion(MutableLiveData<TableBookerPromotionsResult> liveData) {
        mParser = new ReplyParser<>(liveData, TableBookerPromotionsResult.class);
    }

    public void getTableBookerPromotion(Context context, String tableBookerId) {
        Webservices.getInstance(context).loadTableBookerPromotions(tableBookerId, mParser, mParser);
    }
}
