/*
 * Robolectric tests of the home list, the restaurant detail and menu screens, the booking
 * confirmation, notifications and IntentUtils. Activities are built with
 * Robolectric.buildActivity, and started intents are read back one at a time through the
 * ShadowActivity kept in mShadow, so every helper that builds an activity replaces mShadow before
 * next() is called. handle registers a resolver for one action and URI, so that intents needing a
 * target activity can start. startHome and openDeepLinkAndRecreate build the home list or the
 * detail screen and wait for replies before the asserts run.
 */
package be.syderel.restobe.ui;

import static be.syderel.restobe.ui.activities.BookATableConfirmationActivity.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;
import be.syderel.restobe.ServerTest;
import be.syderel.restobe.dto.myresto.MyRestoUser;
import be.syderel.restobe.dto.resto.*;
import be.syderel.restobe.dto.tablebooker.reservations.PostReservationResponse;
import be.syderel.restobe.dto.tablebooker.reservations.Reservation;
import be.syderel.restobe.services.PushListenerService;
import be.syderel.restobe.ui.activities.*;
import be.syderel.restobe.ui.fragments.MenuItemsFragment;
import be.syderel.restobe.ui.viewholders.*;
import be.syderel.restobe.utils.*;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class MainActivityTest extends ServerTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the activity built last. next() takes intents from its queue of started intents,
     * so each call uses up one intent.
     */
    private ShadowActivity mShadow;
    private RecyclerView mRecycler;
    private ListView mMenus;

    private Intent next() {
        return mShadow.getNextStartedActivity();
    }

    /** Any activity will do. */
    private Uri handle(String action, Uri uri) {
        PackageManager manager = mContext.getPackageManager();
        // The shadow PackageManager is given MainActivity's ResolveInfo as the handler for exactly
        // this action and URI. The URI is returned so a test can compare it with the data of the
        // intent that was started.
        shadowOf(manager).addResolveInfoForIntent(new Intent(action, uri), manager.resolveActivity(new Intent(mContext, MainActivity.class), 0));
        return uri;
    }

    private void startHome() throws Exception {
        // With the first-launch flag off, MainActivity does not open onboarding (compare
        // firstLaunchOpensOnboarding), and a user holding only a token is saved before the
        // activity is built.
        PreferencesHelper.setFirstAppLaunch(mContext, false);
        PreferencesHelper.saveRestoUser(mContext, new Gson().fromJson("{'token':'demo-token'}", MyRestoUser.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mShadow = shadowOf(activity);
        mRecycler = activity.findViewById(R.id.main_recycler);
        // The wait ends at four adapter rows. The tests use positions 0 and 1 as
        // upcoming-reservation rows and position 2 as a list row.
        idleUntil(() -> mRecycler.getAdapter().getItemCount() == 4);
    }

    /**
     * Scrolls to the position and idles the main looper so the RecyclerView lays out and binds
     * that row; without this, findViewHolderForAdapterPosition returns null for a row that is not
     * laid out. The cast is unchecked, so the caller's declared type must match the row's view
     * holder.
     */
    private <T> T row(int position) {
        mRecycler.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return (T) mRecycler.findViewHolderForAdapterPosition(position);
    }

    /** Opens the detail screen, recreates it and lets the replies for both settle. */
    private BusinessDetailActivity openDeepLinkAndRecreate(String businessId) throws Exception {
        // The deep link path carries the id; for b1 it is the same URI that the home row's Menu
        // button starts in reservationButtonOpensMenuOrLink.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("be.tablebooker://restaurant/" + businessId + "/menu"));
        // recreate() destroys and rebuilds the activity after setup, so the test runs against a
        // screen rebuilt while its first loads may still be in flight.
        BusinessDetailActivity activity = Robolectric.buildActivity(BusinessDetailActivity.class, intent).setup().recreate().get();
        mShadow = shadowOf(activity);
        mMenus = activity.findViewById(R.id.business_detail_menus);
        // The condition needs a non-empty menu list and also 500 ms of wall time. For example, a
        // list filled at 100 ms keeps idling until past 500 ms, so later replies settle before the
        // asserts.
        long end = System.currentTimeMillis() + 500;
        idleUntil(() -> mMenus.getCount() > 0 && System.currentTimeMillis() > end);
        return activity;
    }

    @Test
    public void firstLaunchOpensOnboarding() {
        // Without setFirstAppLaunch(false), the first started intent targets OnBoardingActivity.
        mShadow = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals(OnBoardingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void profileItemOpensTheProfileOrTheLogin() {
        PreferencesHelper.setFirstAppLaunch(mContext, false);
        mShadow = shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get());
        // With no saved user, the profile item starts an intent with SHOW_ONLY_LOGIN_KEY set to
        // true.
        mShadow.clickMenuItem(R.id.main_profile);
        assertTrue(next().getBooleanExtra(OnBoardingActivity.SHOW_ONLY_LOGIN_KEY, false));
        // After a user is saved, the same item passes that user to EditProfileActivity. The token
        // t1 shows that the saved user is read at click time.
        PreferencesHelper.saveRestoUser(mContext, new Gson().fromJson("{'token':'t1'}", MyRestoUser.class));
        mShadow.clickMenuItem(R.id.main_profile);
        assertEquals("t1", next().<MyRestoUser>getParcelableExtra(EditProfileActivity.EXTRA_RESTO_USER_KEY).getToken());
    }

    @Test
    public void homeShowsReservationsThenLists() throws Exception {
        startHome();
        // Row 2 is a list row whose nested RecyclerView holds three restaurants; clicking the
        // first one starts the detail screen for b1.
        RestaurantsListViewHolder list = row(2);
        assertEquals("Brussels favourites", list.listName.getText().toString());
        assertEquals(3, list.listItemRecycler.getAdapter().getItemCount());
        list.listItemRecycler.getChildAt(0).performClick();
        assertEquals("b1", next().getStringExtra(BusinessDetailActivity.EXTRA_BUSINESS_ID));
        list.listShowAll.performClick();
        // List here is the resto DTO from the dto.resto wildcard import, not java.util.List, which
        // this file does not import; show-all passes the whole list, with id l1.
        assertEquals("l1", next().<List>getParcelableExtra(BusinessMapListActivity.EXTRA_RESTAURANTS_LIST_NAME).getId());
    }

    @Test
    public void reservationButtonOpensMenuOrLink() throws Exception {
        startHome();
        // Both rows are upcoming-reservation rows, and their buttons are not shown at once, so the
        // test waits until both are visible.
        RestaurantsListUpcomingReservationViewHolder menu = row(0), other = row(1);
        idleUntil(() -> menu.menuButton.isShown() && other.menuButton.isShown());
        assertEquals("Trattoria Sole", menu.name.getText().toString());
        // The first row's button reads Menu and starts the deep link for b1. The second row's
        // button reads Reservation and starts a VIEW intent for its link, which handle makes
        // resolvable.
        assertEquals("Menu", menu.menuButton.getText().toString());
        menu.menuButton.performClick();
        assertEquals("be.tablebooker://restaurant/b1/menu", next().getDataString());
        assertEquals("Reservation", other.menuButton.getText().toString());
        Uri link = handle(Intent.ACTION_VIEW, Uri.parse("https://reservations.example.com/r2"));
        other.menuButton.performClick();
        assertEquals(link, next().getData());

        // No restaurant, then a reply for b1 that arrives after the row shows b4.
        menu.setupForReservation(new Reservation());
        menu.setupForReservation(new Gson().fromJson("{'restaurant':{'restoId':'b1'}}", Reservation.class));
        // The last call decides the row's state: it ends on b4 with tableBookerId tb3 and must
        // read Reservation, so a late reply for b1 may not turn the label back to Menu.
        menu.setupForReservation(new Gson().fromJson("{'restaurant':{'restoId':'b4','tableBookerId':'tb3'}}", Reservation.class));
        idleUntil(() -> menu.menuButton.isShown());
        assertEquals("Reservation", menu.menuButton.getText().toString());
    }

    @Test
    public void detailListsRestoOrTableBookerMenus() throws Exception {
        // For b1, the action bar title is the restaurant name and the list holds two resto menu
        // titles, with Dinner second.
        assertEquals("Trattoria Sole", openDeepLinkAndRecreate("b1").getSupportActionBar().getTitle());
        assertEquals(2, mMenus.getCount());
        assertEquals("Dinner", mMenus.getItemAtPosition(1));
        // Clicking the first title starts a VIEW intent for its URL only after a reply arrives.
        // peekNextStartedActivity waits for that intent without consuming it, and next() then
        // takes it.
        Uri link = handle(Intent.ACTION_VIEW, Uri.parse("https://menus.example.com/b1/lunch"));
        mMenus.performItemClick(null, 0, 0);
        idleUntil(() -> mShadow.peekNextStartedActivity() != null);
        assertEquals(link, next().getData());

        // For b2 the list has one entry; the intent it starts is used to build
        // TablebookerMenuActivity, whose subtitle is the menu name.
        openDeepLinkAndRecreate("b2");
        assertEquals(1, mMenus.getCount());
        mMenus.performItemClick(null, 0, 0);
        TablebookerMenuActivity menu = Robolectric.buildActivity(TablebookerMenuActivity.class, next()).setup().get();
        assertEquals("Menu du marché", menu.getSupportActionBar().getSubtitle());
        // The fragment's list adapter is set only after loading, so the test waits for the adapter
        // before reading item 1.
        MenuItemsFragment items = (MenuItemsFragment) menu.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        idleUntil(() -> items.getListAdapter() != null);
        assertEquals("Filet de sole", items.getListAdapter().getItem(1));
    }

    @Test
    public void confirmationShowsTheBooking() {
        // Business.parseBusiness reads the business from XML. The confirmation fragment's root
        // view is a TextView that puts the name, time, reservation number and status on separate
        // lines.
        Intent intent = new Intent()
                .putExtra(EXTRA_BUSINESS_KEY, Business.parseBusiness("<business><name>Sole</name></business>"))
                .putExtra(EXTRA_RESERVATION_RESPONSE_KEY, new Gson().fromJson("{'id':'r9','status':'ok'}", PostReservationResponse.class))
                .putExtra(EXTRA_RESERVATION_TIME_KEY, "19:30");
        BookATableConfirmationActivity activity = Robolectric.buildActivity(BookATableConfirmationActivity.class, intent).setup().get();
        TextView text = (TextView) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        assertEquals("Sole\nTime: 19:30\nReservation number: r9\nStatus: ok", text.getText().toString());
    }

    @Test
    public void pushAndButtonNotifications() {
        NotificationManager manager = mContext.getSystemService(NotificationManager.class);
        // A message without the message data key posts nothing; a message with it posts a
        // notification titled Resto, found under id 0.
        PushListenerService service = Robolectric.buildService(PushListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("other", "hi").build());
        assertEquals(0, shadowOf(manager).size());
        service.onMessageReceived(new RemoteMessage.Builder("x").addData("message", "hi").build());
        assertEquals("Resto", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TITLE));

        // Notifications 7 and 8 get an Open action. The overload without a button or id is used
        // for the third one, and the final loop finds it under id 0, so it replaces the pushed
        // notification.
        for (int id : new int[] {7, 8}) {
            Notifications.showNotification(mContext, "t", "x", new Intent(mContext, MainActivity.class).putExtra("n", id), "Open", id);
        }
        Notifications.showNotification(mContext, "t", "x", new Intent(mContext, MainActivity.class).putExtra("n", 0));
        Notification.Action action = shadowOf(manager).getNotification(7).actions[0];
        assertEquals("Open", action.title);
        // The action's PendingIntent keeps the intent that was passed in, so it targets
        // MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(action.actionIntent).getSavedIntent().getComponent().getClassName());
        for (int id : new int[] {7, 8, 0}) {
            // Each id's content intent keeps its own n extra, so the three notifications do not
            // share one PendingIntent.
            assertEquals(id, shadowOf(shadowOf(manager).getNotification(id).contentIntent).getSavedIntent().getIntExtra("n", -1));
        }
    }

    @Test
    public void intentUtilsOpensLinkMailAndDialer() {
        // The activity is created but not set up, and that is enough for IntentUtils to start
        // intents and show a dialog.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        mShadow = shadowOf(activity);
        // With nothing able to handle the link, no intent is started and a dialog is shown
        // instead.
        IntentUtils.openChromeCustomTab(activity, "example.com");
        assertNull(next());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Once a handler for the www-prefixed http URI exists, the same call starts it, so the
        // bare host is expanded to that URI.
        Uri link = handle(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        IntentUtils.openChromeCustomTab(activity, "example.com");
        assertEquals(link, next().getData());

        // The started intent wraps the mailto intent under EXTRA_INTENT, so the scheme is read
        // from the inner intent.
        handle(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "a@b.be", null));
        IntentUtils.sendEmail(activity, "a@b.be");
        assertEquals("mailto", next().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getScheme());
        // callPhone starts ACTION_DIAL, which opens the dialer without placing the call.
        handle(Intent.ACTION_DIAL, Uri.parse("tel:123"));
        IntentUtils.callPhone(activity, "123");
        assertEquals(Intent.ACTION_DIAL, next().getAction());
    }
}
