/*
 * Gathers app-wide constants in nested holder classes grouped by feature: environment switches,
 * AWS identifiers, UI thresholds, booking limits, search filter bounds, deep-link path segments,
 * geofence settings, the notification channel, the network timeout and a permission request code.
 * Nothing here computes anything; other classes read the fields directly.
 */
package be.syderel.restobe.utils;

public class Constants {
    /**
     * These four switches are compile-time constants, so javac can fold away branches that test
     * them.
     */
    public static final boolean AWS_PROD = true;
    public static final boolean TABLEBOOKER_PROD = true;
    public static final boolean RESTO_PROD = true;
    public static final boolean MY_RESTO_PROD = true;

    public static final String CHANGE_LANGUAGE_BROADCAST = "language_changed_broadcast";

    public static class AWS {
        public static final String IDENTITY_POOL_ID = "YOUR_IDENTITY_POOL_ID";
        public static final String APPLICATION_ARN = "YOUR_APPLICATION_ARN";
        public static final String TOPIC_ARN = "YOUR_TOPIC_ARN";
        public static final String PROTOCOL = "application";
    }

    public static class BusinessDetails {
        public static final int NUMBER_OF_BUDGET_SIGNS = 3;
    }

    public static class UI {
        public static final int LOAD_MORE_PREFETCH_DISTANCE = 5;
        public static final int NUMBER_OF_ITEMS_PER_SEARCH_PAGE = 10;
        public static final int NUMBER_OF_ITEMS_PER_LISTS_BUSINESS = 20;
        public static final int NUMBER_OF_MOST_PICKED_KITCHEN_FILTERS = 5;
        public static final int OFFSET_FOR_TRIGGERING_LAYOUT_CHANGE_BUSINESS_LIST = 120;
        public static final int VERTICAL_OFFSET_BEFORE_MAP_DISSAPEAR = 500;
        public static final int ANIMATION_DURATION = 150;
        public static final int BUSINESS_DETAILS_DESCRIPTION_COLLAPSED_MAX_LINES = 3;
        public static final int ITEM_ANIMATOR_DURATION = 300;
        public static final int CLICK_THRESHOLD = 5;
    }

    public static class BookATable {
        public static final String DEFAULT_HOUR_PLACEHOLDER = "--:--";
        public static final int NUMBER_OF_WEEKS_TO_FETCH = 2;
        public static final int MAX_NUMBER_OF_PERSONS_IN_RESERVATION = 20;
        /**
         * 15 * 60 * 1000 multiplies out to 900000, well inside int range.
         */
        public static final int NUMBER_OF_MILLISECONDS_BEFORE_RESERVATION_CARD_ON_HOME_SCREEN = 15 * 60 * 1000;//15 minutes
        /**
         * These three values are negative, so adding one to a time moves it earlier, e.g. -30
         * minutes from 20:00 gives 19:30.
         */
        public static final int NUMBER_OF_DAYS_BEFORE_RESERVATION_REMINDER = -1;
        public static final int NUMBER_OF_MINUTES_BEFORE_MENU_NOTIFICATION = -15;
        public static final int NUMBER_OF_MINUTES_BEFORE_GEOFENCING = -30;
        public static final int MONTHS_IN_FUTURE_ALLOWED_TO_BOOK = 3;
    }

    public static class Search {
        public static final int AROUND_ME_MAX_RESTAURANTS = 100;
        public static final int MIN_GAULT_MILLAU_FILTER_SCORE = 13;
        public static final int MAX_GAULT_MILLAU_FILTER_SCORE = 20;
        public static final int MIN_MICHELIN_STARS = 1;
        public static final int MAX_MICHELIN_STARS = 3;
        public static final int DEFAULT_SEARCH_AVAILABILITY_PERSONS = 2;
    }

    public static class DeepLink {
        /**
         * Last path segment of the menu deep link built in
         * RestaurantsListUpcomingReservationViewHolder.
         */
        public static final String DEEPLINK_BUSINESS_DETAIL_MENU = "menu";
        public static final String DEEPLINK_RESERVATIONS = "reservations";
    }

    public static class Geofence {
        /**
         * 60 * 60 * 1000 is computed in int as 3600000, one hour in milliseconds, and fits before
         * it widens to long.
         */
        public static final long EXPIRATION = 60 * 60 * 1000;
        public static final int RADIUS_IN_METERS = 1000;
    }

    public static class Notifications {
        /**
         * Channel id given to every NotificationCompat.Builder in Notifications; from Android 8 a
         * notification posted to a channel that has not been created is not shown.
         */
        public static final String CHANNEL_ID = "Notifications";
    }

    public static class Webservices {
        public static final int WEBSERVICE_TIMEOUT = 30000;
    }

    public static class Permissions {
        /**
         * Must differ from the app's other permission request codes so the result callback can
         * tell the requests apart.
         */
        public static final int PERMISSION_LOCATION = 12345;
    }
}
