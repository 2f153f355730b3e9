/*
 * Collects a guest's name, email and phone without creating an account, and hands them to the
 * activity as a MyRestoUser. No request is sent; the form is only checked for empty fields.
 */
package be.syderel.restobe.ui.fragments;

import static be.syderel.restobe.ui.fragments.EditProfileFragment.markEmptyFields;
import static be.syderel.restobe.ui.fragments.EditProfileFragment.text;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.myresto.RegistrationUser;

public class RegisterGuestFragment extends Fragment {

    private EditText mFirstName, mLastName, mEmail, mPhone;

    public RegisterGuestFragment() {
        super(R.layout.fragment_register_guest);
    }

    public interface OnFragmentInteractionListener {
        void onGuestInfoEntered(MyRestoUser user);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFirstName = view.findViewById(R.id.profile_first_name);
        mLastName = view.findViewById(R.id.profile_last_name);
        mEmail = view.findViewById(R.id.profile_email);
        mPhone = view.findViewById(R.id.profile_phone);
        view.findViewById(R.id.register_guest_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the profile and registration forms, phone is required here too.
                if (markEmptyFields(mFirstName, mLastName, mEmail, mPhone)) {
                    return;
                }
                // Built with no password; setNotNullFieldsInRestoUser is called with null, and the
                // MyRestoUser it returns goes to the activity.
                final RegistrationUser guest = new RegistrationUser(text(mFirstName), text(mLastName), text(mEmail), text(mPhone), null);
                ((OnFragmentInteractionListener) getActivity()).onGuestInfoEntered(guest.setNotNullFieldsInRestoUser(null));
            }
        });
    }
}
