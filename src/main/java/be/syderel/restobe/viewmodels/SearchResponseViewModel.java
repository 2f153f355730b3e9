/*
 * Holds one SearchResponse in a LiveData that getSearchResponse creates and registers with this
 * view model's repository. Both load methods call the same repository method with fifteen
 * arguments after the context: one fills only the coordinates, the other forwards the caller's
 * filters. Call the getter first, since neither load registers the holder.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.SearchResponse;
import be.syderel.restobe.repositories.SearchResponseRepository;

public class SearchResponseViewModel extends AndroidViewModel {

    private MutableLiveData<SearchResponse> mSearchResponse;
    private SearchResponseRepository mSearchResponseRepository = new SearchResponseRepository();

    public SearchResponseViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<SearchResponse> getSearchResponse() {
        if (mSearchResponse == null) {
            mSearchResponse = new MutableLiveData<>();
            mSearchResponseRepository.setSearchResponse(mSearchResponse);
        }
        return mSearchResponse;
    }

    /**
     * Passes null for every string filter, zero for offset, includeClosed and limit, and false for
     * both boolean arguments, so only latitude and longitude carry values.
     */
    public void loadCompleteSearchResponse(final Double latitude, final Double longitude) {
        mSearchResponseRepository.getSearchResponse(getApplication(), null, 0, null, null, null, null, null, null, latitude, longitude, null, false, false, 0, 0);
    }

    /**
     * The twelfth argument after the context is fixed to false, as in the coordinate-only load,
     * and orderFromAllRestaurants goes in the slot after it; keep this positional order when
     * changing either side.
     */
    public void loadSearchResponse(final String sortBy, final int offset, final String keyword, final String postcode, final String city, final String country, final String openingTime, final String priceRange, final Double latitude, final Double longitude, final String cuisine, final boolean orderFromAllRestaurants, final int includeClosed, final int limit) {
        mSearchResponseRepository.getSearchResponse(getApplication(), sortBy, offset, keyword, postcode, city, country, openingTime, priceRange, latitude, longitude, cuisine, false, orderFromAllRestaurants, includeClosed, limit);
    }

}
