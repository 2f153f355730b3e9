/*
 * Links a Volley request to a LiveData. The same instance serves as both the success and the error
 * listener, and each outcome ends in one setValue call.
 */
package be.syderel.restobe.repositories;

import androidx.lifecycle.MutableLiveData;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/** Sets the parsed reply, or null on an error or when parse throws; parse is Gson's unless overridden. */
class ReplyParser<R, T> implements Response.Listener<R>, Response.ErrorListener {

    private final MutableLiveData<T> mLiveData;
    private final Type mType;

    ReplyParser(MutableLiveData<T> liveData, Type type) {
        mLiveData = liveData;
        mType = type;
    }

    /**
     * Used by subclasses that override parse, leaving mType null.
     */
    ReplyParser(MutableLiveData<T> liveData) {
        this(liveData, null);
    }

    T parse(R reply) throws Exception {
        return new Gson().fromJson(reply.toString(), mType);
    }

    @Override
    public void onResponse(R reply) {
        T value;
        try {
            value = parse(reply);
        } catch (Exception e) {
            value = null;
        }
        mLiveData.setValue(value);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mLiveData.setValue(null);
    }
}
