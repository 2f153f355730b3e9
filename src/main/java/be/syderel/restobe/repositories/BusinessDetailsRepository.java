/*
 * Loads one business's details through Webservices and publishes the result in a LiveData, using a
 * ReplyParser whose parse step is Business.parseBusiness.
 */
package be.syderel.restobe.repositories;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.webservices.Webservices;

public class BusinessDetailsRepository {

    private ReplyParser<String, Business> mParser;

    /**
     * Must be called before getBusiness, since mParser is null until then. Calling it again
     * redirects only the requests made afterwards, because each request holds the parser it was
     * given.
     */
    public void setBusiness(MutableLiveData<Business> liveData) {
        mParser = new ReplyParser<>(liveData) {
            @Override
            Business parse(String reply) {
                return Business.parseBusiness(reply);
            }
        };
    }

    /** Sets the business, or null when the request fails or the reply holds none. */
    public void getBusiness(Context context, String businessId) {
        Webservices.getInstance(context).loadBusinessDetails(businessId, mParser, mParser);
    }
}
