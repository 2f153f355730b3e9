/*
 * Exposes a TableBookerAvailableDaysResponse through a LiveData that getTableBookerAvailableDays
 * creates once and registers with this view model's repository. loadInitialAvailableDays builds a
 * date window starting today and hands it, as text, to loadAvailableDays, which forwards
 * everything to the repository. Call the getter before either load, since neither registers the
 * holder.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotion;
import be.syderel.restobe.dto.tablebooker.reservations.TableBookerAvailableDaysResponse;
import be.syderel.restobe.repositories.TableBookerAvailableDaysRepository;
import be.syderel.restobe.utils.Constants;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class TableBookerAvailableDaysViewModel extends AndroidViewModel {

    private MutableLiveData<TableBookerAvailableDaysResponse> mTableBookerAvailableDays;
    private TableBookerAvailableDaysRepository mTableBookerAvailableDaysRepository = new TableBookerAvailableDaysRepository();

    public TableBookerAvailableDaysViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<TableBookerAvailableDaysResponse> getTableBookerAvailableDays() {
        if (mTableBookerAvailableDays == null) {
            mTableBookerAvailableDays = new MutableLiveData<>();
            mTableBookerAvailableDaysRepository.setTableBookerAvailableDays(mTableBookerAvailableDays);
        }
        return mTableBookerAvailableDays;
    }

    /**
     * The end is today plus NUMBER_OF_WEEKS_TO_FETCH weeks, computed on the LocalDate inside
     * CalendarDay and then wrapped and unwrapped again; with a constant of 2 and today a Monday,
     * the end is the Monday two weeks later. Both dates are formatted as yyyy-MM-dd: year, month
     * and day joined by hyphens, with month and day zero-padded to two digits.
     */
    public void loadInitialAvailableDays(int persons, String restaurantId, TableBookerPromotion promo) {
        CalendarDay startDate = CalendarDay.today();
        CalendarDay endCalendarDay = CalendarDay.from(startDate.getDate().plusWeeks(Constants.BookATable.NUMBER_OF_WEEKS_TO_FETCH));
        LocalDate endDate = endCalendarDay.getDate();
        loadAvailableDays(startDate.getDate().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), endDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")), persons, restaurantId, promo);
    }

    /**
     * The repository takes the end date after the restaurant id, not after the start date, so the
     * argument order here differs from this method's own parameter order.
     */
    public void loadAvailableDays(String startDate, String endDate, int persons, String restaurantId, TableBookerPromotion promo) {
        mTableBookerAvailableDaysRepository.getTableBookerAvailableDays(getApplication(), startDate, persons, restaurantId, endDate, promo);
    }

}
