/*
 * Scans a barcode with the ZBar camera view, stores the scanned text as the TLED identification on
 * the shared profile, and then asks DriverLuminaireController for matching driver-luminaire
 * configurations. The camera runs only between onResume, which registers this activity as result
 * handler and starts the camera, and onPause, which stops it. The controller answers through
 * onDriverLuminaireDataReceived, which opens TledNumberActivity when configurations came back and
 * ErrorActivity otherwise, and finishes this screen in both cases. The list view button skips
 * scanning and opens manual model selection instead.
 */
package com.philips.simpleset.gui.activities.tled;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.example.com.fieldsdk.util.SoundHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.tled.DriverLuminaireController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.listeners.DriverLuminaireListener;
import com.philips.simpleset.persistence.TledConfiguration;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.util.PreviousActivityType;
import com.philips.simpleset.util.StatusHelper;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Activity class for scan barcode screen.
 *
 */
public class ScanBarcodeActivity extends BaseActivity
        implements DriverLuminaireListener, ZBarScannerView.ResultHandler {

    private static final String TAG = "ScanBarcodeActivity";
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private ZBarScannerView scannerView;
    private PhilipsTextView tvBarcodeValue;
    private PhilipsButton buttonListView;
    private PhilipsButton buttonCancel;
    /**
     * Page name for the tracker and the context for every interaction logged on this screen.
     */
    private static final String scanBarcode = "scan_barcode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        NfcAppApplication.getTracker().trackPageVisit(scanBarcode);
        initializeViews();
        setActionBarSettings();
        // Clears the scan-in-progress status each time this screen is created.
        StatusHelper.setIsScanInProgress(false);
    }

    /**
     * Initalize the views.
     */
    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);
        scannerView = (ZBarScannerView) findViewById(R.id.scanView);
        tvBarcodeValue = findViewById(R.id.barcode_value);
        buttonListView = findViewById(R.id.buttonListView);
        buttonCancel = findViewById(R.id.buttonCancel);

        buttonListView.setOnClickListener(onClickListenerImpl);
        buttonCancel.setOnClickListener(onClickListenerImpl);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.scan_tled_model_title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Enables the buttons again, since a click on either of them disabled both.
        enableOrDisableListViewAndCancel(true);
        // The handler is registered before the camera starts, so decoded results are delivered to
        // handleResult.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the camera whenever the screen leaves the foreground; onResume starts it again.
        scannerView.stopCamera();
    }

    /**
     * callback when the scan is completed.
     *
     * @param rawResult rawResult.
     */
    @Override
    public void handleResult(Result rawResult) {
        // Ignores results that arrive while the activity is already finishing.
        if (isFinishing()) {
            return;
        }
        NfcAppApplication.getTracker().trackUserInteraction(scanBarcode, "barcode_scan_successful");
        SoundHelper.playSound(getApplicationContext(), SoundHelper.SoundType.SUCCESS);
        final String result = rawResult.getContents();
        Log.v(TAG, result);
        Log.v(TAG, rawResult.getBarcodeFormat().getName());
        tvBarcodeValue.setText(result);
        TledProfile profile = (TledProfile) NfcAppApplication.getProfile();
        profile.setIdTledIdentification(result);
        // Clears the model on the profile, so no earlier model choice stays next to the new
        // identification.
        profile.setTledModel("");

        DriverLuminaireController driverLuminaireController = new DriverLuminaireController();
        // This activity is the listener, so the result comes back in
        // onDriverLuminaireDataReceived.
        driverLuminaireController.fetchDriverLuminaireDataForScannedBarcode(getApplicationContext(), this);
    }

    /**
     * calls when the driverLuminaire data is received.
     *
     * @param driverLuminaireArrayList list of driverLuminaire objects.
     */
    @Override
    public void onDriverLuminaireDataReceived(List<TledConfiguration> driverLuminaireArrayList) {
        // Ignores a response that arrives after the screen has finished, for example after Cancel.
        if (isFinishing()) {
            return;
        }
        Intent intent;
        // A null list and an empty list are handled the same way: both count as no match for the
        // barcode.
        if (driverLuminaireArrayList == null || driverLuminaireArrayList.isEmpty()) {
            intent = new Intent(this, ErrorActivity.class);
            // Tells the error screen that the barcode scan is the step to restart, and passes the
            // title and subtitle it should show.
            intent.putExtra("restart_previous_activity", PreviousActivityType.BARCODE);
            intent.putExtra("error_screen_title", getString(R.string.barcode_scan_error_title));
            intent.putExtra("error_screen_subtitle", getString(R.string.barcode_scan_error_subtitle));
        } else {
            intent = new Intent(this, TledNumberActivity.class);
            // Tells TledNumberActivity that it was reached from a scan and not from manual model
            // selection.
            intent.putExtra("is_barcode_scanned", true);
        }

        startActivity(intent);
        // Finishes on both paths, so Back from the next screen does not return to this scanner.
        finish();
    }

    @Override
    public void isValidDriverTwelveNC(boolean isValid) {
        // Not used on this screen.
    }

    private View.OnClickListener onClickListenerImpl = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.buttonListView: {
                    enableOrDisableListViewAndCancel(false);
                    NfcAppApplication.getTracker().trackUserInteraction(scanBarcode, "list_view");
                    TledProfile profile = (TledProfile) NfcAppApplication.getProfile();
                    // Clears any identification stored by an earlier scan, since on this path the
                    // model is chosen by hand.
                    profile.setIdTledIdentification("");
                    Intent intent = new Intent(ScanBarcodeActivity.this, TledModelActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                }
                case R.id.buttonCancel: {
                    // Disabled first so a second tap does nothing while the activity finishes.
                    enableOrDisableListViewAndCancel(false);
                    NfcAppApplication.getTracker().trackUserInteraction(scanBarcode, "cancel");
                    finish();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Enables or Disables list view and cancel buttons.
     *
     * @param flag true to enable and false to disable.
     */
    private void enableOrDisableListViewAndCancel(boolean flag) {
        // Returns early when the buttons are not looked up yet, so the method can be called at any
        // time.
        if (buttonCancel == null || buttonListView == null) {
            return;
        }
        buttonListView.setEnabled(flag);
        buttonCancel.setEnabled(flag);
    }
}
