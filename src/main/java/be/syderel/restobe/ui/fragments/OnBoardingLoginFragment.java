/*
 * Shows the onboarding choices of logging in, registering and, when allowed, continuing as a
 * guest, and passes the chosen option's string to the activity. Each option view gets its own
 * listener from selectOption, which carries its string. The guest choice is hidden unless
 * newInstance was called with continueWithoutProfile set.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;

public class OnBoardingLoginFragment extends Fragment {

    private static final String ARG_CONTINUE_WITHOUT_PROFILE = "continue_without_profile";

    public OnBoardingLoginFragment() {
        super(R.layout.fragment_on_boarding_login);
    }

    public interface OnFragmentInteractionListener {
        /**
         * loginOption is "login_resto", "login_register" or "login_guest".
         */
        void onLoginOptionSelected(String loginOption);
    }

    public static OnBoardingLoginFragment newInstance(boolean continueWithoutProfile) {
        final OnBoardingLoginFragment fragment = new OnBoardingLoginFragment();
        final Bundle args = new Bundle();
        args.putBoolean(ARG_CONTINUE_WITHOUT_PROFILE, continueWithoutProfile);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.onboarding_login_option).setOnClickListener(selectOption("login_resto"));
        view.findViewById(R.id.onboarding_register_option).setOnClickListener(selectOption("login_register"));
        final View guestOption = view.findViewById(R.id.onboarding_guest_option);
        guestOption.setOnClickListener(selectOption("login_guest"));
        // GONE rather than INVISIBLE, so the hidden guest option takes no space; the arguments
        // must have been set by newInstance.
        guestOption.setVisibility(getArguments().getBoolean(ARG_CONTINUE_WITHOUT_PROFILE) ? View.VISIBLE : View.GONE);
    }

    /**
     * Each listener captures its own option string, so one helper serves all three views; the
     * activity must implement OnFragmentInteractionListener.
     */
    private View.OnClickListener selectOption(final String loginOption) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((OnFragmentInteractionListener) getActivity()).onLoginOptionSelected(loginOption);
            }
        };
    }
}
