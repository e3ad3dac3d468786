/*
 * Shows the conditions-of-use text as rendered HTML and keeps the continue button disabled until
 * the user ticks the acceptance box. onCreateView inflates the layout, takes the tracker,
 * action-bar and acceptance callbacks from the host activity's navigation helper into fields, and
 * sets up the views. onActivityCreated runs after that, so those fields are already filled when it
 * records the page visit, configures the action bar and attaches the click listeners. Pressing
 * continue logs the interaction and then calls the acceptance callback.
 */
package com.philips.simpleset.gui.terms_and_conditions;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.view.PhilipsTextView;

public class ConditionsOfUseFragment extends MainActivityFragment {

    /**
     * Page name passed to both tracking calls, the page visit and the continue click.
     */
    private static final String PAGE = "conditions_of_use";
    private PhilipsTextView conditionsOfUseTextView;
    private CheckBox termsOfUseCheckBox;
    private Button continueButton;
    private TrackerCallBack trackerCallBack;
    private CustomActionBarCallBack customActionBarCallBack;
    private PolicyCallBack acceptedCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.conditions_of_use_fragment, container, false);

        // The host must be a MainActivity; any other host fails here with a ClassCastException.
        NavigationHelper navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        trackerCallBack = navigationHelper.getTrackerCallBack();
        customActionBarCallBack = navigationHelper.getActionBarCallBack();
        acceptedCallBack = navigationHelper.getAcceptedCallBack();
        initializeViews(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackerCallBack.trackPageVisit(PAGE);
        initializeActionBar();
        subscribeToListeners();
    }

    private void initializeViews(View rootView) {
        conditionsOfUseTextView = (PhilipsTextView) rootView.findViewById(R.id.conditions_of_use_text_view);
        // The string resource is parsed as HTML so its markup shows as styled text.
        conditionsOfUseTextView.setText(Html.fromHtml(getString(R.string.conditions_of_use_text)));

        continueButton = (Button) rootView.findViewById(R.id.accept_btn);
        termsOfUseCheckBox = (CheckBox) rootView.findViewById(R.id.accept_check_box);
        // Unticked box and disabled button together form the starting state; the checked state
        // is not saved, so recreation starts unticked.
        termsOfUseCheckBox.setSaveEnabled(false);
        termsOfUseCheckBox.setChecked(false);
        continueButton.setEnabled(false);

        float density = getResources().getDisplayMetrics().density;
        // Adds the dimension value times screen density to the left padding, rounding by adding
        // 0.5 before truncating to int; a dimension of 8 at density 2 gives 16.5, so 16 pixels are
        // added.
        termsOfUseCheckBox.setPadding(termsOfUseCheckBox.getPaddingLeft() + (int) (getResources().getDimension(R.dimen.terms_and_conditions_padding_checkbox) * density + 0.5f), termsOfUseCheckBox.getPaddingTop(), termsOfUseCheckBox.getPaddingRight(), termsOfUseCheckBox.getPaddingBottom());
    }

    private void subscribeToListeners() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interaction is tracked before acceptance is reported to the callback.
                trackerCallBack.trackUserInteraction(PAGE, "continue");
                acceptedCallBack.termsOfUseAccepted();
            }
        });

        termsOfUseCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click listener sees the box after it has toggled, so this is the new state,
                // and the button follows it both ways.
                boolean checked = ((CheckBox) view).isChecked();

                if (checked) {
                    continueButton.setEnabled(true);
                } else {
                    continueButton.setEnabled(false);
                }
            }
        });
    }

    private void initializeActionBar() {
        // The action bar title comes from a string resource; the three flags are passed as they
        // stand.
        customActionBarCallBack.setActionBarSettings(true, false, false, getString(R.string.conditions_of_use_title));
    }
}
