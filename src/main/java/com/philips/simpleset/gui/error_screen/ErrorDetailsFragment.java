/*
 * Lists the current error messages from ErrorController and gives each entry a click action.
 * onCreateView builds the list, then takes the tracker, action bar, navigation and error callbacks
 * from the activity's NavigationHelper. A click with an error callback resets the upload and
 * download expiry flags for the current sub-app, empties the cached errors and calls tryAgain.
 * Without an error callback, a click only returns to the previous screen.
 */
package com.philips.simpleset.gui.error_screen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.error.ErrorController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.adapters.error.ErrorAdapter;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.util.SubAppType;

public class ErrorDetailsFragment extends MainActivityFragment {

    private TrackerCallBack trackerCallBack;
    private CustomActionBarCallBack customActionBarCallBack;
    private NavigationHelperCallBack navigationHelperCallBack;
    private ErrorCallBack errorCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate( R.layout.activity_error_details, null );
        // The click listener reads errorCallBack and navigationHelperCallBack only when clicked,
        // so it still works even though they are assigned after this call.
        initializeViews( rootView );

        NavigationHelper navigationHelper = ( (MainActivity)getActivity() ).getNavigationHelper();
        this.trackerCallBack = navigationHelper.getTrackerCallBack();
        this.customActionBarCallBack = navigationHelper.getActionBarCallBack();
        this.navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();
        this.errorCallBack = navigationHelper.getErrorCallBack();

        return rootView;
    }

    private void initializeViews ( View rootView ) {
        ListView list = (ListView) rootView.findViewById( R.id.error_list );

        ErrorAdapter adapter = new ErrorAdapter(
                getActivity(),
                ErrorController.getErrorMessages( getActivity() ),
                new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        if ( errorCallBack != null ) {
                            SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();

                            // Upload expiry is set to true for every sub-app except
                            // EASYAIR_INDUSTRY_IR_APP, which leaves the flag as it was rather than
                            // setting it to false.
                            if ( subAppType != SubAppType.EASYAIR_INDUSTRY_IR_APP ) {
                                ErrorController.setUploadExpired(true);
                            }

                            // Download expiry is false for EASYSENSE, TUNABLE_WHITE_SYSTEM_APP,
                            // IRAPP and EASYAIR_INDUSTRY_IR_APP, and true for the rest. For
                            // example, IRAPP gets upload expired true and download expired false.
                            ErrorController.setDownloadExpired( (subAppType == SubAppType.EASYSENSE) || (subAppType == SubAppType.TUNABLE_WHITE_SYSTEM_APP) || (subAppType == SubAppType.IRAPP) || (subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP) ? false : true);
                            // The cache is emptied before tryAgain, so it is already empty when
                            // any retry work starts.
                            ErrorController.getCachedErrors().clear();
                            errorCallBack.tryAgain();
                        } else {
                            navigationHelperCallBack.returnToPreviousScreenCallBack();
                        }
                    }
                } );
        list.setAdapter( adapter );
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackerCallBack.trackPageVisit("error_details");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than once, so the title is reapplied every time this fragment
        // comes back to the foreground.
        customActionBarCallBack.setActionBarSettings( true, false, true, getString( R.string.error_title ) );
    }


}
