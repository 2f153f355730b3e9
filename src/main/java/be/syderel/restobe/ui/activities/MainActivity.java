/*
 * Builds the home screen: one RecyclerView whose HomeAdapter shows upcoming reservations first and
 * business lists after them. Onboarding is started on top on first launch. The lists are loaded
 * once in onCreate. Reservations are reloaded on every resume, and only while a user is stored.
 * The profile menu item opens profile editing for a stored user and the login screen otherwise.
 */
package be.syderel.restobe.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.resto.ListsBusinessesResponse;
import be.syderel.restobe.dto.tablebooker.reservations.MyReservationsResponse;
import be.syderel.restobe.ui.activities.base.BaseToolbarActivity;
import be.syderel.restobe.ui.adapters.HomeAdapter;
import be.syderel.restobe.utils.IntentUtils;
import be.syderel.restobe.utils.PreferencesHelper;
import be.syderel.restobe.viewmodels.ListsBusinessResponseViewModel;
import be.syderel.restobe.viewmodels.MyReservationsViewModel;

public class MainActivity extends BaseToolbarActivity {

    /**
     * Created with the activity, so both observers can push data into it as soon as it arrives.
     */
    private HomeAdapter mAdapter = new HomeAdapter();
    private MyReservationsViewModel mMyReservationsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The onboarding screen is started on top, but this activity still builds its own content
        // below it.
        if (PreferencesHelper.isFirstAppLaunch(this)) {
            startActivity(new Intent(this, OnBoardingActivity.class));
        }
        setContentView(R.layout.activity_main);
        RecyclerView recycler = findViewById(R.id.main_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(mAdapter);

        ViewModelProvider provider = new ViewModelProvider(this);
        mMyReservationsViewModel = provider.get(MyReservationsViewModel.class);
        mMyReservationsViewModel.getMyReservations().observe(this, new Observer<MyReservationsResponse>() {
            @Override
            public void onChanged(MyReservationsResponse response) {
                // A null response clears the reservation rows, since setReservations treats null
                // as an empty list.
                mAdapter.setReservations(response == null ? null : response.getReservations());
            }
        });
        ListsBusinessResponseViewModel listsViewModel = provider.get(ListsBusinessResponseViewModel.class);
        listsViewModel.getListsResponse().observe(this, new Observer<ListsBusinessesResponse>() {
            @Override
            public void onChanged(ListsBusinessesResponse response) {
                mAdapter.setLists(response == null ? null : response.getLists());
            }
        });
        // The lists are requested once per activity creation, with all three arguments null.
        listsViewModel.loadListsResponse(null, null, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here, not only in onCreate, refreshes reservations each time the screen comes
        // back, for example after logging in or booking. Without a stored user nothing is
        // requested, and the adapter keeps its current rows.
        if (PreferencesHelper.getRestoUser(this) != null) {
            mMyReservationsViewModel.loadMyReservations(null);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as the home arrow, goes to the base class.
        if (item.getItemId() != R.id.main_profile) {
            return super.onOptionsItemSelected(item);
        }
        MyRestoUser user = PreferencesHelper.getRestoUser(this);
        // A logged-in user is passed to EditProfileActivity as an extra. Otherwise the login
        // screen is shown, with false as its second argument.
        if (user != null) {
            startActivity(new Intent(this, EditProfileActivity.class).putExtra(EditProfileActivity.EXTRA_RESTO_USER_KEY, user));
        } else {
            IntentUtils.showLogin(this, false);
        }
        return true;
    }
}
