/*
 * Fills the home list: filtered reservations take the first positions, and business lists follow
 * them. Each setter replaces its part and redraws everything. Position arithmetic maps a row to a
 * reservation or a list. For example, with 2 reservations and 3 lists, the count is 5: positions 0
 * and 1 are reservations, and position 3 is mLists.get(1).
 */
package be.syderel.restobe.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.List;
import be.syderel.restobe.dto.tablebooker.reservations.Reservation;
import be.syderel.restobe.ui.activities.BusinessMapListActivity;
import be.syderel.restobe.ui.viewholders.RestaurantsListUpcomingReservationViewHolder;
import be.syderel.restobe.ui.viewholders.RestaurantsListViewHolder;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<Reservation> mReservations = new ArrayList<>();
    private ArrayList<List> mLists = new ArrayList<>();

    public void setReservations(ArrayList<Reservation> reservations) {
        // A fresh list holds only reservations for which shouldBeShowedOnHomeScreen is true. A
        // null input leaves it empty.
        mReservations = new ArrayList<>();
        if (reservations != null) {
            for (Reservation reservation : reservations) {
                if (reservation.shouldBeShowedOnHomeScreen()) {
                    mReservations.add(reservation);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setLists(ArrayList<List> lists) {
        // The given list is stored as it is, and null becomes empty.
        mLists = lists != null ? lists : new ArrayList<List>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can inflate viewType directly.
        return position < mReservations.size() ? R.layout.item_upcoming_reservation : R.layout.item_restaurants_list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return viewType == R.layout.item_upcoming_reservation
                ? new RestaurantsListUpcomingReservationViewHolder(view)
                : new RestaurantsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, set by the view type, decides which part of the data the position
        // indexes.
        if (holder instanceof RestaurantsListUpcomingReservationViewHolder) {
            ((RestaurantsListUpcomingReservationViewHolder) holder).setupForReservation(mReservations.get(position));
            return;
        }
        // Reservation rows come first, so their count is subtracted. For example, position 3 with
        // 2 reservations reads mLists.get(1).
        final List list = mLists.get(position - mReservations.size());
        final Context context = holder.itemView.getContext();
        RestaurantsListViewHolder listHolder = (RestaurantsListViewHolder) holder;
        listHolder.listName.setText(list.getName());
        // A new BusinessAdapter is made on every bind, because the holder may have shown another
        // list before.
        listHolder.listItemRecycler.setAdapter(new BusinessAdapter(list.getBusinesses()));
        listHolder.listShowAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole List object is passed as the extra, not only its name.
                context.startActivity(new Intent(context, BusinessMapListActivity.class)
                        .putExtra(BusinessMapListActivity.EXTRA_RESTAURANTS_LIST_NAME, list));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReservations.size() + mLists.size();
    }
}
