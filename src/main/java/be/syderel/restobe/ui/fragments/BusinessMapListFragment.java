package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.resto.Business;
import be.syderel.restobe.ui.adapters.BusinessAdapter;

import java.util.ArrayList;

/**
 * Businesses as a vertical list, or as a horizontal strip at the bottom (the map mode).
 * Subclasses load them in loadBusinesses and hand them to showBusinesses.
 */
public abstract class BusinessMapListFragment extends Fragment {

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRecyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_business_map_list, container, false);
        loadBusinesses();
        return mRecyclerView;
    }

    protected abstract void loadBusinesses();

    /**
     * businesses may be null (a failed load): it then counts as none.
     */
    protected void showBusinesses(ArrayList<Business> businesses, boolean filterIsApplied) {
        mRecyclerView.setAdapter(new BusinessAdapter(businesses));
        ((OnFragmentInteractionListener) requireActivity()).onBusinessesLoaded(mRecyclerView.getAdapter().getItemCount(), filterIsApplied);
    }

    /**
     * vertical is the orientation the list has now: it is flipped, and reported back unchanged.
     */
    public void animateList(boolean vertical) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).setOrientation(vertical ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
        mRecyclerView.getLayoutParams().height = vertical ? getResources().getDimensionPixelSize(R.dimen.horizontal_recycler_height) : ViewGroup.LayoutParams.MATCH_PARENT;
        mRecyclerView.requestLayout();
        ((OnFragmentInteractionListener) requireActivity()).onListOrientationChange(vertical);
    }

    public interface OnFragmentInteractionListener {
        void onListOrientationChange(boolean verticalList);

        void onBusinessesLoaded(int numberOfBusinessesLoaded, boolean filterIsApplied);
    }
}
