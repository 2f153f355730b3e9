/*
 * Hosts a profile-editing fragment and sends its changes to the server. The user passed in the
 * intent seeds EditProfileFragment, which reports edits back through onProfileModified. That
 * callback enables the save button and makes a back press ask for confirmation. Saving applies the
 * fragment's values to the user held in preferences and sends the result through
 * Webservices.updateUser. A parsed response is pushed into MyRestoUserController, the business
 * lists are refreshed, and the user is persisted once the success dialog is acknowledged.
 * setLoading hides the save button while a request is running.
 */
package be.syderel.restobe.ui.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import be.syderel.restobe.R;
import be.syderel.restobe.controllers.MyRestoUserController;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.myresto.RegistrationUser;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;
import be.syderel.restobe.ui.fragments.EditProfileFragment;
import be.syderel.restobe.utils.AlertDialogUtils;
import be.syderel.restobe.utils.PreferencesHelper;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

public class EditProfileActivity extends BaseToolbarActivity implements EditProfileFragment.OnProfileModifiedListener {

    /**
     * Intent extra key under which callers pass the Parcelable MyRestoUser to edit.
     */
    public static final String EXTRA_RESTO_USER_KEY = "resto_user_key";
    private EditProfileFragment mEditProfileFragment;

    private AppCompatButton mSaveButton;
    /**
     * Holds the last flag reported by the fragment; while true, a back press shows a discard
     * confirmation instead of leaving.
     */
    private boolean modifiedUser;

    /**
     * Stays null when the intent lacks the extra, and is then handed to
     * EditProfileFragment.newInstance as null.
     */
    private MyRestoUser mMyRestoUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // Starts false, so back exits without a dialog until the fragment reports a change.
        modifiedUser = false;

        showBackArrow();
        setupToolbarTitle(getResources().getString(R.string.edit_profile_title));
        // Must run before setOnClickListeners, which dereferences mSaveButton.
        setupViewReferences();
        setOnClickListeners();

        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(EXTRA_RESTO_USER_KEY)) {
            mMyRestoUser = getIntent().getParcelableExtra(EXTRA_RESTO_USER_KEY);
        }
        mEditProfileFragment = EditProfileFragment.newInstance(mMyRestoUser);
        showFragment(mEditProfileFragment);
    }

    @Override
    protected void setupViewReferences() {
        super.setupViewReferences();
        mSaveButton = findViewById(R.id.edit_profile_save_button);
    }

    private void setOnClickListeners() {
        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditProfileFragment != null) {
                    final RegistrationUser registrationUserFromFields = mEditProfileFragment.getRestoUserFromFields();
                    // A null result from the fragment means no request is sent and no dialog is
                    // shown.
                    if (registrationUserFromFields != null) {

                        // The base object is the user stored in preferences, not the intent's
                        // user; the fragment's field values are applied on top of it.
                        final MyRestoUser restoUserToUpdate = registrationUserFromFields.setNotNullFieldsInRestoUser(PreferencesHelper.getRestoUser(EditProfileActivity.this));
                        // Hiding the button through setLoading blocks a second tap while the
                        // request runs; every response and error path below calls
                        // setLoading(false).
                        setLoading(true);
                        Webservices.getInstance(EditProfileActivity.this).updateUser(restoUserToUpdate, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                setLoading(false);
                                if (response != null) {
                                    Gson gson = new Gson();
                                    // The JSON body is parsed with Gson; a null parse result takes
                                    // the same error dialog as a null response.
                                    final MyRestoUser myRestoUser = gson.fromJson(response.toString(), MyRestoUser.class);
                                    if (myRestoUser != null) {
                                        MyRestoUserController.getInstance().setUser(myRestoUser);
                                        MyRestoUserController.getInstance().refreshBusinessLists(EditProfileActivity.this);
                                        AlertDialogUtils.showDialogWithOneButton(EditProfileActivity.this,
                                                getResources().getString(R.string.success_edit),
                                                getResources().getString(R.string.dialog_cta_ok),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Preferences are written only when the dialog
                                                        // button is tapped, right before finishing; the
                                                        // controller already holds the new user by then.
                                                        PreferencesHelper.saveRestoUser(EditProfileActivity.this, myRestoUser);
                                                        finish();
                                                    }
                                                });
                                    } else {
                                        AlertDialogUtils.showDialog(EditProfileActivity.this, getResources().getString(R.string.error_edit));
                                    }
                                } else {
                                    AlertDialogUtils.showDialog(EditProfileActivity.this, getResources().getString(R.string.error_edit));
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                setLoading(false);
                                AlertDialogUtils.showDialog(EditProfileActivity.this,
                                        getResources().getString(R.string.error_edit));
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void setLoading(boolean loading) {
        super.setLoading(loading);
        // The button is hidden rather than disabled, so its enabled state from onProfileModified
        // survives the request.
        mSaveButton.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onProfileModified(boolean modifiedUser) {
        this.modifiedUser = modifiedUser;
        mSaveButton.setEnabled(modifiedUser);
        // White text when edits exist, whiteDisabled otherwise, matching the enabled state.
        mSaveButton.setTextColor(ContextCompat.getColor(this, modifiedUser ? android.R.color.white : R.color.whiteDisabled));
    }

    @Override
    public void onBackPressed() {
        if (modifiedUser) {
            AlertDialogUtils.showConfirmationDialog(EditProfileActivity.this, getResources().getString(R.string.edit_profile_cancel_confirmation), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Calls the superclass handler directly, so this override and its dialog are
                    // not re-entered.
                    EditProfileActivity.super.onBackPressed();
                }
            });
        } else {
            super.onBackPressed();
        }
    }
}
