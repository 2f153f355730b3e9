/*
 * Holds one time-slot cell for the booking screen. Its background is chosen once in the
 * constructor: yellow filled when isFirst is true, green rounded otherwise. The choice is
 * therefore fixed per holder, not per bind.
 */
package be.syderel.restobe.ui.viewholders.booking;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;

public class TimeViewHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView timeSlot;

    public TimeViewHolder(@NonNull View itemView, boolean isFirst) {
        super(itemView);
        timeSlot = itemView.findViewById(R.id.book_a_table_time_timeslot);
        timeSlot.setBackgroundDrawable(ContextCompat.getDrawable(timeSlot.getContext(), isFirst ? R.drawable.yellow_filled_rectangle : R.drawable.green_rounded_rectangle));
    }
}
