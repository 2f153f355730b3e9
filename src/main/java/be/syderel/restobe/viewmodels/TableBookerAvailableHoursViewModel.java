/*
 * Provides a TableBookerAvailableHoursResponse through a LiveData that
 * getTableBookerAvailableHours builds on first call and registers with this view model's own
 * repository. loadAvailableHours forwards a date string, person count, restaurant id and
 * promotion, with the application context, in the same order it receives them. Only the getter
 * registers the holder, so it must run before loading.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotion;
import be.syderel.restobe.dto.tablebooker.reservations.TableBookerAvailableHoursResponse;
import be.syderel.restobe.repositories.TableBookerAvailableHoursRepository;

public class TableBookerAvailableHoursViewModel extends AndroidViewModel {

    private MutableLiveData<TableBookerAvailableHoursResponse> mTableBookerAvailableHours;
    private TableBookerAvailableHoursRepository mTableBookerAvailableHoursRepository = new TableBookerAvailableHoursRepository();

    public TableBookerAvailableHoursViewModel(@NonNull Application application ) {
        super(application);
    }

    public LiveData<TableBookerAvailableHoursResponse> getTableBookerAvailableHours() {
        if (mTableBookerAvailableHours == null) {
            mTableBookerAvailableHours = new MutableLiveData<>();
            mTableBookerAvailableHoursRepository.setTableBookerAvailableHours(mTableBookerAvailableHours);
        }
        return mTableBookerAvailableHours;
    }

    /**
     * The date is passed as given, with no parsing or format check here, and the promotion is
     * forwarded as the caller holds it, null included.
     */
    public void loadAvailableHours(String date, int persons, String restaurantId, TableBookerPromotion promo) {
        mTableBookerAvailableHoursRepository.getTableBookerAvailableHours(getApplication(), date, persons, restaurantId, promo);
    }

}
