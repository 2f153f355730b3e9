/*
 * Parses a reviewsResponse reply into a ReviewsResponse by finding the reviews child of the root
 * and passing it to Review.parseReviews, skipping all other children.
 */
package be.syderel.restobe.dto.resto;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReviewsResponse extends ParselableXMLObject {

    public static final String REVIEWS_RESPONSE = "reviewsResponse";
    private static final String REVIEWS = "reviews";

    private ArrayList<Review> reviews;

    public ReviewsResponse(ArrayList<Review> reviews) {
        this.reviews = reviews;
    }

    public ArrayList<Review> getReviews() {
        return reviews;
    }

    public static ReviewsResponse parseReviewsResponse(String data) throws XmlPullParserException, IOException {
        XmlPullParser parser = getRootParser(data, REVIEWS_RESPONSE);
        // Null when the reply has no reviews element. A repeated reviews element replaces the
        // earlier result, so only the last one is kept.
        ArrayList<Review> reviews = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            if (parser.getName().equals(REVIEWS)) {
                reviews = Review.parseReviews(parser);
            } else {
                skip(parser);
            }
        }
        return new ReviewsResponse(reviews);
    }
}
