/*
 * Lists the TLED models available for the driver in the current profile, grouped by brand in an
 * expandable list, and records the user's choice. onCreate reads the profile from
 * NfcAppApplication and, when one is present, asks DriverLuminaireController for configurations
 * matching its 12NC. The result comes back through onDriverLuminaireDataReceived, which sorts
 * model names into one list per brand and builds the adapter. Tapping a model writes its brand and
 * model into the profile, stores the profile back in NfcAppApplication and opens
 * TledNumberActivity; the scan button switches to ScanBarcodeActivity instead.
 */
package com.philips.simpleset.gui.activities.tled;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.tled.DriverLuminaireController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.adapters.tled.TledModelAdapter;
import com.philips.simpleset.listeners.DriverLuminaireListener;
import com.philips.simpleset.persistence.TledConfiguration;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Controller for layout choose_tled_model_activity.xml
 */
public class TledModelActivity extends BaseActivity implements DriverLuminaireListener {

    /**
     * Width in dp kept at the right edge of the list for the group indicator; onWindowFocusChanged
     * converts it to pixels.
     */
    private static final int EXPANDABLE_LIST_RIGHT_MARGIN = 63;
	/**
	 * Both brand constants are compared case-insensitively with each configuration's brand; a
	 * configuration with any other brand is left out of the list.
	 */
	private static final String PINNACLE_TLED_MODEL = "Pinnacle";
	private static final String PHILIPS_TLED_MODEL = "Philips";

	// View fields
	private ImageButton actionBarMenuButton;
	private View actionBarView;
	private PhilipsTextView actionBarTitle;
	private ExpandableListView expandableListView;

	/**
	 * Both stay null until data with at least one configuration arrives; a null or empty list
	 * produces no group.
	 */
	private List<String> philipsTldOptions = null;
	private List<String> pinnacleTldOptions = null;
	/**
	 * Child lists are keyed by the same localized header string the adapter shows, so each group
	 * header finds its models.
	 */
	private final Map<String, List<String>> listChildData = new HashMap<String, List<String>>();

	private TledProfile tledProfile;

	private final View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			// Finishing after starting the scanner takes this screen off the back stack.
			if (v.getId() == R.id.buttonScanView) {
				NfcAppApplication.getTracker().trackUserInteraction("choose_tled_model", "barcode_scan_view");
				final Intent intent = new Intent(TledModelActivity.this, ScanBarcodeActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};

	private final ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

		@Override
		public boolean onChildClick(final ExpandableListView parent, final View v, final int groupPosition,
				final int childPosition, final long id) {

			NfcAppApplication.getTracker().trackUserInteraction("choose_tled_model", "tled_model_selected");
			final TextView textView = (TextView) v;

			// The brand comes from the group header string the list returns, and the model from
			// the tapped row's text.
			tledProfile.setTledBrand((String) parent.getItemAtPosition(groupPosition));
			tledProfile.setTledModel((String) textView.getText());

			// Stored explicitly so the next screen reads a profile with the chosen brand and
			// model.
			NfcAppApplication.setProfile(tledProfile);
			final Intent intent = new Intent(TledModelActivity.this, TledNumberActivity.class);
			// false makes TledNumberActivity query by 12NC and model instead of by scanned
			// identification.
			intent.putExtra(TledNumberActivity.IS_BARCODE_SCANNED, false);
			startActivity(intent);

			// Returning false tells ExpandableListView the click was not consumed here.
			return false;
		}
	};

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_tled_model_activity);

		NfcAppApplication.getTracker().trackPageVisit("tled_choose_model");
		initializeViews();
		setActionBarSettings();

		final DriverLuminaireController driverLuminaireController = new DriverLuminaireController();
		tledProfile = (TledProfile) NfcAppApplication.getProfile();
		// With no profile no query is made, so the list never gets an adapter.
		if (tledProfile != null) {
			String[] twelveNCArray = {tledProfile.getIdProduct12NC()};
			// This activity is passed as the listener, so the results arrive in
			// onDriverLuminaireDataReceived.
			driverLuminaireController.getLuminaireDataForDriver(new Parameter[]{FieldStrings.TledConfiguration.ID_PRODUCT_TWELVE_NC},
                    twelveNCArray, true, FieldStrings.TledConfiguration.TLED_MODEL, null, this, this);
		}
	}

	private void initializeViews() {
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
		expandableListView = (ExpandableListView) findViewById(R.id.chooseTLEDModelListView);
		final PhilipsButton buttonScanView = (PhilipsButton)findViewById(R.id.buttonScanView);
		expandableListView.setOnChildClickListener(childClickListener);
		buttonScanView.setOnClickListener(onClickListener);
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.choose_tled_model_title));
	}

	/**
	 * Builds the headers in a fixed order, the first brand's group before the second, each only
	 * when it has models, and fills listChildData along the way. If only the second brand has
	 * models, the result is a single header.
	 */
	private List<String> getExpandableListGroupItems() {
		final List<String> listDataHeaderList = new ArrayList<String>();
		if (philipsTldOptions != null && !philipsTldOptions.isEmpty()) {
			listDataHeaderList.add(getString(R.string.tled_model_philips));
			listChildData.put(getString(R.string.tled_model_philips), philipsTldOptions);
		}
		if (pinnacleTldOptions != null && !pinnacleTldOptions.isEmpty()) {
			listDataHeaderList.add(getString(R.string.tled_model_pinnacle));
			listChildData.put(getString(R.string.tled_model_pinnacle), pinnacleTldOptions);
		}
		return listDataHeaderList;
	}

	// Override indicator
	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Done on focus change rather than in onCreate because the list's right edge and width are
		// only known once layout has run.
		final float density = getResources().getDisplayMetrics().density;
		// For example, density 2.0 gives 126 px, so the indicator spans from right minus 126 to
		// the list width.
		final int rightMargin = (int) (EXPANDABLE_LIST_RIGHT_MARGIN * density);

		// setIndicatorBoundsRelative exists only from API 18 (JELLY_BEAN_MR2), so older versions
		// use the absolute variant.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			expandableListView.setIndicatorBounds(expandableListView.getRight() - rightMargin, expandableListView.getWidth());
		} else {
			expandableListView.setIndicatorBoundsRelative(expandableListView.getRight() - rightMargin, expandableListView.getWidth());
		}
	}

    /**
     * Required by DriverLuminaireListener; this screen does nothing with the result.
     */
    @Override
    public void isValidDriverTwelveNC(boolean isValid) {}

    private void fillUIWithTledData(final List<TledConfiguration> tledConfigurations) {
        // Example: brands "philips", "PINNACLE" and "Other" give one model in each brand list, and
        // the third configuration is dropped.
        if (tledConfigurations != null && !tledConfigurations.isEmpty()) {
            philipsTldOptions = new ArrayList<String>();
            pinnacleTldOptions = new ArrayList<String>();
            for (final TledConfiguration tledConfiguration : tledConfigurations) {
                if (tledConfiguration.getTledBrand().equalsIgnoreCase(PHILIPS_TLED_MODEL)) {
                    philipsTldOptions.add(tledConfiguration.getTledModel());
                } else if (tledConfiguration.getTledBrand().equalsIgnoreCase(PINNACLE_TLED_MODEL)) {
                    pinnacleTldOptions.add(tledConfiguration.getTledModel());
                }
            }
        }
        // Also reached with null or empty input, and then sets an adapter with no groups.
        final List<String> listExpandableListViewItems = getExpandableListGroupItems();
        final TledModelAdapter adapter = new TledModelAdapter(this, listExpandableListViewItems, listChildData);
        expandableListView.setAdapter(adapter);
    }

    @Override
    public void onDriverLuminaireDataReceived(final List<TledConfiguration> tledConfigurations) {
        fillUIWithTledData(tledConfigurations);
    }

}
