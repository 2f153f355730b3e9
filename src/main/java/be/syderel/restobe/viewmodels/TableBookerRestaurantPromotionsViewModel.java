/*
 * Exposes a TableBookerPromotionsResult for a restaurant through a LiveData that
 * getTableBookerPromotions builds once and registers with this view model's
 * TableBookerRestaurantPromotionRepository. loadRestaurantPromotions calls the repository's
 * getTableBookerPromotion with the restaurant id and application context. The loader never creates
 * the holder, so the getter must be called first.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotionsResult;
import be.syderel.restobe.repositories.TableBookerRestaurantPromotionRepository;

public class TableBookerRestaurantPromotionsViewModel extends AndroidViewModel {

    private MutableLiveData<TableBookerPromotionsResult> mTableBookerPromotion;
    private TableBookerRestaurantPromotionRepository mTableBookerRestaurantPromotionsRepository = new TableBookerRestaurantPromotionRepository();

    public TableBookerRestaurantPromotionsViewModel(@NonNull Application application ) {
        super(application);
    }

    public LiveData<TableBookerPromotionsResult> getTableBookerPromotions() {
        if (mTableBookerPromotion == null) {
            mTableBookerPromotion = new MutableLiveData<>();
            mTableBookerRestaurantPromotionsRepository.setTableBookerPromotion(mTableBookerPromotion);
        }
        return mTableBookerPromotion;
    }

    /**
     * Nothing here checks the id; each call is passed straight to the repository.
     */
    public void loadRestaurantPromotions(String restaurantId) {
        mTableBookerRestaurantPromotionsRepository.getTableBookerPromotion(getApplication(), restaurantId);
    }

}
