/*
 * Opens URLs either in a Custom Tab or through a plain ACTION_VIEW intent. openChromeCustomTab
 * normalises the URL with formatUrl, checks whether com.android.chrome offers the Custom Tabs
 * service and otherwise falls back to startActionViewWithUrl. The mail and dial helpers start an
 * activity only when one resolves, so on a device without a handler they do nothing. Except
 * showLogin, the public helpers return early on null arguments.
 */
package be.syderel.restobe.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import be.syderel.restobe.R;
import be.syderel.restobe.ui.activities.OnBoardingActivity;

import java.util.List;

/**
 * Helpers for starting login, browser, mail and dial intents.
 */

public class IntentUtils {

    public static void showLogin(Context context, boolean continueWithoutProfile) {
        Intent intent = new Intent(context, OnBoardingActivity.class);
        // Only-login is always requested here; only the continue-without-profile choice varies.
        intent.putExtra(OnBoardingActivity.SHOW_ONLY_LOGIN_KEY, true);
        intent.putExtra(OnBoardingActivity.SHOW_CONTINUE_WITHOUT_PROFILE_KEY, continueWithoutProfile);
        context.startActivity(intent);
    }

    public static void openChromeCustomTab(Context context, String url) {
        if (url == null || url.equals("") || context == null) {
            return;
        }
        url = formatUrl(url);
        if (isChromeCustomTabsSupported(context)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(ContextCompat.getColor(context, R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } else {
            // Passing false means that when no app can view the URL, a link-error dialog is shown
            // instead of the intent being started.
            startActionViewWithUrl(context, url, false);
        }
    }

    public  static void startActionViewWithUrl(Context context, String url, boolean showToastAnyway) {
        if (context == null || url == null) {
            return;
        }
        url = formatUrl(url);
        Intent openBrowser = new Intent(Intent.ACTION_VIEW);
        openBrowser.setData(Uri.parse(url));
        // resolveActivity checks that some installed app handles this URL before it is started.
        if (openBrowser.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(openBrowser);
        } else {
            if (showToastAnyway) {
                context.startActivity(openBrowser);
            } else {
                AlertDialogUtils.showDialog(context, context.getResources().getString(R.string.link_error));
            }
        }

    }

    private static String formatUrl(String url) {
        if (!url.startsWith("www.") && !url.startsWith("http")) {
            url = "www." + url;
        }
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }
        return url;
    }

    public static void sendEmail(Activity activity, String email) {
        if (activity == null || email == null) {
            return;
        }
        // Uri.fromParts encodes the address as the scheme-specific part of a mailto URI; the
        // chooser titled "Mail" lets the user pick the mail app.
        Intent sendMailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
        if (sendMailIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(Intent.createChooser(sendMailIntent, "Mail"));
        }
    }

    public static void callPhone(Activity activity, String phone) {
        if (activity == null || phone == null) {
            return;
        }
        String phoneToCall = "tel:" + phone;
        // ACTION_DIAL only fills in the dialer and does not place the call, so no call permission
        // is needed.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(phoneToCall));
        if (callIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(callIntent);
        }
    }

    private static boolean isChromeCustomTabsSupported(Context context) {
        // Only Chrome's package is queried for the Custom Tabs service; other browsers that
        // support Custom Tabs are not counted and take the ACTION_VIEW path.
        Intent customTabIntent = new Intent("android.support.customtabs.action.CustomTabsService");
        customTabIntent.setPackage("com.android.chrome");
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(customTabIntent, 0);
        return services != null && !services.isEmpty();
    }
}
