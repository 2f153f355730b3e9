package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.ReviewsResponse;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class ReviewsRepository {

    private MutableLiveData<ReviewsResponse> mReviewsResponse;

    public void setReviewsResponse(MutableLiveData<ReviewsResponse> reviewsResponse) {
        mReviewsResponse = reviewsResponse;
    }

    public void getReviewsResponse(Context context, String businessId) {
        Webservices.getInstance(context).loadReviews(businessId, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    mReviewsResponse.setValue(ReviewsResponse.parseReviewsResponse(response));
                } catch (XmlPullParserException | IOException e) {
                    mReviewsResponse.setValue(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mReviewsResponse.setValue(null);
            }
        });
    }
}
