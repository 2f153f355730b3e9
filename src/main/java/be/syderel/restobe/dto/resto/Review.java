/*
 * Holds one user review parsed from XML and implements Android's Parcelable so it can be passed as
 * a Parcel. parseReviews collects every review child of the current container and hands each one
 * to parseReview. parseReview reads the text fields as strings and the three ratings as doubles.
 * writeToParcel and the Parcel constructor handle the eight fields in one fixed order, and CREATOR
 * rebuilds instances through that constructor. equals and hashCode compare every field except
 * userDescription.
 */
package be.syderel.restobe.dto.resto;

import android.os.Parcel;
import android.os.Parcelable;

import be.syderel.restobe.dto.ParselableXMLObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Review extends ParselableXMLObject implements Parcelable {

    /**
     * Android's Parcelable contract looks up a public static field named CREATOR to rebuild Review
     * objects and arrays from a Parcel.
     */
    public static final Creator<Review> CREATOR = new Creator<Review>() {
        @Override
        public Review createFromParcel(Parcel in) {
            return new Review(in);
        }

        @Override
        public Review[] newArray(int size) {
            return new Review[size];
        }
    };
    public static final String REVIEW = "review";
    private static final String REVIEW_ID = "reviewId";
    private static final String LANGUAGE = "language";
    private static final String CONTENT = "content";
    private static final String USER_DESCRIPTION = "userDescription";
    private static final String RATING1 = "rating1";
    private static final String RATING2 = "rating2";
    private static final String RATING3 = "rating3";
    private static final String CREATION_DATE = "creationDate";

    private String reviewId;
    private String language;
    private String content;
    private String userDescription;
    private double rating1;
    private double rating2;
    private double rating3;
    private String creationDate;

    public Review(String reviewId, String language, String content, String userDescription, double rating1, double rating2, double rating3, String creationDate) {
        this.reviewId = reviewId;
        this.language = language;
        this.content = content;
        this.userDescription = userDescription;
        this.rating1 = rating1;
        this.rating2 = rating2;
        this.rating3 = rating3;
        this.creationDate = creationDate;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getContent() {
        return content;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public double getRating1() {
        return rating1;
    }

    public double getRating2() {
        return rating2;
    }

    public double getRating3() {
        return rating3;
    }

    /**
     * Averages the three ratings and halves the result. For example, ratings 8, 6 and 10 give 24 /
     * 3 = 8, and 8 / 2 = 4. A mean of 10 maps to 5.
     */
    public double getAvgRatingOnFiveStars() {
        return ((this.getRating1() + this.getRating2() + this.getRating3()) / 3) / 2;
    }

    public String getCreationDate() {
        return creationDate;
    }

    /**
     * Starts just inside a container element and returns at its end tag. Returns an empty list
     * when the container has no review children.
     */
    static ArrayList<Review> parseReviews(XmlPullParser parser) throws XmlPullParserException, IOException {
        ArrayList<Review> reviews = new ArrayList<>();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;

            String name = parser.getName();
            if (name.equals(REVIEW)) {
                reviews.add(parseReview(parser));
            }
        }
        return reviews;
    }


    private static Review parseReview(XmlPullParser parser) throws XmlPullParserException, IOException {
        // Throws XmlPullParserException unless the parser is on a review START_TAG in namespace
        // ns.
        parser.require(XmlPullParser.START_TAG, ns, REVIEW);
        String reviewId = null;
        String language = null;
        String content = null;
        String userDescription = null;
        // A rating whose element is missing stays 0, which lowers getAvgRatingOnFiveStars.
        double rating1 = 0;
        double rating2 = 0;
        double rating3 = 0;
        String creationDate = null;

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG)
                continue;
            String name = parser.getName();

            switch (name) {
                case REVIEW_ID:
                    reviewId = readText(parser);
                    break;
                case LANGUAGE:
                    language = readText(parser);
                    break;
                case CONTENT:
                    content = readText(parser);
                    break;
                case USER_DESCRIPTION:
                    userDescription = readText(parser);
                    break;
                case RATING1:
                    // Double.parseDouble throws NumberFormatException on non-numeric text. It is
                    // unchecked and not declared, so it reaches the caller.
                    rating1 = Double.parseDouble(readText(parser));
                    break;
                case RATING2:
                    rating2 = Double.parseDouble(readText(parser));
                    break;
                case RATING3:
                    rating3 = Double.parseDouble(readText(parser));
                    break;
                case CREATION_DATE:
                    creationDate = readText(parser);
                    break;
                default:
                    // Unknown children are skipped completely, so the loop ends only on review's
                    // own end tag.
                    skip(parser);
                    break;
            }
        }

        return new Review(reviewId, language, content, userDescription, rating1, rating2, rating3, creationDate);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of the getClass comparison, an instance of a subclass is never equal to a plain
        // Review.
        if (o == null || getClass() != o.getClass()) return false;
        Review review = (Review) o;
        // Double.compare treats NaN as equal to NaN, and treats 0.0 and -0.0 as different.
        return Double.compare(review.rating1, rating1) == 0 &&
                Double.compare(review.rating2, rating2) == 0 &&
                Double.compare(review.rating3, rating3) == 0 &&
                Objects.equals(reviewId, review.reviewId) &&
                Objects.equals(language, review.language) &&
                Objects.equals(content, review.content) &&
                Objects.equals(creationDate, review.creationDate);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields that equals compares, so equal reviews always get equal hash
        // codes.
        return Objects.hash(rating1, rating2, rating3, reviewId, language, content, creationDate);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Review(Parcel). Swapping two fields would
        // silently mix up their values.
        dest.writeString(reviewId);
        dest.writeString(language);
        dest.writeString(content);
        dest.writeString(userDescription);
        dest.writeDouble(rating1);
        dest.writeDouble(rating2);
        dest.writeDouble(rating3);
        dest.writeString(creationDate);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    protected Review(Parcel in) {
        reviewId = in.readString();
        language = in.readString();
        content = in.readString();
        userDescription = in.readString();
        rating1 = in.readDouble();
        rating2 = in.readDouble();
        rating3 = in.readDouble();
        creationDate = in.readString();
    }

}
