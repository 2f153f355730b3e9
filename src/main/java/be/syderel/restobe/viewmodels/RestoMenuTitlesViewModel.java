/*
 * Exposes a MenuTitlesResponse for a restaurant through a LiveData created on the first
 * getMenuTitles call and handed to the repository with setMenus. loadMenus forwards the restaurant
 * id and application context to the repository's getMenus; it does not register the holder, so
 * getMenuTitles must be called first.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.MenuTitlesResponse;
import be.syderel.restobe.repositories.RestoMenuTitlesRepository;

public class RestoMenuTitlesViewModel extends AndroidViewModel {

    private MutableLiveData<MenuTitlesResponse> mRestoMenuTitles;
    private RestoMenuTitlesRepository mRestoMenuTitlesRespository = new RestoMenuTitlesRepository();

    public RestoMenuTitlesViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<MenuTitlesResponse> getMenuTitles() {
        if(mRestoMenuTitles == null) {
            mRestoMenuTitles = new MutableLiveData<>();
            mRestoMenuTitlesRespository.setMenus(mRestoMenuTitles);
        }
        return mRestoMenuTitles;
    }

    public void loadMenus(String restaurantId) {
        mRestoMenuTitlesRespository.getMenus(getApplication(), restaurantId);
    }

}
