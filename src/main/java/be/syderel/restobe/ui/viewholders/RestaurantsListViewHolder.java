/*
 * Holds one titled list row whose inner RecyclerView scrolls its items sideways. The constructor
 * looks up the title, the show-all view and the recycler, then gives the recycler a horizontal
 * LinearLayoutManager, so a caller only has to attach an adapter.
 */
package be.syderel.restobe.ui.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;

public class RestaurantsListViewHolder extends RecyclerView.ViewHolder {

    public AppCompatTextView listName;
    public RecyclerView listItemRecycler;
    public View listShowAll;

    public RestaurantsListViewHolder(@NonNull View itemView) {
        super(itemView);
        listName = itemView.findViewById(R.id.restaurants_list_name);
        listShowAll = itemView.findViewById(R.id.restaurants_list_show_all);
        listItemRecycler = itemView.findViewById(R.id.restaurants_list_recycler);
        // Tells RecyclerView that adapter changes never alter the recycler's own size, so it can
        // skip a relayout of itself.
        listItemRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false);
        listItemRecycler.setLayoutManager(layoutManager);
    }
}
