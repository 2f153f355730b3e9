/*
 * Holds one Business for a screen in a LiveData that getBusiness creates on first use and hands to
 * this view model's own BusinessDetailsRepository. loadBusiness asks that repository to fetch by
 * restaurant id with the application context. Call getBusiness before loadBusiness, since only
 * getBusiness registers the holder with the repository.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.repositories.BusinessDetailsRepository;

public class BusinessDetailsViewModel extends AndroidViewModel {

    /**
     * Null until the first getBusiness call, then created once and reused.
     */
    private MutableLiveData<Business> mBusiness;
    private BusinessDetailsRepository mBusinessDetailsRepository = new BusinessDetailsRepository();

    public BusinessDetailsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<Business> getBusiness() {
        if (mBusiness == null) {
            mBusiness = new MutableLiveData<>();
            mBusinessDetailsRepository.setBusiness(mBusiness);
        }
        return mBusiness;
    }

    public void loadBusiness(String restaurantId) {
        mBusinessDetailsRepository.getBusiness(getApplication(), restaurantId);
    }

}
