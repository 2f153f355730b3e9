/*
 * Robolectric tests of BusinessMapListActivity against the replacement server. Each test builds
 * the activity from an intent with search extras and waits for the toolbar subtitle that comes
 * once results arrive. It then checks titles, result cards and placeholders, the filter round trip
 * through FiltersActivity, and the map/list toggle. Expected counts and names come from the
 * replacement server's data.
 */
package be.syderel.restobe.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;
import be.syderel.restobe.ServerTest;
import be.syderel.restobe.dto.resto.List;
import be.syderel.restobe.ui.activities.BusinessMapListActivity;
import be.syderel.restobe.ui.activities.FiltersActivity;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BusinessMapListActivityTest extends ServerTest {

    /**
     * Built anew by start() in each test; the view helpers below read from it.
     */
    private BusinessMapListActivity mActivity;

    private static Intent search(String city) {
        // Searches by city name alone; callers add further extras to the returned intent.
        return new Intent(RuntimeEnvironment.getApplication(), BusinessMapListActivity.class).putExtra(BusinessMapListActivity.EXTRA_SEARCH_LOCATION_NAME, city);
    }

    private void start(Intent intent) throws Exception {
        mActivity = Robolectric.buildActivity(BusinessMapListActivity.class, intent).setup().get();
        // The subtitle stays null until results arrive, so it marks a finished load.
        idleUntil(() -> mActivity.getSupportActionBar().getSubtitle() != null);
    }

    private String subtitle() {
        return mActivity.getSupportActionBar().getSubtitle().toString();
    }

    private View view(int id) {
        return mActivity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void searchByCityTitlesWithTheCount() throws Exception {
        // With the promotions filter, the Gent search is expected to give a single result, counted
        // in the singular.
        start(search("Gent").putExtra(BusinessMapListActivity.EXTRA_FILTER_PROMOTIONS, true));
        assertEquals("Restaurants", mActivity.getSupportActionBar().getTitle().toString());
        assertEquals("1 restaurant", subtitle());
        assertEquals("Sakura Gent", text(R.id.business_card_name));
    }

    @Test
    public void restaurantListShowsItsBusinessesWithoutFilters() throws Exception {
        // A list extra instead of a city makes the list's name the title.
        start(new Intent(RuntimeEnvironment.getApplication(), BusinessMapListActivity.class)
                .putExtra(BusinessMapListActivity.EXTRA_RESTAURANTS_LIST_NAME, new List("l2", "Chef's picks", null)));
        assertEquals("Chef's picks", mActivity.getSupportActionBar().getTitle().toString());
        assertEquals("3 restaurants", subtitle());
        // The filters button is hidden when a list is shown.
        assertEquals(View.GONE, view(R.id.business_map_list_filters).getVisibility());
    }

    @Test
    public void noResultsShowsPlaceholderAndHidesTheFab() throws Exception {
        start(search("Antwerpen"));
        // The placeholder comes after the subtitle, so it needs its own wait.
        idleUntil(() -> view(R.id.placeholder_text) != null);
        assertEquals("No restaurants found.", text(R.id.placeholder_text));
        // With no results the fab is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, view(R.id.business_map_list_fab).getVisibility());
    }

    @Test
    public void filtersComeBackAndRerunTheSearch() throws Exception {
        // The third kitchen, then only the dearest budget.
        for (int[] pick : new int[][]{{R.id.filters_kitchens, 2}, {R.id.filters_budgets, 1}}) {
            // Each pick starts a fresh activity, so the first pick's filter doesn't carry over
            // into the second.
            start(search("Brussel"));
            view(R.id.business_map_list_filters).performClick();
            // Takes the intent that the filters click started, so FiltersActivity gets the same
            // extras it would in the app.
            Intent request = shadowOf(mActivity).getNextStartedActivity();
            FiltersActivity filters = Robolectric.buildActivity(FiltersActivity.class, request).setup().get();
            final ViewGroup toggles = filters.findViewById(pick[0]);
            // The filter toggles fill in asynchronously, so the test waits until the one at index
            // pick[1] exists.
            idleUntil(() -> toggles.getChildCount() > pick[1]);
            toggles.getChildAt(pick[1]).performClick();
            filters.findViewById(R.id.filters_filter_button).performClick();

            // Hands FiltersActivity's result back as onActivityResult would; Robolectric does not
            // pass it between the two activities by itself.
            shadowOf(mActivity).receiveResult(request, Activity.RESULT_OK, shadowOf(filters).getResultIntent());
            // The rerun is done once the subtitle drops to one result.
            idleUntil(() -> subtitle().equals("1 restaurant"));
            assertEquals(pick[1] == 2 ? "Trattoria Sole" : "Le Petit Jardin", text(R.id.business_card_name));
            // An active filter gives the filters button the half red background.
            assertEquals(R.drawable.red_floating_action_button_background_half, shadowOf(view(R.id.business_map_list_filters).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void noResultsForTheFiltersGoesBackToTheList() throws Exception {
        // Michelin 3 in Brussel matches nothing, so the placeholder meant for filters shows.
        start(search("Brussel").putExtra(BusinessMapListActivity.EXTRA_FILTER_MICHELIN, 3));
        idleUntil(() -> view(R.id.placeholder_text) != null);
        assertEquals("No restaurants match these filters.", text(R.id.placeholder_text));
        assertEquals(View.INVISIBLE, view(R.id.business_map_list_fab).getVisibility());

        // The placeholder button returns to the results, and the placeholder view is removed,
        // hence the null check.
        view(R.id.placeholder_button).performClick();
        idleUntil(() -> view(R.id.placeholder_text) == null);
        assertEquals(View.VISIBLE, view(R.id.business_map_list_fab).getVisibility());
    }

    @Test
    public void mapListToggleSwitchesBackAndForth() throws Exception {
        start(search("Brussel"));
        // Read once; its scroll flags are checked after each toggle.
        AppBarLayout.LayoutParams toolbar = (AppBarLayout.LayoutParams) view(R.id.toolbar).getLayoutParams();
        // The fab's position in list mode, the reference for the shift in map mode.
        float restingY = view(R.id.business_map_list_fab).getY();
        // Starts in list mode, so the first click goes to the map and the second comes back.
        for (boolean map : new boolean[]{true, false}) {
            view(R.id.business_map_list_map_list_toggle).performClick();
            assertEquals(map ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, ((LinearLayoutManager) ((RecyclerView) view(R.id.business_map_list_recycler)).getLayoutManager()).getOrientation());
            assertEquals(map ? "List" : "Map", text(R.id.business_map_list_fab_map_list_toggle_text));
            assertEquals(map ? R.drawable.ic_list : R.drawable.ic_map, shadowOf(((ImageView) view(R.id.business_map_list_fab_map_list_toggle_image)).getDrawable()).getCreatedFromResId());
            // In map mode the fab moves up by the horizontal list's height, so it stays above that
            // list.
            assertEquals(map ? restingY - mActivity.getResources().getDimensionPixelOffset(R.dimen.horizontal_recycler_height) : restingY, view(R.id.business_map_list_fab).getY(), 0.1);
            // In map mode the toolbar has no scroll flags; in list mode it scrolls away and comes
            // back on any scroll up.
            assertEquals(map ? 0 : AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS, toolbar.getScrollFlags());
        }
    }
}
