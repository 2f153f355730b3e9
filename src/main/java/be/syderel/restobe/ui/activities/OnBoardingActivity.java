/*
 * Onboarding screen that shows an intro pager over a background video and swaps to login,
 * registration or guest fragments in a separate container. Intent flags pick the mode: login-only
 * drops the four intro pages and shows a close button instead of skip, while the hide-login and
 * continue-without-profile flags go to the pager adapter. Choosing a login option shows its
 * fragment and switches the UI to container mode, where back returns to the pager instead of
 * leaving. Logging in or registering finishes the screen, and guest details are returned to the
 * caller as a result.
 */
package be.syderel.restobe.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.OnBoardingScreenData;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.ui.adapters.OnBoardingPagerAdapter;
import be.syderel.restobe.ui.fragments.LoginFragment;
import be.syderel.restobe.ui.fragments.OnBoardingLoginFragment;
import be.syderel.restobe.ui.fragments.RegisterFragment;
import be.syderel.restobe.ui.fragments.RegisterGuestFragment;
import be.syderel.restobe.utils.KeyboardUtil;
import be.syderel.restobe.utils.PreferencesHelper;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class OnBoardingActivity extends BackgroundVideoActivity implements
        OnBoardingLoginFragment.OnFragmentInteractionListener,
        LoginFragment.OnFragmentInteractionListener,
        RegisterFragment.OnFragmentInteractionListener,
        RegisterGuestFragment.OnFragmentInteractionListener {

    /**
     * Boolean extra selecting login-only mode: no intro pages, no tabs, close instead of skip.
     */
    public static final String SHOW_ONLY_LOGIN_KEY = "show_only_login";
    public static final String HIDE_LOGIN_KEY = "hide_login";
    public static final String SHOW_CONTINUE_WITHOUT_PROFILE_KEY = "continue_without_profile";
    /**
     * Result extra key carrying the guest MyRestoUser back to the caller.
     */
    public static final String RESULT_GUEST_USER_KEY = "result_guest_user";
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private AppCompatImageButton mCloseOnBoarding, mBackArrow;
    private AppCompatTextView mSkipOnBoarding;
    private FrameLayout mLoginRegisterFragmentContainer;

    /**
     * True while the login/register container is visible; onBackPressed then restores the pager
     * instead of closing.
     */
    private boolean shouldInterceptBackPress;

    private boolean mShowOnlyLogin;

    private boolean mHideLogin;

    private boolean mShowContinueWithoutProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnalyticsScreen("Onboarding");
        setContentView(R.layout.activity_on_boarding);

        // First launch is marked done as soon as the screen is created, whatever the user does
        // next.
        PreferencesHelper.setFirstAppLaunch(this, false);
        // Lays content out behind the system bars so the background can fill the screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Must run before setupSkipOrClose and setupOnBoarding, which read the flags it sets.
        verifyIntent();
        setupViewReferences();
        setupClickListener();
        setupSkipOrClose();
        setupViewPager();
        setupBackgroundVideo();
        setupOnBoarding();
    }

    private void verifyIntent() {
        // mShowContinueWithoutProfile is not reset here and keeps its default false when the extra
        // is absent.
        mShowOnlyLogin = false;
        mHideLogin = false;
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(SHOW_ONLY_LOGIN_KEY)) {
                mShowOnlyLogin = getIntent().getBooleanExtra(SHOW_ONLY_LOGIN_KEY, false);
            }

            if (getIntent().getExtras().containsKey(HIDE_LOGIN_KEY)) {
                mHideLogin = getIntent().getBooleanExtra(HIDE_LOGIN_KEY, false);
            }

            if (getIntent().getExtras().containsKey(SHOW_CONTINUE_WITHOUT_PROFILE_KEY)) {
                mShowContinueWithoutProfile = getIntent().getBooleanExtra(SHOW_CONTINUE_WITHOUT_PROFILE_KEY, false);
            }
        }
    }

    @Override
    protected void setupViewReferences() {
        super.setupViewReferences();
        mSkipOnBoarding = findViewById(R.id.onboarding_skip);
        mCloseOnBoarding = findViewById(R.id.onboarding_close);
        mBackArrow = findViewById(R.id.onboarding_back);
        mViewPager = findViewById(R.id.onboarding_view_pager);
        mLoginRegisterFragmentContainer = findViewById(R.id.fragment_container);
        mTabLayout = findViewById(R.id.onboarding_tab_layout);
    }

    private void setupClickListener() {
        // Skip and close share this listener: both finish without setting a result.
        final View.OnClickListener finishActivity = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        mSkipOnBoarding.setOnClickListener(finishActivity);
        mCloseOnBoarding.setOnClickListener(finishActivity);
        mBackArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the arrow also gets the container-to-pager
                // handling.
                onBackPressed();
            }
        });
    }

    private void setupSkipOrClose() {
        // Exactly one of close and skip is visible: close in login-only mode, skip otherwise.
        mCloseOnBoarding.setVisibility(mShowOnlyLogin ? View.VISIBLE : View.GONE);
        mSkipOnBoarding.setVisibility(mShowOnlyLogin ? View.GONE : View.VISIBLE);
    }

    private void setupViewPager() {
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        mViewPager.setOffscreenPageLimit(3);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void setupOnBoarding() {
        final ArrayList<OnBoardingScreenData> onBoardingScreens = new ArrayList<>();
        // In login-only mode the list stays empty and the tabs are hidden; the adapter still
        // receives the login flags.
        if (!mShowOnlyLogin) {
            final OnBoardingScreenData welcome = new OnBoardingScreenData(R.drawable.ic_search_white, getResources().getString(R.string.onboarding_screen_1_title), getResources().getString(R.string.onboarding_screen_1_body));
            final OnBoardingScreenData profile = new OnBoardingScreenData(R.drawable.ic_account_white, getResources().getString(R.string.onboarding_screen_2_title), getResources().getString(R.string.onboarding_screen_2_body));
            final OnBoardingScreenData reviews = new OnBoardingScreenData(R.drawable.ic_review_white, getResources().getString(R.string.onboarding_screen_3_title), getResources().getString(R.string.onboarding_screen_3_body));
            final OnBoardingScreenData reservations = new OnBoardingScreenData(R.drawable.ic_reservations_white, getResources().getString(R.string.onboarding_screen_4_title), getResources().getString(R.string.onboarding_screen_4_body));
            onBoardingScreens.add(welcome);
            onBoardingScreens.add(profile);
            onBoardingScreens.add(reviews);
            onBoardingScreens.add(reservations);
            mTabLayout.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.setVisibility(View.GONE);
        }

        final OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(getSupportFragmentManager(), onBoardingScreens, mHideLogin, mShowContinueWithoutProfile);
        mViewPager.setAdapter(adapter);
    }

    private void setupActivityUIForLoginRegisterFragment() {
        // Set first so a back press from any of the three fragments returns to the pager.
        shouldInterceptBackPress = true;
        mViewPager.setVisibility(View.GONE);
        mLoginRegisterFragmentContainer.setVisibility(View.VISIBLE);
        mCloseOnBoarding.setVisibility(View.GONE);
        mSkipOnBoarding.setVisibility(View.GONE);
        mBackArrow.setVisibility(View.VISIBLE);
    }

    private void setupActivityUIForOnBoarding() {
        // Hides the keyboard a login or registration form may have opened before showing the pager
        // again.
        KeyboardUtil.hideKeyboard(this, getCurrentFocus());
        shouldInterceptBackPress = false;
        mViewPager.setVisibility(View.VISIBLE);
        mLoginRegisterFragmentContainer.setVisibility(View.GONE);
        // Restores skip or close according to the mode rather than always showing one of them.
        setupSkipOrClose();
        mBackArrow.setVisibility(View.GONE);
    }

    @Override
    public void onLoginOptionSelected(String loginOption) {
        // An unmatched option string shows no new fragment, yet the UI below still switches to
        // container mode.
        switch (loginOption) {
            case "login_resto":
                showFragment(new LoginFragment());
                break;
            case "login_register":
                showFragment(new RegisterFragment());
                break;
            case "login_guest":
                showFragment(new RegisterGuestFragment());
                break;
        }
        setupActivityUIForLoginRegisterFragment();
    }

    @Override
    public void onLoggedIn() {
        finish();
    }

    @Override
    public void onRegistered() {
        finish();
    }

    @Override
    public void onGuestInfoEntered(MyRestoUser user) {
        // The guest user travels back to the caller under RESULT_GUEST_USER_KEY with RESULT_OK.
        final Intent returnIntent = new Intent();
        returnIntent.putExtra(RESULT_GUEST_USER_KEY, user);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (shouldInterceptBackPress) {
            setupActivityUIForOnBoarding();
        } else {
            super.onBackPressed();
        }
    }
}
