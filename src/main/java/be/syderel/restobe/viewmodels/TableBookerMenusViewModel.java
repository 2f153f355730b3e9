/*
 * Exposes an ArrayList of TableBookerMenu through a LiveData created on the first
 * getTableBookerMenus call and registered with this view model's TableBookerMenusRepository.
 * loadMenus sends a restaurant id and the application context to the repository's getMenus; since
 * only the getter wires the holder, call it before loading.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.repositories.TableBookerMenusRepository;

import java.util.ArrayList;

public class TableBookerMenusViewModel extends AndroidViewModel {

    private MutableLiveData<ArrayList<TableBookerMenu>> mMenus;
    private TableBookerMenusRepository mTableBookerMenusRepository = new TableBookerMenusRepository();

    public TableBookerMenusViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ArrayList<TableBookerMenu>> getTableBookerMenus() {
        if (mMenus == null) {
            mMenus = new MutableLiveData<>();
            mTableBookerMenusRepository.setMenus(mMenus);
        }
        return mMenus;
    }

    public void loadMenus(String restaurantId) {
        mTableBookerMenusRepository.getMenus(getApplication(), restaurantId);
    }

}
