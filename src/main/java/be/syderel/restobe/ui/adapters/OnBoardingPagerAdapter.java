/*
 * Supplies the onboarding pages: one OnBoardingScreenFragment per screen data item, then an
 * optional final login page. The number of pages and what each position returns depend on
 * mHideLogin.
 */
package be.syderel.restobe.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import be.syderel.restobe.dto.OnBoardingScreenData;
import be.syderel.restobe.ui.fragments.OnBoardingLoginFragment;
import be.syderel.restobe.ui.fragments.OnBoardingScreenFragment;

import java.util.ArrayList;

public class OnBoardingPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<OnBoardingScreenData> mScreens;
    private final boolean mHideLogin;
    private final boolean mContinueWithoutProfile;

    public OnBoardingPagerAdapter(FragmentManager fragmentManager, ArrayList<OnBoardingScreenData> screens, boolean hideLogin, boolean continueWithoutProfile) {
        // With this behavior, only the current page's fragment reaches the resumed state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mScreens = screens;
        mHideLogin = hideLogin;
        mContinueWithoutProfile = continueWithoutProfile;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the screens return the login page. This only happens when getCount
        // includes it.
        if (position < mScreens.size()) {
            return OnBoardingScreenFragment.newInstance(mScreens.get(position));
        }
        return OnBoardingLoginFragment.newInstance(mContinueWithoutProfile);
    }

    @Override
    public int getCount() {
        // For example, 3 screens give 4 pages, with the login page at position 3. With mHideLogin
        // set there are 3 pages, and position 3 is never requested.
        return mScreens.size() + (mHideLogin ? 0 : 1);
    }
}
