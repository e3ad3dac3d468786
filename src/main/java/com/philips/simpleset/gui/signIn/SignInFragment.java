/*
 * Shows the sign-in form and hands the typed credentials to SignInController. onCreateView
 * inflates the layout, keeps the two text fields and the button, and takes the tracker, action-bar
 * and navigation callbacks from the hosting MainActivity's NavigationHelper. onActivityCreated,
 * which Android calls after onCreateView, uses those callbacks to log the page visit, set the
 * title and wire the button. A click shows a progress dialog and starts a sign-in. The result
 * comes back through signInControllerListener, which closes the dialog and then either goes to the
 * dashboard or shows a toast.
 */
package com.philips.simpleset.gui.signIn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.philips.simpleset.R;
import com.philips.simpleset.controllers.SignInController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.dialogs.IndefiniteProgressDialog;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.listeners.ErrorState;
import com.philips.simpleset.listeners.SignInControllerListener;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsEditText;

/**
 * Sign-in screen: passes the typed user name and password to SignInController and moves to the
 * dashboard once the cloud (or a demo login) accepts them.
 */
public class SignInFragment extends MainActivityFragment {

    /**
     * Page name reported to the tracker for both the visit and the button interaction.
     */
    private static final String PAGE = "sign_in";

    private PhilipsEditText userNameEditText;
    private PhilipsEditText passwordEditText;
    private PhilipsButton signInButton;
    private TrackerCallBack trackerCallBack;
    private CustomActionBarCallBack customActionBarCallBack;
    private NavigationHelperCallBack navigationHelperCallBack;

    /**
     * One listener is reused for every sign-in attempt, and each of its three callbacks closes the
     * progress dialog that the click opened.
     */
    private final SignInControllerListener signInControllerListener = new SignInControllerListener() {
        @Override
        public void showDashboard() {
            // Handled the same as an accepted sign-in: the dialog closes and the dashboard is
            // shown.
            onSuccess();
        }

        @Override
        public void onSuccess() {
            IndefiniteProgressDialog.close(getActivity(), true);
            navigationHelperCallBack.showDashBoardCallBack();
        }

        @Override
        public void onError(ErrorState state) {
            IndefiniteProgressDialog.close(getActivity(), true);
            int message;
            // Any state other than the two listed falls through to the generic sign-in failure
            // text.
            switch (state) {
                case VALIDATION_ERROR:
                    message = R.string.sign_in_fields_empty;
                    break;
                case No_INTERNET_CONNECTION_ERROR:
                    message = R.string.no_network_msg;
                    break;
                default:
                    message = R.string.sign_in_failed;
            }
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sign_in_fragment, container, false);
        userNameEditText = (PhilipsEditText) rootView.findViewById(R.id.sign_in_user_name);
        passwordEditText = (PhilipsEditText) rootView.findViewById(R.id.sign_in_password);
        signInButton = (PhilipsButton) rootView.findViewById(R.id.sign_in_submit_button);

        // The cast requires the fragment to be hosted by MainActivity; any other host fails here
        // with ClassCastException.
        NavigationHelper navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackerCallBack.trackPageVisit(PAGE);
        customActionBarCallBack.setActionBarSettings(true, false, false, getString(R.string.sign_in_title));
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trackerCallBack.trackUserInteraction(PAGE, "sign_in");
                IndefiniteProgressDialog.show(getActivity(), R.string.progress_text);
                // A new controller is made for each click, and the field texts are read at the
                // moment of the click.
                new SignInController().doSignIn(getActivity(), userNameEditText.getText().toString(),
                        passwordEditText.getText().toString(), signInControllerListener);
            }
        });
    }
}
