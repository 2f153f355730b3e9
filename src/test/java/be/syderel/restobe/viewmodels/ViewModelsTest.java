/*
 * Tests of the app's ViewModels, each built on the Application from ApplicationProvider. The
 * shared load helper observes a LiveData forever, runs the loader, waits for a first value and
 * returns it, so a null reply comes back as null instead of blocking the test. The tests cover
 * known and unknown ids, search filters, lists, suggestions, menus, table availability, and calls
 * that depend on a user's token.
 */
package be.syderel.restobe.viewmodels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.test.core.app.ApplicationProvider;

import be.syderel.restobe.ServerTest;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.dto.resto.ListsBusinessesResponse;
import be.syderel.restobe.dto.resto.SearchSuggestion;
import be.syderel.restobe.utils.PreferencesHelper;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.threeten.bp.LocalDate;

/** Each ViewModel as a screen uses it: get the LiveData, load, wait for the reply from the server. */
public class ViewModelsTest extends ServerTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Returns the first value observed, not the latest. A LiveData that already holds a value
     * delivers it to observeForever at once, so a second load on the same ViewModel could return
     * the earlier value; the tests build a new ViewModel for each load.
     */
    private static <T> T load(LiveData<T> liveData, Runnable loader) throws Exception {
        final ArrayList<T> values = new ArrayList<>();
        liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                values.add(value);
            }
        });
        loader.run();
        // The wait ends once one value is recorded; a delivered null counts, because ArrayList
        // stores null.
        idleUntil(() -> !values.isEmpty());
        return values.get(0);
    }

    @Test
    public void businessDetailsByIdAndNullForAnUnknownId() throws Exception {
        final BusinessDetailsViewModel viewModel = new BusinessDetailsViewModel(app);
        // b2 gives a business named Le Petit Jardin, while an unknown id gives null as the
        // LiveData value instead of an error.
        assertEquals("Le Petit Jardin", load(viewModel.getBusiness(), () -> viewModel.loadBusiness("b2")).getBusinessName());
        final BusinessDetailsViewModel unknown = new BusinessDetailsViewModel(app);
        assertNull(load(unknown.getBusiness(), () -> unknown.loadBusiness("nope")));
    }

    @Test
    public void searchByCityReturnsOnlyThatCity() throws Exception {
        final SearchResponseViewModel viewModel = new SearchResponseViewModel(app);
        ArrayList<Business> found = load(viewModel.getSearchResponse(),
                () -> viewModel.loadSearchResponse(null, 0, null, null, "Gent", null, null, null, null, null, null, false, 0, 10)).getBusinesses();
        assertEquals(2, found.size());
        for (Business business : found) assertEquals("Gent", business.getCity());
    }

    @Test
    public void listsByNameAndListsHoldingABusiness() throws Exception {
        final ListsNamesResponseViewModel names = new ListsNamesResponseViewModel(app);
        // The names reply is searched by id, and l2 is Chef's picks.
        assertEquals("Chef's picks", load(names.getListsResponse(), names::loadListsResponse).getListWithId("l2").getName());
        final ListsBusinessResponseViewModel lists = new ListsBusinessResponseViewModel(app);
        // Only the business id b2 is given. One list holds it, and that list comes back with all
        // three of its businesses, not just b2.
        ListsBusinessesResponse response = load(lists.getListsResponse(), () -> lists.loadListsResponse(null, null, "b2"));
        assertEquals(1, response.getLists().size());
        assertEquals(3, response.getLists().get(0).getBusinesses().size());
    }

    @Test
    public void suggestionsMatchTheTerm() throws Exception {
        final RestaurantAndLocationSuggestionsViewModel viewModel = new RestaurantAndLocationSuggestionsViewModel(app);
        // The term gent gives two suggestions, and each name is checked after lowercasing.
        ArrayList<SearchSuggestion> suggestions = load(viewModel.getSearchSuggestions(), () -> viewModel.reloadSearchSuggestions("gent"));
        assertEquals(2, suggestions.size());
        for (SearchSuggestion suggestion : suggestions) assertTrue(suggestion.getName().toLowerCase().contains("gent"));
    }

    @Test
    public void menusAndReviewsOfOneRestaurant() throws Exception {
        final RestoMenuTitlesViewModel menus = new RestoMenuTitlesViewModel(app);
        // One restaurant per source: b1's first resto menu title, b2's latest review as a single
        // entry, tb1's two TableBooker menus and the name of menu m1.
        assertEquals("Lunch", load(menus.getMenuTitles(), () -> menus.loadMenus("b1")).getMenuTitles().get(0).getTitle());
        final ReviewsViewModel reviews = new ReviewsViewModel(app);
        assertEquals(1, load(reviews.getReviewsResponse(), () -> reviews.loadLastReview("b2")).getReviews().size());
        final TableBookerMenusViewModel tableBookerMenus = new TableBookerMenusViewModel(app);
        assertEquals(2, load(tableBookerMenus.getTableBookerMenus(), () -> tableBookerMenus.loadMenus("tb1")).size());
        final TableBookerMenuViewModel tableBookerMenu = new TableBookerMenuViewModel(app);
        assertEquals("Lunch menu", load(tableBookerMenu.getTableBookerMenu(), () -> tableBookerMenu.loadMenu("m1")).getName());
    }

    @Test
    public void tableBookerRestaurantAndItsPromotions() throws Exception {
        final TableBookerRestaurantInfoViewModel info = new TableBookerRestaurantInfoViewModel(app);
        // isHasMenu is false for tb3.
        assertFalse(load(info.getTableBookerRestaurant(), () -> info.loadRestaurantInfo("tb3")).isHasMenu());
        final TableBookerRestaurantPromotionsViewModel promotions = new TableBookerRestaurantPromotionsViewModel(app);
        assertEquals("p1", load(promotions.getTableBookerPromotions(), () -> promotions.loadRestaurantPromotions("tb1")).getPromotions().get(0).getId());
    }

    @Test
    public void availableDaysFollowOpeningDaysAndHoursOneDate() throws Exception {
        // The expected days run from today to today plus two weeks inclusive, keeping ISO weekdays
        // 2 to 6 (Tuesday to Saturday) in ISO date form. If today is a Monday, that is 15 days
        // with 10 kept, and the reply must match in order.
        final TableBookerAvailableDaysViewModel days = new TableBookerAvailableDaysViewModel(app);
        ArrayList<String> open = load(days.getTableBookerAvailableDays(), () -> days.loadInitialAvailableDays(2, "tb1", null)).getDays();
        ArrayList<String> expected = new ArrayList<>();
        for (LocalDate day = LocalDate.now(); !day.isAfter(LocalDate.now().plusWeeks(2)); day = day.plusDays(1)) {
            int weekday = day.getDayOfWeek().getValue();
            if (weekday >= 2 && weekday <= 6) expected.add(day.toString());
        }
        assertEquals(expected, open);
        final TableBookerAvailableHoursViewModel hours = new TableBookerAvailableHoursViewModel(app);
        // The hours for tb2 on that date are half-hour steps from 18:00 through 21:30.
        assertEquals("[18:00, 18:30, 19:00, 19:30, 20:00, 20:30, 21:00, 21:30]",
                load(hours.getTableBookerAvailableHours(), () -> hours.loadAvailableHours("2027-01-04", 2, "tb2", null)).getHours().toString());
    }

    @Test
    public void theUsersDataNeedsItsToken() throws Exception {
        final MyRestoUserViewModel user = new MyRestoUserViewModel(app);
        // demo-token loads the user's email and a first business list named Favourites; an unknown
        // token gives null as the list value.
        assertEquals("demo@example.com", load(user.getMyRestoUser(), () -> user.loadMyRestoUser("demo-token")).getEmail());
        final MyRestoUserBusinessesViewModel lists = new MyRestoUserBusinessesViewModel(app);
        assertEquals("Favourites", load(lists.getMyRestoUserBusinessList(), () -> lists.loadMyRestoUserBusinessesList("demo-token")).get(0).getName());
        final MyRestoUserBusinessesViewModel wrongToken = new MyRestoUserBusinessesViewModel(app);
        assertNull(load(wrongToken.getMyRestoUserBusinessList(), () -> wrongToken.loadMyRestoUserBusinessesList("stolen")));
    }

    @Test
    public void reservationsAreTheSavedUsers() throws Exception {
        final MyReservationsViewModel loggedOut = new MyReservationsViewModel(app);
        // Before any user is saved and with a null argument, the value is null. After a user with
        // demo-token is saved, a new ViewModel given tb3 is expected to return reservations whose
        // first restaurant is Sakura Gent.
        assertNull(load(loggedOut.getMyReservations(), () -> loggedOut.loadMyReservations(null)));
        PreferencesHelper.saveRestoUser(app, new Gson().fromJson("{\"token\":\"demo-token\"}", MyRestoUser.class));
        final MyReservationsViewModel viewModel = new MyReservationsViewModel(app);
        assertEquals("Sakura Gent", load(viewModel.getMyReservations(), () -> viewModel.loadMyReservations("tb3")).getReservations().get(0).getRestaurant().getName());
    }
}
