/*
 * Requests a business's reviews and publishes the parsed ReviewsResponse through the LiveData set
 * by setReviewsResponse.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ReviewsResponse;
import be.syderel.restobe.webservices.Webservices;

public class ReviewsRepository {

    private ReplyParser<String, ReviewsResponse> mParser;

    public void setReviewsResponse(MutableLiveData<ReviewsResponse> liveData) {
        // A null value in the LiveData means a failed request or a parse exception. A reply
        // without reviews instead gives a ReviewsResponse whose list is null.
        mParser = new ReplyParser<>(liveData) {
            @Override
            ReviewsResponse parse(String reply) throws Exception {
                return ReviewsResponse.parseReviewsResponse(reply);
            }
        };
    }

    public void getReviewsResponse(Context context, String businessId) {
        Webservices.getInstance(context).loadReviews(businessId, mParser, mParser);
    }
}
