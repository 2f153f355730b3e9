package be.syderel.restobe.utils;

import android.content.Context;
import android.content.SharedPreferences;

import be.syderel.restobe.dto.myresto.MyRestoUser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/** App settings in one SharedPreferences file; the signed-in user is kept as Gson JSON. */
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

    public static boolean isFirstAppLaunch(Context context) {
        return getPreferences(context).getBoolean(KEY_FIRST_APP_LAUNCH, true);
    }

    /** A null user forgets the saved one. */
    public static void saveRestoUser(Context context, MyRestoUser user) {
        final SharedPreferences.Editor editor = getPreferences(context).edit();
        (user == null ? editor.remove(KEY_RESTO_USER) : editor.putString(KEY_RESTO_USER, new Gson().toJson(user))).apply();
    }

    /** Null when no user is saved or the saved one can't be read. */
    public static MyRestoUser getRestoUser(Context context) {
        try {
            return new Gson().fromJson(getPreferences(context).getString(KEY_RESTO_USER, null), MyRestoUser.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
