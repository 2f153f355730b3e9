/*
 * Keeps a ReviewsResponse in a LiveData that getReviewsResponse creates once and registers with
 * this view model's ReviewsRepository. loadLastReview calls the repository's getReviewsResponse
 * with the restaurant id and application context; only the getter wires the holder, so observe
 * before loading.
 */
package be.syderel.restobe.viewmodels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ReviewsResponse;
import be.syderel.restobe.repositories.ReviewsRepository;

public class ReviewsViewModel extends AndroidViewModel {

    private MutableLiveData<ReviewsResponse> mReviewsResponse;
    private ReviewsRepository mReviewsRepository = new ReviewsRepository();

    public ReviewsViewModel(@NonNull Application application) {
        super(application);
    }

    public LiveData<ReviewsResponse> getReviewsResponse() {
        if(mReviewsResponse == null) {
            mReviewsResponse = new MutableLiveData<>();
            mReviewsRepository.setReviewsResponse(mReviewsResponse);
        }
        return mReviewsResponse;
    }

    public void loadLastReview(String restaurantId) {
        mReviewsRepository.getReviewsResponse(getApplication(), restaurantId);
    }

}
