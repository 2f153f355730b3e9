/*
 * Supplies restaurant and location search suggestions, as an ArrayList of SearchSuggestion,
 * through a LiveData that getSearchSuggestions builds once and registers with this view model's
 * repository. reloadSearchSuggestions passes each new search term and the application context to
 * that repository, with no debouncing or caching of terms here.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.SearchSuggestion;
import be.syderel.restobe.repositories.RestaurantAndLocationSuggestionsRepository;

import java.util.ArrayList;

public class RestaurantAndLocationSuggestionsViewModel extends AndroidViewModel {

    private MutableLiveData<ArrayList<SearchSuggestion>> mSearchSuggestions;
    private RestaurantAndLocationSuggestionsRepository mRestaurantAndLocationSuggestionsRepository = new RestaurantAndLocationSuggestionsRepository();

    public RestaurantAndLocationSuggestionsViewModel(@NonNull Application application ) {
        super(application);
    }

    public LiveData<ArrayList<SearchSuggestion>> getSearchSuggestions() {
        if(mSearchSuggestions == null) {
            mSearchSuggestions = new MutableLiveData<>();
            mRestaurantAndLocationSuggestionsRepository.setSearchSuggestions(mSearchSuggestions);
        }
        return mSearchSuggestions;
    }

    /**
     * A repeated or empty term is still forwarded; nothing here skips it.
     */
    public void reloadSearchSuggestions(final String searchTerm) {
        mRestaurantAndLocationSuggestionsRepository.getRestaurantAndLocationSuggestions(getApplication(), searchTerm);
    }

}
