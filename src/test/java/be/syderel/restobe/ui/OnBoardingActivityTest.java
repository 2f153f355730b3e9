/*
 * Robolectric tests of the onboarding screen in the modes chosen by boolean extras, and of its
 * login, register and guest forms. start puts each given key into the intent as true, and pages
 * counts the ViewPager's pages. submit builds the login-only mode that also shows the guest
 * option, opens one option's form, fills it and taps its button, and leaves any wait for a reply
 * to the test.
 */
package be.syderel.restobe.ui;

import static be.syderel.restobe.ui.activities.OnBoardingActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import be.syderel.restobe.R;
import be.syderel.restobe.ServerTest;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.ui.activities.OnBoardingActivity;
import be.syderel.restobe.utils.PreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OnBoardingActivityTest extends ServerTest {

    private static OnBoardingActivity start(String... flags) {
        Intent intent = new Intent();
        // Each flag given is set to true; flags not given are left out of the intent.
        for (String flag : flags) intent.putExtra(flag, true);
        return Robolectric.buildActivity(OnBoardingActivity.class, intent).setup().get();
    }

    private static int pages(OnBoardingActivity activity) {
        return ((ViewPager) activity.findViewById(R.id.onboarding_view_pager)).getAdapter().getCount();
    }

    /** Opens the option's form, fills its first fields in order and taps its button. */
    private static OnBoardingActivity submit(int option, int button, String... texts) {
        OnBoardingActivity activity = start(SHOW_ONLY_LOGIN_KEY, SHOW_CONTINUE_WITHOUT_PROFILE_KEY);
        activity.findViewById(option).performClick();
        // Idling the main looper lets the form opened by the option click be laid out before its
        // fields are looked up.
        shadowOf(activity.getMainLooper()).idle();
        // Fields are found by index among the button's siblings, so the texts must follow the
        // form's child order, and each of the first texts.length children must be an EditText or
        // the cast fails.
        ViewGroup form = (ViewGroup) activity.findViewById(button).getParent();
        for (int i = 0; i < texts.length; i++) ((EditText) form.getChildAt(i)).setText(texts[i]);
        activity.findViewById(button).performClick();
        return activity;
    }

    @Test
    public void pagesInEachModeAndSkipOrClose() {
        OnBoardingActivity full = start();
        // Full mode has five pages and skip finishes the activity. HIDE_LOGIN_KEY leaves four
        // pages; SHOW_ONLY_LOGIN_KEY leaves one page with no guest option, and close finishes.
        assertEquals(5, pages(full));
        full.findViewById(R.id.onboarding_skip).performClick();
        assertTrue(full.isFinishing());
        assertEquals(4, pages(start(HIDE_LOGIN_KEY)));
        OnBoardingActivity onlyLogin = start(SHOW_ONLY_LOGIN_KEY);
        assertEquals(1, pages(onlyLogin));
        assertFalse(onlyLogin.findViewById(R.id.onboarding_guest_option).isShown());
        onlyLogin.findViewById(R.id.onboarding_close).performClick();
        assertTrue(onlyLogin.isFinishing());
    }

    @Test
    public void loginMarksEmptyFieldThenShowsErrorThenSavesUser() throws Exception {
        // Only the email is filled in, so the password field gets an error.
        OnBoardingActivity activity = submit(R.id.onboarding_login_option, R.id.login_button, "demo@example.com");
        EditText password = activity.findViewById(R.id.login_password);
        assertNotNull(password.getError());
        password.setText("wrong");
        activity.findViewById(R.id.login_button).performClick();
        // A wrong password shows a dialog instead of finishing the activity.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        password.setText("restobe123");
        activity.findViewById(R.id.login_button).performClick();
        // The right password finishes the activity and saves the returned token, demo-token.
        idleUntil(activity::isFinishing);
        assertEquals("demo-token", PreferencesHelper.getRestoUser(activity).getToken());
        assertEquals("only the wrong password's dialog", 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void registerSavesNewUserAndFinishes() throws Exception {
        // The fourth text is empty and the registration still finishes, so that field is not
        // required.
        OnBoardingActivity activity = submit(R.id.onboarding_register_option, R.id.register_button, "Ann", "Lee", "ann@x.be", "", "pw");
        idleUntil(activity::isFinishing);
        assertEquals("ann@x.be", PreferencesHelper.getRestoUser(activity).getEmail());
    }

    @Test
    public void guestReturnsUserInResult() {
        // The guest form sets RESULT_OK and returns the user under RESULT_GUEST_USER_KEY; the
        // result is set within the click, so no wait is needed.
        OnBoardingActivity activity = submit(R.id.onboarding_guest_option, R.id.register_guest_button, "Guest", "Two", "guest@x.be", "0470");
        assertEquals(RESULT_OK, shadowOf(activity).getResultCode());
        MyRestoUser guest = shadowOf(activity).getResultIntent().getParcelableExtra(RESULT_GUEST_USER_KEY);
        assertEquals("guest@x.be", guest.getEmail());
    }
}
