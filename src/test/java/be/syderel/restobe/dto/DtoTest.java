/*
 * Unit checks of the DTOs' XML pull parsing, Gson reading and Parcelable round trips, run under
 * Robolectric so that Parcel and XmlPullParser work. Element parsers get a parser already on their
 * root tag from parserAtRoot, while whole-response parsers take the XML string. Parcelables go
 * through roundTrip and are compared with equals or field by field.
 */
package be.syderel.restobe.dto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.dto.resto.Facet;
import be.syderel.restobe.dto.resto.FacetValue;
import be.syderel.restobe.dto.resto.ListsNamesResponse;
import be.syderel.restobe.dto.resto.MenuResponse;
import be.syderel.restobe.dto.resto.MenuTitle;
import be.syderel.restobe.dto.resto.Review;
import be.syderel.restobe.dto.tablebooker.promotions.TableBookerPromotionsResult;
import be.syderel.restobe.dto.tablebooker.reservations.Reservation;

import com.google.gson.Gson;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

@RunWith(RobolectricTestRunner.class)
public class DtoTest {

    /**
     * nextTag skips to the first start tag, which is where parseFacet and parseMenuTitle are
     * called in these tests.
     */
    private static XmlPullParser parserAtRoot(String xml) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        return parser;
    }

    /**
     * setDataPosition(0) rewinds the parcel, so createFromParcel reads from the start what
     * writeToParcel wrote.
     */
    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void facetKeepsValuesOnlyWhenPresent() throws Exception {
        // The first value has no intValue and the second has 50, so one facet covers both the
        // absent and the present case.
        Facet kitchen = Facet.parseFacet(parserAtRoot("<facet><name>Kitchen</name><selector>KITCHEN_ID</selector><facetValues>"
                + "<facetValue><name>Italian</name><value>italian</value></facetValue>"
                + "<facetValue><name>€€</name><value>2</value><intValue>50</intValue></facetValue></facetValues></facet>"));
        assertEquals("KITCHEN_ID", kitchen.getSelector());
        assertEquals(2, kitchen.getFacetValues().size());
        assertNull(kitchen.getFacetValues().get(0).getIntValue());
        // intValue reads back as a double, hence 50d with zero tolerance.
        assertEquals(50d, kitchen.getFacetValues().get(1).getIntValue(), 0);

        // An unknown element with its own child must be skipped whole, and a facet without
        // facetValues leaves the list null, not empty.
        Facet bare = Facet.parseFacet(parserAtRoot("<facet><name>Budget</name><other><x/></other></facet>"));
        assertEquals("Budget", bare.getName());
        assertNull(bare.getFacetValues());
    }

    @Test
    public void listsResponseReadsPastValidationErrorsAndFindsListsById() throws Exception {
        // The validation error holds nested descriptions in two languages; parsing must step over
        // all of it and still reach the lists that follow.
        ListsNamesResponse response = ListsNamesResponse.parseListsResponse("<listsResponse><status>OK</status>"
                + "<validationErrors><validationError><descriptions><description><language>nl</language><text>fout</text></description>"
                + "<description><language>en</language><text>wrong</text></description></descriptions>"
                + "<errorCode>E1</errorCode><field>id</field></validationError></validationErrors>"
                + "<lists><list><id>l1</id><name>First</name></list><list><id>l2</id><name>Second</name></list></lists></listsResponse>");
        assertEquals("OK", response.getStatus());
        // Two descriptions still count as one validation error.
        assertEquals(1, response.getValidationErrors().size());
        assertEquals("Second", response.getListWithId("l2").getName());
        assertNull(response.getListWithId("l3"));
        // A response without lists gives null from getListWithId instead of throwing.
        assertNull(ListsNamesResponse.parseListsResponse("<listsResponse/>").getListWithId("l1"));
    }

    @Test
    public void menuResponseAcceptsOnlyUrlTypeAndAWrappedRoot() throws Exception {
        MenuResponse url = MenuResponse.parseMenuResponse("<menuResponse><content>http://x/m</content><type>url</type></menuResponse>");
        assertEquals(MenuResponse.MenuType.URL, url.getType());
        assertEquals("http://x/m", url.getContent());
        // Only "url" maps to a MenuType here; "pdf" gives a null type, not an error.
        assertNull(MenuResponse.parseMenuResponse("<menuResponse><type>pdf</type></menuResponse>").getType());
        // The menuResponse element is found two levels down inside unrelated wrappers.
        assertEquals("Lunch", MenuResponse.parseMenuResponse("<a><b><menuResponse><title>Lunch</title></menuResponse></b></a>").getTitle());
        // An empty menuResponse that follows an empty sibling gives null rather than an object.
        assertNull(MenuResponse.parseMenuResponse("<a><b/><menuResponse/></a>"));
    }

    @Test
    public void menuTitleKnowsItsThreeLowercaseTypes() throws Exception {
        assertEquals(MenuTitle.MenuType.PDF, MenuTitle.parseMenuTitle(parserAtRoot("<menuTitle><type>pdf</type></menuTitle>")).getType());
        assertEquals(MenuTitle.MenuType.CMS, MenuTitle.parseMenuTitle(parserAtRoot("<menuTitle><type>cms</type></menuTitle>")).getType());
        // Types match only in lowercase: "URL" leaves the type null.
        assertNull(MenuTitle.parseMenuTitle(parserAtRoot("<menuTitle><type>URL</type><title>T</title></menuTitle>")).getType());
    }

    @Test
    public void reviewAveragesOnFiveStarsAndSurvivesAParcel() {
        Review review = new Review("r1", "nl", "Goed", "Jan", 8, 6, 10, "2026-01-01");
        // From the scores 8, 6 and 10 the five-star value is expected to be 4.0.
        assertEquals(4.0, review.getAvgRatingOnFiveStars(), 0.0001);
        Review copy = roundTrip(review, Review.CREATOR);
        // assertEquals calls equals, so Review must compare by field values for the parcelled copy
        // to pass.
        assertEquals(review, copy);
        assertEquals("Jan", copy.getUserDescription());
    }

    @Test
    public void businessParsesFromAnyDepthOrGivesNull() {
        Business business = Business.parseBusiness("<businessResponse><business><businessId>b1</businessId><name>Sole</name>"
                + "<pictures><picture>http://x/1.png</picture></pictures><hasMenus>true</hasMenus><michelinStars>2</michelinStars></business></businessResponse>");
        assertEquals("Sole", business.getBusinessName());
        // One picture element is enough for hasPictures, and hasMenus true drives shouldLoadMenus.
        assertTrue(business.hasPictures());
        assertTrue(business.shouldLoadMenus());
        assertEquals(2, business.getMichelinStars());
        // A response without a business element and malformed XML both give null instead of
        // throwing.
        assertNull(Business.parseBusiness("<businessResponse><error>none</error></businessResponse>"));
        assertNull(Business.parseBusiness("not xml <"));
    }

    @Test
    public void reservationShowsOnHomeFromFifteenMinutesBeforeItsStart() {
        // The pattern DateUtils reads; format writes the times in the device's time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        // Both reservations end three hours from now, so only the start differs between them.
        String end = format.format(new Date(now + 3 * 3600000L));
        // A start 20 minutes away shows on the home screen and one 10 minutes away doesn't, so the
        // cut-off lies between those two.
        assertTrue(new Reservation("1", null, null, 2, format.format(new Date(now + 20 * 60000L)), end, "ok", null, null, null).shouldBeShowedOnHomeScreen());
        assertFalse(new Reservation("2", null, null, 2, format.format(new Date(now + 10 * 60000L)), end, "ok", null, null, null).shouldBeShowedOnHomeScreen());
    }

    @Test
    public void promotionsAndFacetSelectionSurviveAParcel() {
        // Gson builds the promotions list, which must then survive writeToParcel and CREATOR
        // intact.
        TableBookerPromotionsResult result = new Gson().fromJson("{\"promotions\":[{\"id\":\"p1\",\"name\":\"Lunch\"}]}", TableBookerPromotionsResult.class);
        TableBookerPromotionsResult copy = roundTrip(result, TableBookerPromotionsResult.CREATOR);
        assertEquals("Lunch", copy.getPromotions().get(0).getName());

        FacetValue value = new FacetValue("€€", "2", 50d);
        // selected is set after construction, so the parcel must carry it as well as the
        // constructor fields.
        value.setSelected(true);
        FacetValue valueCopy = roundTrip(value, FacetValue.CREATOR);
        assertTrue(valueCopy.isSelected());
        assertEquals(50d, valueCopy.getIntValue(), 0);
    }
}
