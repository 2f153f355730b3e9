/*
 * Requests the days a TableBooker restaurant has available for a party size, a date range and an
 * optional promotion. The reply goes into the LiveData given to setTableBookerAvailableDays, which
 * must be called first so that mParser is set.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotion;
import be.syderel.restobe.dto.tablebooker.reservations.TableBookerAvailableDaysResponse;
import be.syderel.restobe.webservices.Webservices;

public class TableBookerAvailableDaysRepository {

    private ReplyParser<String, TableBookerAvailableDaysResponse> mParser;

    public void setTableBookerAvailableDays(MutableLiveData<TableBookerAvailableDaysResponse> liveData) {
        // Built from the response class, so the parser is given TableBookerAvailableDaysResponse
        // as the target type of the reply.
        mParser = new ReplyParser<>(liveData, TableBookerAvailableDaysResponse.class);
    }

    public void getTableBookerAvailableDays(Context context, String startDate, int persons, String tableBookerId, String endDate, TableBookerPromotion promo) {
        // When there is no promotion, a null promotion id is sent. The same parser fills both of
        // the last two arguments.
        Webservices.getInstance(context).loadTableBookerAvailableDays(tableBookerId, startDate, endDate, persons, promo == null ? null : promo.getId(), mParser, mParser);
    }
}
