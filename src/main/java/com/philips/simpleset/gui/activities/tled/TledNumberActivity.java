/*
 * Offers the lamp counts available for the profile's driver, either for a scanned identification
 * or for a chosen model, as a list of buttons. onCreate reads IS_BARCODE_SCANNED to pick the query
 * keys and asks DriverLuminaireController for matching configurations.
 * onDriverLuminaireDataReceived wraps the results in NumberTledsAdapter. Tapping a row copies that
 * configuration's brand, model, lamp count, aoc value, wiring method and combination id into the
 * profile and opens WiringTypeActivity. On the scanning path, both the back button and the system
 * back key start ScanBarcodeActivity again before this screen closes.
 */
package com.philips.simpleset.gui.activities.tled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.tled.DriverLuminaireController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.listeners.DriverLuminaireListener;
import com.philips.simpleset.persistence.TledConfiguration;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

public class TledNumberActivity extends BaseActivity implements DriverLuminaireListener {
	/**
	 * Identifies if it should get the tled configuration data passing by the barcode id or by the tled model.
	 */
    public static final String IS_BARCODE_SCANNED = "is_barcode_scanned";

	// View fields
	private ImageButton actionBarMenuButton;
	private View actionBarView;
	private PhilipsTextView actionBarTitle;
	private ListView numberOfLampsList;

	private TledProfile tledProfile;
	/**
	 * Read from the intent in onCreate; it is true when the extra is missing.
	 */
	private boolean isBarcodeScanned;

	private final View.OnClickListener onClickListenerImpl = new View.OnClickListener() {
		public void onClick(final View v) {
			if (v.getId() == R.id.buttonBack) {
				NfcAppApplication.getTracker().trackUserInteraction("choose_tled_lamps", "back");
				// Only on the scanning path is the scanner started again before finishing; on the
				// model path, finish alone returns to the previous screen.
				if (isBarcodeScanned) {
                    final Intent intent = new Intent(TledNumberActivity.this, ScanBarcodeActivity.class);
                    startActivity(intent);
				}
                finish();
			}
		}
	};

    /**
     * An inner class so onClick can write to the activity's tledProfile. One adapter instance is
     * the click listener for every row button.
     */
    class NumberTledsAdapter extends ArrayAdapter<TledConfiguration> implements View.OnClickListener {

        private final Context context;
        /**
         * Reassigned on each getView call, so it points at the last row bound; onClick relies on
         * the clicked view's tag instead.
         */
        PhilipsButton numberOfLampsButton;

        public NumberTledsAdapter(final Context context, final List<TledConfiguration> luminairesList) {
            super(context, R.layout.number_tleds_list_item, luminairesList);
            this.context = context;
        }

        /**
         * Shows the number of lamps of each configuration on a clickable button.
         */
        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Reuses a recycled row when ListView supplies one and inflates only otherwise.
            View rowView = convertView;
            if (rowView == null) {
                rowView = inflater.inflate(R.layout.number_tleds_list_item, parent, false);
            }
            numberOfLampsButton = (PhilipsButton) rowView.findViewById(R.id.tled_number_button);
            numberOfLampsButton.setOnClickListener(this);
            final Integer tledNumber = getItem(position).getNumberTleds();
            final String numberText = Integer.toString(tledNumber);
            numberOfLampsButton.setText(numberText);
            // The tag carries the row position; for example, the third row gets tag 2, which
            // onClick turns back into getItem(2).
            numberOfLampsButton.setTag(position);

            return rowView;
        }

        @Override
        public void onClick(final View v) {
            NfcAppApplication.getTracker().trackUserInteraction("choose_tled_lamps", "number_of_tled_lamps_selected");

            // Unboxes the Integer tag set in getView, so every button must have been bound by
            // getView before it is clicked.
            final int position = (Integer) v.getTag();

            tledProfile.setTledBrand(getItem(position).getTledBrand());
            tledProfile.setTledModel(getItem(position).getTledModel());
            tledProfile.setNumberTleds(getItem(position).getNumberTleds());
            tledProfile.setAocValue(getItem(position).getAocValue());
            tledProfile.setWiringMethod(getItem(position).getWiringMethod());
            tledProfile.setTledDriverCombinationId(getItem(position).getTledDriverCombinationID());

            // Started without finishing, so going back from the wiring screen returns to this
            // list.
            final Intent wiringTypeIntent = new Intent(TledNumberActivity.this, WiringTypeActivity.class);
            startActivity(wiringTypeIntent);
        }
    }

    @Override
    public void isValidDriverTwelveNC(boolean isValid) {}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_number_tleds);
        NfcAppApplication.getTracker().trackPageVisit("tled_choose_lamps");
		initializeViews();
		setActionBarSettings();

		final DriverLuminaireController driverLuminaireController = new DriverLuminaireController();
		tledProfile = (TledProfile) NfcAppApplication.getProfile();
		String[] paramsValue;
		Parameter[] paramsName;

		// Defaults to true, so an intent without the extra is handled as the scanning path;
		// TledModelActivity passes false explicitly.
		isBarcodeScanned = getIntent().getBooleanExtra(IS_BARCODE_SCANNED, true);
		if (isBarcodeScanned) {
            // Scanning path: match on the 12NC and the TLED identification held in the profile.
            paramsName = new Parameter[]{ FieldStrings.TledConfiguration.ID_PRODUCT_TWELVE_NC, FieldStrings.TledConfiguration.ID_TLED_IDENTIFICATION };
            paramsValue = new String[]{tledProfile.getIdProduct12NC(), tledProfile.getIdTledIdentification()};
		} else {
            // Model path: match on the 12NC and the model chosen on the model screen.
            paramsName = new Parameter[]{ FieldStrings.TledConfiguration.ID_PRODUCT_TWELVE_NC, FieldStrings.TledConfiguration.TLED_MODEL };
            paramsValue = new String[]{tledProfile.getIdProduct12NC(), tledProfile.getTledModel()};
		}
		// Unlike the model screen's query, this passes false and names NUMBER_TLEDS in the fifth
		// position instead of TLED_MODEL in the fourth; the results come back to
		// onDriverLuminaireDataReceived.
		driverLuminaireController.getLuminaireDataForDriver(paramsName, paramsValue, false, null, FieldStrings.TledConfiguration.NUMBER_TLEDS,
				this, this);
	}

	private void initializeViews() {
	    numberOfLampsList = (ListView) findViewById(R.id.number_of_lamps_list);
		actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

		final PhilipsButton buttonBack = (PhilipsButton)findViewById(R.id.buttonBack);
		buttonBack.setOnClickListener(onClickListenerImpl);
	}

	private void setActionBarSettings() {
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(R.string.tled_number_title));
	}

    @Override
    public void onDriverLuminaireDataReceived(final List<TledConfiguration> tledConfigurations) {
        // Each delivery replaces the list's adapter with a new one over the received
        // configurations.
        final NumberTledsAdapter adapter = new NumberTledsAdapter(this, tledConfigurations);
        numberOfLampsList.setAdapter(adapter);
    }

	@Override
	public void onBackPressed() {
		// Mirrors the back button, so the system back key takes the same route on the scanning
		// path.
		if (isBarcodeScanned) {
			final Intent intent = new Intent(TledNumberActivity.this, ScanBarcodeActivity.class);
			startActivity(intent);
		}
		super.onBackPressed();
    }

}
