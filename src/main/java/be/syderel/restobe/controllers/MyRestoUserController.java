package be.syderel.restobe.controllers;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.myresto.MyRestoUserBusinessesList;
import be.syderel.restobe.repositories.MyRestoUserBusinessesRepository;

import java.util.ArrayList;

/** The current myresto user, in memory, with that user's business lists. */
public class MyRestoUserController {

    private static MyRestoUserController sInstance;

    private MyRestoUser mUser;
    private final MutableLiveData<ArrayList<MyRestoUserBusinessesList>> mBusinessLists = new MutableLiveData<>();
    private final MyRestoUserBusinessesRepository mMyRestoUserBusinessesRepository = new MyRestoUserBusinessesRepository();

    private MyRestoUserController() {
        mMyRestoUserBusinessesRepository.setMyRestoUserBusinessesList(mBusinessLists);
    }

    public static synchronized MyRestoUserController getInstance() {
        if (sInstance == null) {
            sInstance = new MyRestoUserController();
        }
        return sInstance;
    }

    public void setUser(MyRestoUser user) {
        mUser = user;
    }

    /** The lists of the last refresh; null after an error, or when there was no user with a token. */
    public ArrayList<MyRestoUserBusinessesList> getBusinessLists() {
        return mBusinessLists.getValue();
    }

    /** Runs on the main thread, as the replies that call it do. */
    public void refreshBusinessLists(Context context) {
        if (mUser == null || mUser.getToken() == null) {
            mBusinessLists.setValue(null);
            return;
        }
        mMyRestoUserBusinessesRepository.getMyRestoUserBusinessesList(context, mUser.getToken());
    }
}
