/*
 * Requests the hours a TableBooker restaurant has available on one date for a party size and an
 * optional promotion. The reply goes into the LiveData given to setTableBookerAvailableHours,
 * which must be called before getTableBookerAvailableHours.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotion;
import be.syderel.restobe.dto.tablebooker.reservations.TableBookerAvailableHoursResponse;
import be.syderel.restobe.webservices.Webservices;

public class TableBookerAvailableHoursRepository {

    private ReplyParser<String, TableBookerAvailableHoursResponse> mParser;

    public void setTableBookerAvailableHours(MutableLiveData<TableBookerAvailableHoursResponse> liveData) {
        // The parser is given TableBookerAvailableHoursResponse as the target type of the reply.
        mParser = new ReplyParser<>(liveData, TableBookerAvailableHoursResponse.class);
    }

    public void getTableBookerAvailableHours(Context context, String date, int persons, String tableBookerId, TableBookerPromotion promo) {
        // A null promo sends a null promotion id. The date is passed unchanged, in whatever format
        // the caller supplies.
        Webservices.getInstance(context).loadTableBookerAvailableHours(tableBookerId, date, persons, promo == null ? null : promo.getId(), mParser, mParser);
    }
}
