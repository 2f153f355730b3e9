package be.syderel.restobe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import be.syderel.restobe.dto.myresto.MyRestoUser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * App settings kept in one SharedPreferences file; the signed-in user is stored as Gson JSON.
 */
public class PreferencesHelper {

    private static final String PREFERENCES_NAME = "restobe_preferences";
    private static final String KEY_FIRST_APP_LAUNCH = "first_app_launch";
    private static final String KEY_RESTO_USER = "resto_user";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setFirstAppLaunch(Context context, boolean firstAppLaunch) {
        getPreferences(context).edit().putBoolean(KEY_FIRST_APP_LAUNCH, firstAppLaunch).apply();
    }

    /**
     * True until setFirstAppLaunch(context, false) has been called.
     */
    public static boolean isFirstAppLaunch(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_APP_LAUNCH, true);
    }

    /**
     * Saves the user, or forgets the saved one when user is null.
     */
    public static void saveRestoUser(Context context, MyRestoUser user) {
        if (user == null) {
            getPreferences(context).edit().remove(KEY_RESTO_USER).apply();
        } else {
            getPreferences(context).edit().putString(KEY_RESTO_USER, new Gson().toJson(user)).apply();
        }
    }

    /**
     * The saved user, or null when none is saved or the stored value can't be read.
     */
    public static MyRestoUser getRestoUser(Context context) {
        final String json = getPreferences(context).getString(KEY_RESTO_USER, null);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, MyRestoUser.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
