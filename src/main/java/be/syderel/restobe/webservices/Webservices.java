/*
 * Sends the app's HTTP calls through one Volley queue held by a lazily built singleton, with base
 * URLs read from string resources when that singleton is made. Each public method builds its URL
 * with url() or restaurant() and hands it to get() or to send(). get() yields the reply body as
 * text; send() sends an optional JSON body and yields a JSONObject. Both wrap the request so
 * getHeaders() adds the token through headers(), and both go through add(), which turns off
 * caching and retries before queueing. Volley delivers replies and errors to the listeners on the
 * main thread.
 */
package be.syderel.restobe.webservices;

import android.content.Context;
import android.net.Uri;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.myresto.RegistrationUser;
import be.syderel.restobe.utils.Constants;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The resto (XML), tablebooker and myresto (JSON) backends, without retries or cache. Null query
 * values are left out of the URL; a token goes in the AUTH_HEADER header.
 */
public class Webservices {

    /**
     * Header name that headers() puts a token under; a request without a token sends no such
     * header.
     */
    public static final String AUTH_HEADER = "X-Auth-Token";

    /**
     * Made on the first getInstance call and kept for the process, so contexts passed later change
     * nothing.
     */
    private static Webservices sInstance;

    /**
     * Shared by every request; Volley works through it on its own threads.
     */
    private final RequestQueue mQueue;
    /**
     * Base URLs for the three backends, fixed when the singleton is built; paths starting with a
     * slash are appended as they are, so a base ending in a slash would give a double slash.
     */
    private final String mResto;
    private final String mTableBooker;
    private final String mMyResto;

    private Webservices(Context context) {
        mQueue = Volley.newRequestQueue(context);
        mResto = context.getString(R.string.resto_base_url);
        mTableBooker = context.getString(R.string.tablebooker_base_url);
        mMyResto = context.getString(R.string.myresto_base_url);
    }

    /**
     * synchronized so two threads asking at once cannot build two queues; only the application
     * context is passed on, so an Activity given here is not held by the singleton.
     */
    public static synchronized Webservices getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Webservices(context.getApplicationContext());
        }
        return sInstance;
    }

    public void loadBusinessDetails(String businessId, Listener<String> listener, ErrorListener errorListener) {
        get(url(mResto + "/business", "id", businessId), null, listener, errorListener);
    }

    /**
     * offset is always sent, even 0, while limit is sent only when above 0 and includeClosed only
     * when not 0. For example keyword "pizza", city "Gent", offset 0, limit 20 and everything else
     * null or 0 give /search?keyword=pizza&city=Gent&offset=0&limit=20.
     */
    public void loadSearchResponse(String keyword, String city, String cuisine, String priceRange, int offset, int limit,
            String sortBy, String postcode, String country, String openingTime, Double latitude,
            Double longitude, int includeClosed, Listener<String> listener, ErrorListener errorListener) {
        get(url(mResto + "/search", "keyword", keyword, "city", city, "cuisine", cuisine, "priceRange", priceRange,
                "offset", offset, "limit", limit > 0 ? limit : null, "sortBy", sortBy, "postcode", postcode,
                "country", country, "openingTime", openingTime, "latitude", latitude, "longitude", longitude,
                "includeClosed", includeClosed != 0 ? includeClosed : null), null, listener, errorListener);
    }

    /**
     * No query, so the plain path is used without url().
     */
    public void loadListsNames(Listener<String> listener, ErrorListener errorListener) {
        get(mResto + "/lists", null, listener, errorListener);
    }

    /**
     * A null latitude, longitude or businessId is dropped from the query.
     */
    public void loadListsBusinesses(Double latitude, Double longitude, String businessId, Listener<String> listener, ErrorListener errorListener) {
        get(url(mResto + "/lists/businesses", "latitude", latitude, "longitude", longitude, "businessId", businessId), null, listener, errorListener);
    }

    public void loadSearchSuggestions(String term, Listener<String> listener, ErrorListener errorListener) {
        get(url(mResto + "/suggestions", "term", term), null, listener, errorListener);
    }

    public void loadMenuTitles(String businessId, Listener<String> listener, ErrorListener errorListener) {
        get(url(mResto + "/menus", "id", businessId), null, listener, errorListener);
    }

    public void loadMenu(String businessId, String menuTypeId, Listener<String> listener, ErrorListener errorListener) {
        get(url(mResto + "/menu", "id", businessId, "menuTypeId", menuTypeId), null, listener, errorListener);
    }

    public void loadReviews(String businessId, Listener<String> listener, ErrorListener errorListener) {
        get(url(mResto + "/reviews", "id", businessId), null, listener, errorListener);
    }

    /**
     * The only resto or tablebooker GET that goes through send(), so its reply arrives parsed as a
     * JSONObject; body and token are null.
     */
    public void loadTableBookerRestaurantInfo(String tableBookerId, Listener<JSONObject> listener, ErrorListener errorListener) {
        send(Method.GET, restaurant(tableBookerId, ""), null, null, listener, errorListener);
    }

    public void loadTableBookerPromotions(String tableBookerId, Listener<String> listener, ErrorListener errorListener) {
        get(restaurant(tableBookerId, "/promotions"), null, listener, errorListener);
    }

    public void loadTableBookerMenus(String tableBookerId, Listener<String> listener, ErrorListener errorListener) {
        get(restaurant(tableBookerId, "/menus"), null, listener, errorListener);
    }

    /**
     * menuId is encoded into the path directly under /menus, not under a restaurant.
     */
    public void loadTableBookerMenu(String menuId, Listener<String> listener, ErrorListener errorListener) {
        get(mTableBooker + "/menus/" + Uri.encode(menuId), null, listener, errorListener);
    }

    /** Dates are yyyy-MM-dd. */
    public void loadTableBookerAvailableDays(String tableBookerId, String startDate, String endDate, int persons, String promotionId,
            Listener<String> listener, ErrorListener errorListener) {
        get(url(restaurant(tableBookerId, "/availability/days"), "start", startDate, "end", endDate, "persons", persons,
                "promotion", promotionId), null, listener, errorListener);
    }

    /**
     * persons is always in the query; a null date or promotionId is left out.
     */
    public void loadTableBookerAvailableHours(String tableBookerId, String date, int persons, String promotionId,
            Listener<String> listener, ErrorListener errorListener) {
        get(url(restaurant(tableBookerId, "/availability/hours"), "date", date, "persons", persons, "promotion", promotionId),
                null, listener, errorListener);
    }

    /**
     * The token goes in the header and the restaurant as a query value; a null tableBookerId
     * leaves the restaurant parameter out.
     */
    public void loadMyReservations(String token, String tableBookerId, Listener<String> listener, ErrorListener errorListener) {
        get(url(mTableBooker + "/reservations", "restaurant", tableBookerId), token, listener, errorListener);
    }

    /**
     * The credentials go as a JSON object body with "email" and "password", and no auth header is
     * sent.
     */
    public void login(String email, String password, Listener<JSONObject> listener, ErrorListener errorListener) {
        final Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        send(Method.POST, mMyResto + "/login", new JSONObject(body), null, listener, errorListener);
    }

    /**
     * A null user gives a null body through json().
     */
    public void register(RegistrationUser user, Listener<JSONObject> listener, ErrorListener errorListener) {
        send(Method.POST, mMyResto + "/users", json(user), null, listener, errorListener);
    }

    public void loadUser(String token, Listener<String> listener, ErrorListener errorListener) {
        get(mMyResto + "/user", token, listener, errorListener);
    }

    public void updateUser(MyRestoUser user, Listener<JSONObject> listener, ErrorListener errorListener) {
        // The token is taken from the user itself; a null user sends neither a body nor an auth
        // header.
        send(Method.PUT, mMyResto + "/user", json(user), user == null ? null : user.getToken(), listener, errorListener);
    }

    public void loadUserBusinesses(String token, Listener<String> listener, ErrorListener errorListener) {
        get(mMyResto + "/user/businesses", token, listener, errorListener);
    }

    /** The reply is read as UTF-8 unless it names another charset. */
    private void get(String url, final String token, Listener<String> listener, ErrorListener errorListener) {
        // An anonymous subclass, so the header and charset handling below apply to this request
        // alone.
        add(new StringRequest(Method.GET, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                // token is captured from the enclosing call; the map is built when Volley asks for
                // the headers while sending.
                return headers(token);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String text;
                try {
                    // parseCharset takes the charset from Content-Type and falls back to UTF-8
                    // when none is named, where a plain StringRequest would fall back to
                    // ISO-8859-1.
                    text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException ex) {
                    // Reached when the reply names a charset Java doesn't support; the bytes are
                    // then read as UTF-8 instead of failing the request.
                    text = new String(response.data, StandardCharsets.UTF_8);
                }
                return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
            }
        });
    }

    /**
     * method is a Volley Method constant and a null body sends no body; a reply that isn't a JSON
     * object reaches errorListener as a parse error.
     */
    private void send(int method, String url, JSONObject body, final String token, Listener<JSONObject> listener, ErrorListener errorListener) {
        add(new JsonObjectRequest(method, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers(token);
            }
        });
    }

    private void add(Request<?> request) {
        // Every reply is fetched fresh; nothing is served from Volley's cache.
        request.setShouldCache(false);
        // Timeout from Constants in milliseconds, 0 retries and backoff multiplier 1, so a request
        // that times out goes straight to the error listener.
        request.setRetryPolicy(new DefaultRetryPolicy(Constants.Webservices.WEBSERVICE_TIMEOUT, 0, 1));
        mQueue.add(request);
    }

    /**
     * A fresh map per call, left empty when there is no token.
     */
    private static Map<String, String> headers(String token) {
        final Map<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put(AUTH_HEADER, token);
        }
        return headers;
    }

    /**
     * tableBookerId is encoded so a slash or space in it stays inside one path segment, while path
     * is appended as given; id "12" with "/menus" gives base/restaurants/12/menus.
     */
    private String restaurant(String tableBookerId, String path) {
        return mTableBooker + "/restaurants/" + Uri.encode(tableBookerId) + path;
    }

    /** url with each (name, value) pair of query whose value isn't null. */
    private static String url(String url, Object... query) {
        // query alternates names and values and needs an even length. Names are appended raw and
        // values go through String.valueOf and Uri.encode. The first kept pair gets '?' and later
        // ones '&', judged by whether the builder has grown past url, so url must have no query of
        // its own. Example: url(b + "/search", "keyword", "fish & chips", "limit", null, "offset",
        // 0) gives b/search?keyword=fish%20%26%20chips&offset=0.
        final StringBuilder builder = new StringBuilder(url);
        for (int i = 0; i < query.length; i += 2) {
            if (query[i + 1] != null) {
                builder.append(builder.length() == url.length() ? '?' : '&').append(query[i]).append('=').append(Uri.encode(String.valueOf(query[i + 1])));
            }
        }
        return builder.toString();
    }

    /** Null for a null user: Gson writes "null", which is no JSON object. */
    private static JSONObject json(Object user) {
        try {
            // Going through Gson's text gives the object exactly the fields Gson writes, with null
            // fields left out as Gson does by default.
            return new JSONObject(new Gson().toJson(user));
        } catch (JSONException e) {
            return null;
        }
    }
}
