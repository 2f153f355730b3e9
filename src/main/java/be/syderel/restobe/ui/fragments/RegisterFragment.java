/*
 * Creates an account from a form with name, email, optional phone and password, and sends it
 * through Webservices. On success, LoginFragment.saveLoggedInUser stores the reply as the
 * logged-in user and the activity is told through OnFragmentInteractionListener. On failure, an
 * error dialog is shown. Empty required fields are marked and stop the request.
 */
package be.syderel.restobe.ui.fragments;

import static be.syderel.restobe.ui.fragments.EditProfileFragment.markEmptyFields;
import static be.syderel.restobe.ui.fragments.EditProfileFragment.text;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.myresto.RegistrationUser;
import be.syderel.restobe.utils.AlertDialogUtils;
import be.syderel.restobe.webservices.Webservices;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class RegisterFragment extends Fragment {

    private EditText mFirstName, mLastName, mEmail, mPhone, mPassword;

    public RegisterFragment() {
        super(R.layout.fragment_register);
    }

    public interface OnFragmentInteractionListener {
        void onRegistered();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFirstName = view.findViewById(R.id.profile_first_name);
        mLastName = view.findViewById(R.id.profile_last_name);
        mEmail = view.findViewById(R.id.profile_email);
        mPhone = view.findViewById(R.id.profile_phone);
        mPassword = view.findViewById(R.id.register_password);
        view.findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    private void register() {
        // Phone is the only field left out here, so it may stay empty.
        if (markEmptyFields(mFirstName, mLastName, mEmail, mPassword)) {
            return;
        }
        // The text fields are trimmed through text(), but the password is kept exactly as typed.
        final RegistrationUser registrationUser = new RegistrationUser(text(mFirstName), text(mLastName), text(mEmail), text(mPhone), mPassword.getText().toString());
        Webservices.getInstance(getContext()).register(registrationUser, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Skips the callbacks if the fragment was detached while the request ran, since
                // getContext() and getActivity() would then be null.
                if (isAdded()) {
                    // The reply is saved as the logged-in user, so registering also logs the user
                    // in.
                    LoginFragment.saveLoggedInUser(getContext(), response);
                    ((OnFragmentInteractionListener) getActivity()).onRegistered();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (isAdded()) {
                    AlertDialogUtils.showDialog(getContext(), getString(R.string.register_error));
                }
            }
        });
    }
}
