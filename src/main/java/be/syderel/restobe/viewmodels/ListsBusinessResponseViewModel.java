/*
 * Keeps one ListsBusinessesResponse in a LiveData created on the first getListsResponse call and
 * handed to a ListsBusinessResponseRepository owned by this view model. loadListsResponse forwards
 * coordinates and a business id with the application context. The holder reaches the repository
 * only through getListsResponse, so observe first, then load.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ListsBusinessesResponse;
import be.syderel.restobe.repositories.ListsBusinessResponseRepository;

public class ListsBusinessResponseViewModel extends AndroidViewModel {

    private MutableLiveData<ListsBusinessesResponse> mListsBusinessResponse;
    private ListsBusinessResponseRepository mListsBusinessResponseRepository = new ListsBusinessResponseRepository();

    public ListsBusinessResponseViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ListsBusinessesResponse> getListsResponse() {
        if(mListsBusinessResponse == null) {
            mListsBusinessResponse = new MutableLiveData<>();
            mListsBusinessResponseRepository.setListsBusinessesResponse(mListsBusinessResponse);
        }
        return mListsBusinessResponse;
    }

    /**
     * Latitude and longitude are boxed Doubles and are passed to the repository unchanged, null
     * included.
     */
    public void loadListsResponse(Double latitude, Double longitude, String businessId) {
        mListsBusinessResponseRepository.getListsBusinessesResponse(getApplication(), latitude, longitude, businessId);
    }

}
