/*
 * Keeps one TableBookerRestaurant in a LiveData that getTableBookerRestaurant creates on first use
 * and hands to this view model's repository. loadRestaurantInfo forwards a restaurant id and the
 * application context to the repository. Each getter call returns the same holder, and loads do
 * not register it, so observers should be attached before loading.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerRestaurant;
import be.syderel.restobe.repositories.TableBookerRestaurantInfoRepository;

public class TableBookerRestaurantInfoViewModel extends AndroidViewModel {

    /**
     * Null until the getter first runs; later calls reuse this instance rather than replacing it.
     */
    private MutableLiveData<TableBookerRestaurant> mTableBookerRestaurant;
    private TableBookerRestaurantInfoRepository mTableBookerRestaurantInfoRepository = new TableBookerRestaurantInfoRepository();

    public TableBookerRestaurantInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<TableBookerRestaurant> getTableBookerRestaurant() {
        if (mTableBookerRestaurant == null) {
            mTableBookerRestaurant = new MutableLiveData<>();
            mTableBookerRestaurantInfoRepository.setTableBookerRestaurant(mTableBookerRestaurant);
        }
        return mTableBookerRestaurant;
    }

    public void loadRestaurantInfo(String restaurantId) {
        mTableBookerRestaurantInfoRepository.getTableBookerRestaurant(getApplication(), restaurantId);
    }

}
