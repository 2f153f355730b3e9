/*
 * Binds each Business to a card holding its name and an image loaded with Glide. Tapping a card
 * starts BusinessDetailActivity with only the business id. The adapter keeps the list it is given
 * and sizes itself by it. A null list becomes an empty one, so no cards are shown.
 */
package be.syderel.restobe.ui.adapters;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.ui.activities.BusinessDetailActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Business cards: name and the first picture, or the placeholder image when there is none. A card
 * opens its business in BusinessDetailActivity.
 */
public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.BusinessViewHolder> {

    private ArrayList<Business> mBusinesses;

    public BusinessAdapter(ArrayList<Business> businesses) {
        // Null becomes an empty list, so getItemCount returns 0 instead of throwing.
        mBusinesses = businesses != null ? businesses : new ArrayList<Business>();
    }

    @NonNull
    @Override
    public BusinessViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BusinessViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_business_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BusinessViewHolder holder, int position) {
        // Declared final so that the click listener below can capture it.
        final Business business = mBusinesses.get(position);
        holder.name.setText(business.getBusinessName());
        // Passing null when there are no pictures makes Glide show the placeholder, and loading
        // into a reused holder replaces the previous card's image.
        Glide.with(holder.image).load(business.hasPictures() ? business.getPictures().get(0) : null)
                .placeholder(R.drawable.placeholder_restaurant_image).into(holder.image);
        // The listener is set again on every bind, because holders are recycled and would
        // otherwise open an earlier business.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the id is sent, so the detail screen loads the business again instead of
                // using this object.
                v.getContext().startActivity(new Intent(v.getContext(), BusinessDetailActivity.class)
                        .putExtra(BusinessDetailActivity.EXTRA_BUSINESS_ID, business.getBusinessId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBusinesses.size();
    }

    static class BusinessViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;

        BusinessViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.business_card_image);
            name = itemView.findViewById(R.id.business_card_name);
        }
    }
}
