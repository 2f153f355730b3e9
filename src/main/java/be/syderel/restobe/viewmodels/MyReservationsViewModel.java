/*
 * Serves a MyReservationsResponse to observers through a lazily created LiveData that is
 * registered with a MyReservationsRepository on the first getMyReservations call.
 * loadMyReservations passes the application context and a restaurant id to that repository; it
 * never creates or registers the holder itself, so getMyReservations must be called before it.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.reservations.MyReservationsResponse;
import be.syderel.restobe.repositories.MyReservationsRepository;

public class MyReservationsViewModel extends AndroidViewModel {

    private MutableLiveData<MyReservationsResponse> mReservationsResponse;
    /**
     * Each view model instance builds its own repository here.
     */
    private MyReservationsRepository mMyReservationsRepository = new MyReservationsRepository();

    public MyReservationsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<MyReservationsResponse> getMyReservations() {
        if(mReservationsResponse == null) {
            mReservationsResponse = new MutableLiveData<>();
            mMyReservationsRepository.setReservationsResponse(mReservationsResponse);
        }
        return mReservationsResponse;
    }

    public void loadMyReservations(String restaurantId) {
        mMyReservationsRepository.getMyReservations(getApplication(), restaurantId);
    }

}
