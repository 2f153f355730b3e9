/*
 * Shows a profile form filled from the MyRestoUser given to newInstance, reports each later edit
 * to the hosting activity, and reads the form back as a RegistrationUser. The activity must
 * implement OnProfileModifiedListener, because every text change casts getActivity() to it. The
 * static helpers markEmptyFields and text are shared with the login and registration forms, so
 * those forms check required fields and read trimmed values the same way.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.myresto.RegistrationUser;

public class EditProfileFragment extends Fragment {

    private static final String ARG_RESTO_USER = "resto_user";

    private EditText mFirstName, mLastName, mEmail, mPhone;

    public EditProfileFragment() {
        super(R.layout.fragment_edit_profile);
    }

    /**
     * Called with true on every text change in any of the four fields, so the host hears it once
     * per keystroke, not once per form.
     */
    public interface OnProfileModifiedListener {
        void onProfileModified(boolean modifiedUser);
    }

    public static EditProfileFragment newInstance(MyRestoUser user) {
        final EditProfileFragment fragment = new EditProfileFragment();
        final Bundle args = new Bundle();
        args.putParcelable(ARG_RESTO_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mFirstName = view.findViewById(R.id.profile_first_name);
        mLastName = view.findViewById(R.id.profile_last_name);
        mEmail = view.findViewById(R.id.profile_email);
        mPhone = view.findViewById(R.id.profile_phone);

        // The arguments are only set by newInstance; a null user leaves all four fields empty.
        final MyRestoUser user = getArguments().getParcelable(ARG_RESTO_USER);
        if (user != null) {
            mFirstName.setText(user.getFirstName());
            mLastName.setText(user.getLastName());
            mEmail.setText(user.getEmail());
            mPhone.setText(user.getPhone());
        }

        // Added after the fields are filled, so only the user's edits are reported.
        final TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ((OnProfileModifiedListener) getActivity()).onProfileModified(true);
            }
        };
        for (EditText field : new EditText[] {mFirstName, mLastName, mEmail, mPhone}) {
            field.addTextChangedListener(textWatcher);
        }
    }

    /**
     * The form's values with no password, or null after marking the empty required fields.
     */
    public RegistrationUser getRestoUserFromFields() {
        // Phone is optional here: only first name, last name and email must be non-empty.
        if (markEmptyFields(mFirstName, mLastName, mEmail)) {
            return null;
        }
        return new RegistrationUser(text(mFirstName), text(mLastName), text(mEmail), text(mPhone), null);
    }

    /**
     * Marks each empty field with an error; true if there was one. The onboarding forms use it too.
     */
    static boolean markEmptyFields(EditText... fields) {
        boolean anyFieldEmpty = false;
        // Every field is checked rather than stopping at the first empty one, so all missing
        // fields show their error at the same time.
        for (EditText field : fields) {
            if (text(field).isEmpty()) {
                field.setError(field.getContext().getString(R.string.error_field_required));
                anyFieldEmpty = true;
            }
        }
        return anyFieldEmpty;
    }

    static String text(EditText field) {
        // Because of the trim, a field holding only spaces counts as empty in markEmptyFields, and
        // surrounding spaces never reach a request.
        return field.getText().toString().trim();
    }
}
