/*
 * Robolectric tests of the edit-profile screen. Each test starts the activity with one user,
 * parsed by Gson, saved through PreferencesHelper and passed as the intent extra. The tests then
 * edit text fields, click save or back, and check field errors, dialogs, whether the activity
 * finishes and the first name stored in preferences. tapDialogButtonUntilFinished is shared by the
 * save and back tests: it waits for a dialog, clicks its positive button and then waits for the
 * activity to finish.
 */
package be.syderel.restobe.ui;

import static be.syderel.restobe.ui.activities.EditProfileActivity.EXTRA_RESTO_USER_KEY;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import be.syderel.restobe.R;
import be.syderel.restobe.ServerTest;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.ui.activities.EditProfileActivity;
import be.syderel.restobe.utils.PreferencesHelper;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class EditProfileActivityTest extends ServerTest {

    private EditProfileActivity mActivity;

    @Before
    public void startWithLoggedInUser() {
        // The unquoted keys and values are accepted because Gson reads a JSON string leniently.
        MyRestoUser user = new Gson().fromJson("{firstName:Demo,lastName:User,email:'demo@example.com',token:'demo-token'}", MyRestoUser.class);
        PreferencesHelper.saveRestoUser(RuntimeEnvironment.getApplication(), user);
        Intent intent = new Intent().putExtra(EXTRA_RESTO_USER_KEY, user);
        mActivity = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
    }

    private EditText field(int id) {
        return mActivity.findViewById(id);
    }

    private void tapDialogButtonUntilFinished() throws Exception {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        // android.R.id.button1 is the id of an AlertDialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idleUntil(mActivity::isFinishing);
    }

    @Test
    public void saveUpdatesServerThenPreferencesOnOk() throws Exception {
        assertEquals("User", field(R.id.profile_last_name).getText().toString());
        field(R.id.profile_first_name).setText("Renamed");
        mActivity.findViewById(R.id.edit_profile_save_button).performClick();
        // Once the dialog is shown, preferences still hold Demo; Renamed is stored only after the
        // dialog's button is tapped, and the test asserts that order.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Demo", PreferencesHelper.getRestoUser(mActivity).getFirstName());
        tapDialogButtonUntilFinished();
        assertEquals("Renamed", PreferencesHelper.getRestoUser(mActivity).getFirstName());
    }

    @Test
    public void emptyRequiredFieldIsMarkedAndNotSent() {
        field(R.id.profile_last_name).setText("");
        mActivity.findViewById(R.id.edit_profile_save_button).performClick();
        // An empty last name gets an error on its field, and the loading view is not shown, which
        // this test takes as nothing being sent.
        assertNotNull(field(R.id.profile_last_name).getError());
        assertFalse(mActivity.findViewById(R.id.loading_view).isShown());
    }

    @Test
    public void backAfterEditAsksConfirmation() throws Exception {
        field(R.id.profile_phone).setText("0470");
        mActivity.onBackPressed();
        // Back after an edit does not finish the activity at once; it finishes only after the
        // dialog's positive button.
        assertFalse(mActivity.isFinishing());
        tapDialogButtonUntilFinished();
    }
}
