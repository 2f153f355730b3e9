/*
 * Exposes a ListsNamesResponse through a LiveData that is built once, on the first
 * getListsResponse call, and passed to this view model's own ListsNamesResponseRepository.
 * loadListsResponse takes no arguments and only asks the repository to fetch with the application
 * context, so getListsResponse must have run first to wire the holder.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ListsNamesResponse;
import be.syderel.restobe.repositories.ListsNamesResponseRepository;

public class ListsNamesResponseViewModel extends AndroidViewModel {

    private MutableLiveData<ListsNamesResponse> mListsResponse;
    private ListsNamesResponseRepository mListsNamesResponseRepository = new ListsNamesResponseRepository();

    public ListsNamesResponseViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ListsNamesResponse> getListsResponse() {
        if(mListsResponse == null) {
            mListsResponse = new MutableLiveData<>();
            mListsNamesResponseRepository.setListsResponse(mListsResponse);
        }
        return mListsResponse;
    }

    public void loadListsResponse() {
        mListsNamesResponseRepository.getListsResponse(getApplication());
    }

}
