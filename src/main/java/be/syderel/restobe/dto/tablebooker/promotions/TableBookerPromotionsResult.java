/*
 * Wraps a list of TableBookerPromotion objects so it can be passed between Android components as a
 * Parcelable. writeToParcel writes the list with writeList, and the Parcel constructor, reached
 * through CREATOR, reads it back into a new ArrayList. The write and read steps must stay matched.
 */
package be.syderel.restobe.dto.tablebooker.promotions;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TableBookerPromotionsResult implements Parcelable {
    ArrayList<TableBookerPromotion> promotions;

    public TableBookerPromotionsResult(ArrayList<TableBookerPromotion> promotions){
        this.promotions=promotions;
    }

    public ArrayList<TableBookerPromotion> getPromotions(){
        return this.promotions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.promotions);
    }

    protected TableBookerPromotionsResult(Parcel in) {
        // readList fills an existing list, so the list is created first. The class loader lets
        // each element be rebuilt as a TableBookerPromotion.
        this.promotions = new ArrayList<TableBookerPromotion>();
        in.readList(this.promotions, TableBookerPromotion.class.getClassLoader());
    }

    public static final Parcelable.Creator<TableBookerPromotionsResult> CREATOR = new Parcelable.Creator<TableBookerPromotionsResult>() {
        @Override
        public TableBookerPromotionsResult createFromParcel(Parcel source) {
            return new TableBookerPromotionsResult(source);
        }

        @Override
        public TableBookerPromotionsResult[] newArray(int size) {
            return new TableBookerPromotionsResult[size];
        }
    };
}
