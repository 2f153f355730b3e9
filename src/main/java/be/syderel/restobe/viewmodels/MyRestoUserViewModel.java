/*
 * Holds one MyRestoUser in a LiveData that getMyRestoUser creates on first use and passes to the
 * MyRestoUserRepository owned by this instance. loadMyRestoUser forwards a token and the
 * application context to that repository without touching the holder, so the getter must run
 * before it.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.repositories.MyRestoUserRepository;

public class MyRestoUserViewModel extends AndroidViewModel {

    private MutableLiveData<MyRestoUser> mMyRestoUser;
    private MyRestoUserRepository mMyRestoUserRepository = new MyRestoUserRepository();

    public MyRestoUserViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<MyRestoUser> getMyRestoUser() {
        if(mMyRestoUser == null) {
            mMyRestoUser = new MutableLiveData<>();
            mMyRestoUserRepository.setMyRestoUser(mMyRestoUser);
        }
        return mMyRestoUser;
    }

    public void loadMyRestoUser(final String token) {
        mMyRestoUserRepository.getMyRestoUser(getApplication(), token);
    }

}
