/*
 * Shows a scrollable disclaimer screen built from three string resources in the shared
 * scrollable-text layout. onCreateView fills the text and takes the tracker and action bar
 * callbacks from the activity's NavigationHelper. onActivityCreated then uses those callbacks to
 * log the visit and set the action bar title.
 */
package com.philips.simpleset.gui.disclaimer;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.tracking.TrackerCallBack;

public class DisclaimerFragment extends MainActivityFragment {

    private TextView disclaimerTextView;
    private TrackerCallBack trackerCallBack;
    private CustomActionBarCallBack customActionBarCallBack;

    public DisclaimerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.generic_scrollable_text_fragment, container, false);
        disclaimerTextView = (TextView) rootView.findViewById(R.id.scrollable_text_view);
        // Must run after disclaimerTextView is found on the line above, since it writes straight
        // into that view.
        loadDisclaimer();
        NavigationHelper navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both callbacks were fetched in onCreateView, which runs before onActivityCreated, so
        // they are set by the time they are used here.
        trackerCallBack.trackPageVisit("disclaimer");
        customActionBarCallBack.setActionBarSettings(true,false,true,getString(R.string.disclaimer));
    }

    private void loadDisclaimer() {
        // Only the conditions-of-use text is parsed as HTML; the joined result is a plain String
        // with a blank line between each of the three parts.
        String disclaimer =
                Html.fromHtml(getString(R.string.conditions_of_use_text))
                + "\n\n"
                + getString(R.string.disclaimer_third_party)
                + "\n\n"
                + getString(R.string.disclaimer_license_apache_2_0);
     
        disclaimerTextView.setText(disclaimer);
    }
}
