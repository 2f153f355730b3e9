/*
 * Holds a single TableBookerMenu in a LiveData that getTableBookerMenu creates once and passes to
 * this view model's repository with setMenu. loadMenu forwards a menu id and the application
 * context; it never registers the holder, so the getter must be called first.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.tablebooker.TableBookerMenu;
import be.syderel.restobe.repositories.TableBookerMenuRepository;

public class TableBookerMenuViewModel extends AndroidViewModel {

    private MutableLiveData<TableBookerMenu> mMenu;
    private TableBookerMenuRepository mTableBookerMenuRepository = new TableBookerMenuRepository();

    public TableBookerMenuViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<TableBookerMenu> getTableBookerMenu() {
        if (mMenu == null) {
            mMenu = new MutableLiveData<>();
            mTableBookerMenuRepository.setMenu(mMenu);
        }
        return mMenu;
    }

    public void loadMenu(String menuId) {
        mTableBookerMenuRepository.getMenu(getApplication(), menuId);
    }

}
