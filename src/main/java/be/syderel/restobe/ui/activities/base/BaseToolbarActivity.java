package be.syderel.restobe.ui.activities.base;

import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;

/**
 * Base of every screen: takes the layout's toolbar as action bar, and shows fragments in
 * R.id.fragment_container.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {

    public static final String TAG = BaseToolbarActivity.class.getSimpleName();

    private View mLoadingView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /** Finds the layout's loading view, which setLoading shows; screens add their own views. */
    protected void setupViewReferences() {
        mLoadingView = findViewById(R.id.loading_view);
    }

    protected void showBackArrow() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    protected void changeHomeIcon(int drawableRes) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(drawableRes);
        }
    }

    protected void setupToolbarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    protected void setupToolbarTitles(String title, String subtitle) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
            getSupportActionBar().setSubtitle(subtitle);
        }
    }

    protected void setStatusBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }

    protected void setLoading(boolean loading) {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces whatever R.id.fragment_container shows.
     */
    protected void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Adds the fragment on top of the current one, on the back stack, so back removes it.
     */
    protected void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit();
    }

    /**
     * Stands in for an analytics service, which is not part of this build: the screen name is only
     * logged.
     */
    protected void setAnalyticsScreen(String screenName) {
        Log.i(TAG, "Screen: " + screenName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
