/*
 * Logs in through the real Webservices call, stores the reply as the signed-in user and marks the
 * app as launched before. It then builds MainActivity, waits for its home list and prints every
 * visible text in the laid-out window.
 */
package be.syderel.restobe;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.ui.activities.MainActivity;
import be.syderel.restobe.utils.PreferencesHelper;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start example: the host's part only. Logs in the data's user as a returning user,
 * starts MainActivity under Robolectric against the replacement server and prints the home screen.
 */
public class StartApp extends ServerTest {

    @Test
    public void start() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PreferencesHelper.setFirstAppLaunch(app, false);
        Webservices.getInstance(app).login("demo@example.com", "restobe123", new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson maps the JSON reply onto MyRestoUser, so the stored user holds whichever
                // fields the reply shares with that class.
                PreferencesHelper.saveRestoUser(app, new Gson().fromJson(response.toString(), MyRestoUser.class));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Thrown on the main looper while idleUntil runs it, so a failed login ends the
                // test at once instead of waiting out the timeout.
                throw new IllegalStateException("log in failed", error);
            }
        });
        idleUntil(() -> PreferencesHelper.getRestoUser(app) != null);

        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final RecyclerView home = activity.findViewById(R.id.main_recycler);
        // The home list fills from server replies; the test waits for at least 4 items.
        idleUntil(() -> home.getAdapter().getItemCount() >= 4);
        // Gives later replies time to arrive; the single pass of idleUntil then delivers them on
        // the main looper before printing.
        Thread.sleep(500);
        idleUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        // An exact 1080 by 4000 px size, so views below a normal screen height are also measured
        // and laid out before print reads them.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 4000);
        print(screen, "");
    }

    /**
     * Walks depth first and prints each shown TextView, buttons included since they extend
     * TextView. Only children of a RecyclerView get two more spaces, so list items are indented
     * under their list.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView && view.isShown()) System.out.println(indent + ((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), view instanceof RecyclerView ? indent + "  " : indent);
        }
    }
}
