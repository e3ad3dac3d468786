/*
 * Lets the user give the application's profile a name and a location, stores it through
 * ProfileController, then starts the programming screen. The text watcher and onResume keep Save
 * enabled only while both fields hold non-blank text. A tap on either button disables both, and
 * onResume enables them again. After a successful store, an EASYSENSE profile first goes through
 * EasySenseUploadController, whose listener continues on success and on error alike; every other
 * sub-app goes straight to programming. getProgrammingIntent chooses the target screen from the
 * current sub-app type.
 */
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
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.profile.ProfileControllerListener;
import com.philips.simpleset.controllers.sync.EasySenseUploadController;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.activities.ErrorActivity;
import com.philips.simpleset.gui.activities.ScanDeviceActivity;
import com.philips.simpleset.gui.activities.irapp.SelectReceiverActivity;
import com.philips.simpleset.listeners.UploadProfileListener;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsEditText;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.List;

/**
 * Names the profile held by the application, stores it and goes on to programming: over IR
 * (receiver selection) for the IR sub-apps, over NFC (write scan) for the others.
 */
public class SaveProfileActivity extends BaseActivity {

    private static final String SAVE_PROFILE = "save_profile";

    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private PhilipsEditText profileNameEditText;
    private PhilipsEditText profileLocationEditText;
    private PhilipsButton saveButton;
    private PhilipsButton backButton;

    /**
     * Taken from the application in onCreate; saveProfile and the upload listener change and store
     * this object.
     */
    private Profile profile;

    /**
     * Any edit in either field checks again whether Save may be enabled.
     */
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            enableSaveButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_profile);
        NfcAppApplication.getTracker().trackPageVisit(SAVE_PROFILE);
        profile = NfcAppApplication.getProfile();
        initializeViews();
        setActionBarSettings();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The click handler disabled both buttons, so returning here, for example from the error
        // or programming screen, enables Back and recomputes Save.
        backButton.setEnabled(true);
        enableSaveButton();
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = findViewById(R.id.action_bar_menu_button);
        actionBarTitle = findViewById(R.id.action_bar_title);
        profileNameEditText = findViewById(R.id.profile_name_edittext);
        profileLocationEditText = findViewById(R.id.profile_location_edittext);
        saveButton = findViewById(R.id.save_button);
        backButton = findViewById(R.id.back_button);

        // A profile that was stored before (edited from the profiles list) keeps its name and
        // location as the starting text.
        if (profile != null) {
            profileNameEditText.setText(profile.getName());
            profileLocationEditText.setText(profile.getLocation());
        }
        // The watchers are added only after the starting text has been set, so setting that text
        // does not trigger them; onResume computes the first Save state.
        profileNameEditText.addTextChangedListener(textWatcher);
        profileLocationEditText.addTextChangedListener(textWatcher);
        saveButton.setOnClickListener(onClickListener);
        backButton.setOnClickListener(onClickListener);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.save_profile_title));
    }

    /**
     * A profile is only saved with a name and a location, as the scan screen persists only such
     * profiles; whitespace alone counts as empty.
     */
    private void enableSaveButton() {
        saveButton.setEnabled(profileNameEditText.getText().toString().trim().length() > 0
                && profileLocationEditText.getText().toString().trim().length() > 0);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both buttons are disabled before acting so a double tap cannot save twice, or save
            // and leave.
            saveButton.setEnabled(false);
            backButton.setEnabled(false);
            if (v.getId() == R.id.save_button) {
                NfcAppApplication.getTracker().trackUserInteraction(SAVE_PROFILE, "save");
                saveProfile();
            } else {
                NfcAppApplication.getTracker().trackUserInteraction(SAVE_PROFILE, "back");
                finish();
            }
        }
    };

    private void saveProfile() {
        // The stored values are trimmed, matching the check in enableSaveButton; for example "
        // Hall 3 " is saved as "Hall 3".
        profile.setName(profileNameEditText.getText().toString().trim());
        profile.setLocation(profileLocationEditText.getText().toString().trim());
        // The write time is stamped in ISO form at the moment of saving.
        profile.setLastWrite(IsoDateTimeHelper.getCurrentIsoDateTime());
        new ProfileController().saveProfile(profile, getApplicationContext(), new ProfileControllerListener() {
            @Override
            public void success() {
                // An EasySense profile is queued for the cloud and sent when online; programming
                // follows the upload's answer, and a failed upload stays queued for the next sync.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYSENSE) {
                    new EasySenseUploadController(SaveProfileActivity.this, NfcAppApplication.getPreferences(), null, uploadProfileListener)
                            .storeAndUploadEasySenseDeviceData(NfcAppApplication.getDevice(), profile);
                } else {
                    startActivity(getProgrammingIntent());
                }
            }

            @Override
            public void error() {
                // A failed store opens the error screen; the buttons here stay disabled until this
                // screen resumes.
                Intent intent = new Intent(SaveProfileActivity.this, ErrorActivity.class);
                intent.putExtra("error_screen_title", getString(R.string.error_storing_error));
                intent.putExtra("error_screen_subtitle", getString(R.string.error_error_configuration_data));
                startActivity(intent);
            }

            @Override
            public void onProfileDataReceived(List<Profile> profileList) {
            }
        });
    }

    private final UploadProfileListener uploadProfileListener = new UploadProfileListener() {
        @Override
        public void onSuccess(int profileId) {
            // The cloud id is written back and the profile is stored a second time, with no
            // listener because nothing waits for that result.
            profile.setProfileID(profileId);
            new ProfileController().saveProfile(profile, getApplicationContext(), null);
            startActivity(getProgrammingIntent());
        }

        @Override
        public void onError(int code, String reason) {
            // Programming starts even when the upload fails, and the profile keeps no cloud id.
            startActivity(getProgrammingIntent());
        }
    };

    private Intent getProgrammingIntent() {
        SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
        // The three IR sub-app types program through a selected receiver; every other type,
        // EASYSENSE included, gets the NFC write scan.
        if (subAppType == SubAppType.IRAPP || subAppType == SubAppType.TUNABLE_WHITE_SYSTEM_APP
                || subAppType == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            return new Intent(this, SelectReceiverActivity.class);
        }
        Intent intent = new Intent(this, ScanDeviceActivity.class);
        intent.putExtra(ScanDeviceActivity.SCAN_ACTIVITY_TYPE, ScanDeviceActivity.PROGRAM_DEVICE);
        intent.putExtra(ScanDeviceActivity.CURRENT_NFC_READER_MODE, ScanMode.READER_MODE_WRITE);
        // Without a device read in this session the profile came from storage, as in the
        // profiles list.
        intent.putExtra(ScanDeviceActivity.PROGRAM_WITH_EXISTING_PROFILE, NfcAppApplication.getDevice() == null);
        return intent;
    }
}
