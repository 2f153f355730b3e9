/*
 * Publishes an ArrayList of MyRestoUserBusinessesList items through a LiveData made on the first
 * getMyRestoUserBusinessList call and handed then to this view model's repository.
 * loadMyRestoUserBusinessesList sends a token plus the application context to the repository; it
 * does not create or register the holder, so the getter must be called first.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUserBusinessesList;
import be.syderel.restobe.repositories.MyRestoUserBusinessesRepository;

import java.util.ArrayList;

public class MyRestoUserBusinessesViewModel extends AndroidViewModel {

    private MutableLiveData<ArrayList<MyRestoUserBusinessesList>> mMyRestoUserBusinessesList;
    private MyRestoUserBusinessesRepository mMyRestoUserBusinessesRepository = new MyRestoUserBusinessesRepository();

    public MyRestoUserBusinessesViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<MyRestoUserBusinessesList>> getMyRestoUserBusinessList() {
        if(mMyRestoUserBusinessesList == null) {
            mMyRestoUserBusinessesList = new MutableLiveData<>();
            mMyRestoUserBusinessesRepository.setMyRestoUserBusinessesList(mMyRestoUserBusinessesList);
        }
        return mMyRestoUserBusinessesList;
    }

    /**
     * The token is forwarded as given; no check for null or empty happens here.
     */
    public void loadMyRestoUserBusinessesList(final String token) {
        mMyRestoUserBusinessesRepository.getMyRestoUserBusinessesList(getApplication(), token);
    }

}
