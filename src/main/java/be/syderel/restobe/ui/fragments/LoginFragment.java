/*
 * Logs a user in with email and password through Webservices. On success it stores the user from
 * the server's reply and tells the activity through OnFragmentInteractionListener; on failure it
 * shows an error dialog. Empty fields are marked and no request is sent for them. saveLoggedInUser
 * is the success step shared with registration.
 */
package be.syderel.restobe.ui.fragments;

import static be.syderel.restobe.ui.fragments.EditProfileFragment.markEmptyFields;
import static be.syderel.restobe.ui.fragments.EditProfileFragment.text;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;
import be.syderel.restobe.controllers.MyRestoUserController;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.utils.AlertDialogUtils;
import be.syderel.restobe.utils.PreferencesHelper;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

public class LoginFragment extends Fragment {

    private EditText mEmail, mPassword;

    public LoginFragment() {
        super(R.layout.fragment_login);
    }

    public interface OnFragmentInteractionListener {
        void onLoggedIn();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mEmail = view.findViewById(R.id.login_email);
        mPassword = view.findViewById(R.id.login_password);
        view.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both fields are required, and each empty one gets its error at once.
        if (markEmptyFields(mEmail, mPassword)) {
            return;
        }
        // The email is trimmed, but the password is sent exactly as typed, so leading or trailing
        // spaces in it count.
        Webservices.getInstance(getContext()).login(text(mEmail), mPassword.getText().toString(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply can arrive after the fragment is detached; without this check,
                // getContext() and getActivity() could be null.
                if (isAdded()) {
                    saveLoggedInUser(getContext(), response);
                    ((OnFragmentInteractionListener) getActivity()).onLoggedIn();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    AlertDialogUtils.showDialog(getContext(), getString(R.string.login_error));
                }
            }
        });
    }

    /**
     * Makes the user in the server's reply the logged-in one; registering uses it too.
     */
    static void saveLoggedInUser(Context context, JSONObject response) {
        // Gson turns the reply JSON into a MyRestoUser. That object is then both saved through
        // PreferencesHelper and set on the MyRestoUserController instance.
        final MyRestoUser myRestoUser = new Gson().fromJson(response.toString(), MyRestoUser.class);
        PreferencesHelper.saveRestoUser(context, myRestoUser);
        MyRestoUserController.getInstance().setUser(myRestoUser);
    }
}
