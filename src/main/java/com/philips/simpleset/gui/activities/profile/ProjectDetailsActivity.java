package com.philips.simpleset.gui.activities.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.tled.ScanBarcodeActivity;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsEditText;
import com.philips.simpleset.view.PhilipsTextView;

public class ProjectDetailsActivity extends BaseActivity {

    private static final String PROJECT_DETAILS =  "project_details";
    /**
     * The key's text differs from the constant name. Callers must use this constant, not the
     * literal string.
     */
    public static final String PROGRAM_DEVICE_FLOW = "edit_location_flow";
    private PhilipsButton nextButton;
    private PhilipsButton backButton;
    private PhilipsEditText projectIDEditText;
    private PhilipsEditText profileLocationEditText;

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;

    private boolean editExistingProfileMode;
    private boolean isProgramDeviceFlow;

    private Profile existingProfile;

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            //doing nothing here
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //doing nothing here
        }

        @Override
        public void afterTextChanged(Editable s) {
            enableNextButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_details);

        NfcAppApplication.getTracker().trackPageVisit(PROJECT_DETAILS);
        existingProfile = NfcAppApplication.getProfile();
        //true when a profile exists but no device has been read
        editExistingProfileMode = (NfcAppApplication.getDevice() == null && existingProfile!=null);
        isProgramDeviceFlow = this.getIntent().getBooleanExtra(PROGRAM_DEVICE_FLOW,false);

        initializeViews();
        setActionBarSettings();

        if(editExistingProfileMode){
            //the fields are prefilled from the existing profile, so the next button state is updated right away
            enableNextButton();
        }
    }


    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);

        projectIDEditText = findViewById(R.id.project_id_edittext);
        profileLocationEditText = findViewById(R.id.profile_location_edittext);

        nextButton = findViewById(R.id.next_button);
        nextButton.setOnClickListener(onClickListener);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(onClickListener);

        //Prefill the fields from the existing profile
        if(existingProfile!=null){
            // This cast assumes every stored profile is a TledProfile. Any other Profile type
            // makes this throw ClassCastException.
            projectIDEditText.setText((((TledProfile)existingProfile).getProjectId()));
            profileLocationEditText.setText(existingProfile.getLocation());
        }
        // Listeners are attached only after the prefill, so setting the saved values does not fire
        // enableNextButton. In edit mode, onCreate calls it explicitly instead.
        projectIDEditText.addTextChangedListener(textWatcher);
        profileLocationEditText.addTextChangedListener(textWatcher);
    }

    private void enableNextButton(){
        // Whitespace-only input counts as empty, which matches the trimmed values saved in
        // handleNextButtonClick.
        boolean isProjectIDEntered = projectIDEditText.getText().toString().trim().length() > 0;
        boolean isProfileLocationEntered = profileLocationEditText.getText().toString().trim().length() > 0;
        if (isProjectIDEntered && isProfileLocationEntered) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.project_details_title));
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.next_button:
                    enableOrDisableNextAndBack(false);
                    handleNextButtonClick();
                    break;
                case R.id.back_button:
                    enableOrDisableNextAndBack(false);
                    NfcAppApplication.getTracker().trackUserInteraction(PROJECT_DETAILS, "back");
                    // No result is set, so the previous screen resumes without any profile change
                    // from here.
                    finish();
                    break;
            }
        }
    };

    //Next button has a case for both edit profile mode and non-edit profile mode
    //In edit profile mode it goes either to device programming (program device flow) or to barcode scanning
    //Otherwise it asks the user to read the device first
    private void handleNextButtonClick() {
        NfcAppApplication.getTracker().trackUserInteraction(PROJECT_DETAILS, "next");
        Profile profile;

        if(editExistingProfileMode) {
            profile = NfcAppApplication.getProfile();
        }
        else {
            profile = new TledProfile();
        }
        ((TledProfile)profile).setProjectId(projectIDEditText.getText().toString().trim());
        profile.setLocation(profileLocationEditText.getText().toString().trim());
        NfcAppApplication.setProfile(profile);

        Intent intent;

        if(editExistingProfileMode){
            // The program-device flow only changes behaviour in edit mode. Without an existing
            // profile, the extra is ignored and the device is always read first.
            if(isProgramDeviceFlow) {
                //scan the device in write mode to program it with the existing profile
                intent = new Intent(this, ScanDeviceActivity.class);
                // These extra keys and values must match what ScanDeviceActivity reads. Type 2
                // with write mode programs the device with the stored profile, and type 1 with
                // read mode reads the device first.
                intent.putExtra("scan_activity_type", 2);
                intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_WRITE);
                intent.putExtra("program_with_existing_profile", true);
            }
            else
            {
                //continue with barcode scanning
                intent = new Intent(this, ScanBarcodeActivity.class);
            }
        }
        else {
            intent = new Intent(this, ScanDeviceActivity.class);
            intent.putExtra("scan_activity_type", 1);
            intent.putExtra("current_nfc_reader_mode", ScanMode.READER_MODE_READ);
        }
        startActivity(intent);
    }

    private void enableOrDisableNextAndBack(boolean enabled) {
        // Null checks guard against calls before initializeViews has run. Skipping either button
        // leaves both unchanged.
        if(nextButton != null && backButton != null) {
            nextButton.setEnabled(enabled);
            backButton.setEnabled(enabled);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both buttons are disabled on every click to block double taps and a second
        // startActivity. They are re-enabled here when the user returns to this screen, with the
        // next button then following the field contents. The back
        // path finishes the activity, so that path is never re-enabled.
        enableOrDisableNextAndBack(true);
        enableNextButton();
    }
}
