/*
 * Displays one onboarding page made of an icon, a title and a body text. newInstance copies these
 * from OnBoardingScreenData into the arguments as a resource id and two strings, and onViewCreated
 * reads them back into the three views.
 */
package be.syderel.restobe.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import be.syderel.restobe.R;
import be.syderel.restobe.dto.OnBoardingScreenData;

public class OnBoardingScreenFragment extends Fragment {

    private static final String ARG_ICON_RES = "icon_res";
    private static final String ARG_TITLE = "title";
    private static final String ARG_BODY = "body";

    public OnBoardingScreenFragment() {
        super(R.layout.fragment_on_boarding_screen);
    }

    public static OnBoardingScreenFragment newInstance(OnBoardingScreenData screenData) {
        final OnBoardingScreenFragment fragment = new OnBoardingScreenFragment();
        final Bundle args = new Bundle();
        // Plain values in the bundle let the fragment be rebuilt from its arguments alone, without
        // the data object.
        args.putInt(ARG_ICON_RES, screenData.getIconRes());
        args.putString(ARG_TITLE, screenData.getTitle());
        args.putString(ARG_BODY, screenData.getBody());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((ImageView) view.findViewById(R.id.onboarding_screen_icon)).setImageResource(getArguments().getInt(ARG_ICON_RES));
        ((TextView) view.findViewById(R.id.onboarding_screen_title)).setText(getArguments().getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.onboarding_screen_body)).setText(getArguments().getString(ARG_BODY));
    }
}
