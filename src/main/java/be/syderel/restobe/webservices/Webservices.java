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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
 * All calls to the three backends (resto: XML, tablebooker and myresto: JSON), on one Volley queue.
 * Tokens travel in the {@link #AUTH_HEADER} header; null query values are left out of the URL.
 * Listeners are called on the main thread.
 */
public class Webservices {

    public static final String AUTH_HEADER = "X-Auth-Token";

    private static Webservices sInstance;

    private final RequestQueue mRequestQueue;
    private final String mRestoBaseUrl;
    private final String mTableBookerBaseUrl;
    private final String mMyRestoBaseUrl;

    private Webservices(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        mRestoBaseUrl = context.getString(R.string.resto_base_url);
        mTableBookerBaseUrl = context.getString(R.string.tablebooker_base_url);
        mMyRestoBaseUrl = context.getString(R.string.myresto_base_url);
    }

    public static synchronized Webservices getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Webservices(context.getApplicationContext());
        }
        return sInstance;
    }

    // Resto (XML)

    public void loadBusinessDetails(String businessId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/business", "id", businessId), null, listener, errorListener);
    }

    /**
     * Null filters, a limit of 0 or less and an includeClosed of 0 are left out (the server's
     * defaults apply); cuisine and priceRange are comma-separated facet values.
     */
    public void loadSearchResponse(String keyword, String city, String cuisine, String priceRange, int offset, int limit,
                                   String sortBy, String postcode, String country, String openingTime,
                                   Double latitude, Double longitude, int includeClosed,
                                   Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/search",
                "keyword", keyword, "city", city, "cuisine", cuisine, "priceRange", priceRange,
                "offset", offset, "limit", limit > 0 ? limit : null, "sortBy", sortBy,
                "postcode", postcode, "country", country, "openingTime", openingTime,
                "latitude", latitude, "longitude", longitude, "includeClosed", includeClosed != 0 ? includeClosed : null),
                null, listener, errorListener);
    }

    public void loadListsNames(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/lists"), null, listener, errorListener);
    }

    public void loadListsBusinesses(Double latitude, Double longitude, String businessId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/lists/businesses", "latitude", latitude, "longitude", longitude, "businessId", businessId), null, listener, errorListener);
    }

    public void loadSearchSuggestions(String term, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/suggestions", "term", term), null, listener, errorListener);
    }

    public void loadMenuTitles(String businessId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/menus", "id", businessId), null, listener, errorListener);
    }

    public void loadMenu(String businessId, String menuTypeId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/menu", "id", businessId, "menuTypeId", menuTypeId), null, listener, errorListener);
    }

    public void loadReviews(String businessId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mRestoBaseUrl, "/reviews", "id", businessId), null, listener, errorListener);
    }

    // TableBooker (JSON)

    public void loadTableBookerRestaurantInfo(String tableBookerId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.GET, url(mTableBookerBaseUrl, "/restaurants/" + Uri.encode(tableBookerId)), null, null, listener, errorListener);
    }

    public void loadTableBookerPromotions(String tableBookerId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mTableBookerBaseUrl, "/restaurants/" + Uri.encode(tableBookerId) + "/promotions"), null, listener, errorListener);
    }

    public void loadTableBookerMenus(String tableBookerId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mTableBookerBaseUrl, "/restaurants/" + Uri.encode(tableBookerId) + "/menus"), null, listener, errorListener);
    }

    public void loadTableBookerMenu(String menuId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mTableBookerBaseUrl, "/menus/" + Uri.encode(menuId)), null, listener, errorListener);
    }

    /**
     * Dates are yyyy-MM-dd; a null promotionId asks without a promotion.
     */
    public void loadTableBookerAvailableDays(String tableBookerId, String startDate, String endDate, int persons, String promotionId,
                                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mTableBookerBaseUrl, "/restaurants/" + Uri.encode(tableBookerId) + "/availability/days",
                "start", startDate, "end", endDate, "persons", persons, "promotion", promotionId), null, listener, errorListener);
    }

    public void loadTableBookerAvailableHours(String tableBookerId, String date, int persons, String promotionId,
                                              Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mTableBookerBaseUrl, "/restaurants/" + Uri.encode(tableBookerId) + "/availability/hours",
                "date", date, "persons", persons, "promotion", promotionId), null, listener, errorListener);
    }

    /**
     * The reservations of the token's user, only those at tableBookerId when it is not null.
     */
    public void loadMyReservations(String token, String tableBookerId, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mTableBookerBaseUrl, "/reservations", "restaurant", tableBookerId), token, listener, errorListener);
    }

    // MyResto (JSON)

    public void login(String email, String password, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        final Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        send(Request.Method.POST, url(mMyRestoBaseUrl, "/login"), new JSONObject(body), null, listener, errorListener);
    }

    public void register(RegistrationUser user, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.POST, url(mMyRestoBaseUrl, "/users"), toJsonObject(user), null, listener, errorListener);
    }

    public void loadUser(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mMyRestoBaseUrl, "/user"), token, listener, errorListener);
    }

    /**
     * Sends the whole user, authenticated by its own token; the reply is the updated user.
     */
    public void updateUser(MyRestoUser user, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        send(Request.Method.PUT, url(mMyRestoBaseUrl, "/user"), toJsonObject(user), user == null ? null : user.getToken(), listener, errorListener);
    }

    public void loadUserBusinesses(String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        get(url(mMyRestoBaseUrl, "/user/businesses"), token, listener, errorListener);
    }

    // Helpers

    /**
     * A GET whose body is read as UTF-8 unless the reply names another charset.
     */
    private void get(String url, final String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        enqueue(new StringRequest(Request.Method.GET, url, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers(token);
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                String parsed;
                try {
                    parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    parsed = new String(response.data, StandardCharsets.UTF_8);
                }
                return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
            }
        });
    }

    private void send(int method, String url, JSONObject body, final String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        enqueue(new JsonObjectRequest(method, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                return headers(token);
            }
        });
    }

    private void enqueue(Request<?> request) {
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(Constants.Webservices.WEBSERVICE_TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(request);
    }

    private static Map<String, String> headers(String token) {
        final Map<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put(AUTH_HEADER, token);
        }
        return headers;
    }

    /**
     * base + path, then each non-null (name, value) pair of query as an encoded parameter.
     */
    private static String url(String base, String path, Object... query) {
        final StringBuilder url = new StringBuilder(base).append(path);
        char separator = '?';
        for (int i = 0; i + 1 < query.length; i += 2) {
            if (query[i + 1] != null) {
                url.append(separator).append(query[i]).append('=').append(Uri.encode(String.valueOf(query[i + 1])));
                separator = '&';
            }
        }
        return url.toString();
    }

    private static JSONObject toJsonObject(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return new JSONObject(new Gson().toJson(object));
        } catch (JSONException e) {
            return null;
        }
    }
}
