/*
 * Drives the NFC scan or program screen, chosen by intent extras, and turns a discovered tag into
 * a device read or write. onCreate reads the extras and builds the screen text. onTagDiscovered
 * opens a communication channel and runs ReadController on a background thread. The outcome comes
 * back through showStatus, which closes the channel and then either saves and uploads the profile
 * or shows an error. A shared scan-in-progress flag in StatusHelper and the global profile and
 * device in NfcAppApplication are the state that ties these steps to the rest of the app.
 */
package com.philips.simpleset.gui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.nfc.Tag;
import android.nfc.tech.NfcV;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.Communicator;
import com.example.com.fieldsdk.communication.InvalidAPIKeyException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.nfc.NFCManager;
import com.example.com.fieldsdk.core.device.Device;
import com.example.com.fieldsdk.util.SoundHelper;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.controllers.profile.ProfileController;
import com.philips.simpleset.controllers.read.ReadController;
import com.philips.simpleset.controllers.sync.LumenSelectUploadController;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.BackupHelper;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.Preferences;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.ScanMode;
import com.philips.simpleset.util.StatusHelper;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.io.IOException;

public class ScanDeviceActivity extends BaseActivity
{
    private static final String TAG = "ScanDeviceActivity";

    /**
     * The intent extras below are read once in onCreate, because onNewIntent does nothing and the
     * launching intent is never replaced.
     */
    public static final String SCAN_ACTIVITY_TYPE = "scan_activity_type";
    /**
     * Both the request code and the try-again result code equal 1, and only onActivityResult
     * compares them.
     */
    public static final int REQUEST_CODE_FOR_SCAN_WITH_NFC = 1;
    public static final int RESULT_CODE_FOR_TRY_AGAIN = 1;
    public static final String PROGRAM_WITH_EXISTING_PROFILE = "program_with_existing_profile";
    public static final String CURRENT_NFC_READER_MODE = "current_nfc_reader_mode";
    public static final int SCAN_DEVICE = 1;
    public static final int PROGRAM_DEVICE = 2;

    private ScanMode currentNfcReaderMode;
    /**
     * Starts as 1, which is SCAN_DEVICE, so an intent without the extra gives the read screen.
     */
    private int scanActivityType = 1;
    private boolean programmingWithExistingProfile;
    private SimpleSetCommunication communication;
    private ProgressDialog progressDialog;
    /**
     * Set when a tag arrives and cleared in onPause, so onResume does not reset the
     * scan-in-progress flag for a tag seen since the last pause.
     */
    private boolean onTagDiscoveredCalled = false;

    private PhilipsTextView subtitleTextView;
    private ImageView nfcReadOrWriteImage;
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    private Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);

        initializeViews();

        // An absent extra falls back to SCAN_DEVICE and an absent boolean to false, but a missing
        // mode extra leaves currentNfcReaderMode null, and onTagDiscovered then ignores every tag.
        scanActivityType = getIntent().getIntExtra(SCAN_ACTIVITY_TYPE, SCAN_DEVICE);
        programmingWithExistingProfile = getIntent().getBooleanExtra(PROGRAM_WITH_EXISTING_PROFILE, false);
        currentNfcReaderMode = (ScanMode) getIntent().getSerializableExtra(CURRENT_NFC_READER_MODE);

        constructScreenUI();
        preferences = NfcAppApplication.getPreferences();
        NfcAppApplication.getTracker().trackPageVisit(currentNfcReaderMode == ScanMode.READER_MODE_READ ? "scan_device" : "programming");

        // Only write mode restores the profile from the saved bundle, matching
        // onSaveInstanceState, which saves it only in write mode.
        if (currentNfcReaderMode == ScanMode.READER_MODE_WRITE){
            BackupHelper.loadSavedAppStateContentForProfile(savedInstanceState, this);
        }
        // Clears a flag that a previous scan may have left set, so the first tag on this screen is
        // not skipped.
        StatusHelper.setIsScanInProgress(false);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
    }

    private void initializeViews()
    {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        subtitleTextView = (PhilipsTextView) findViewById(R.id.subtitleTextView);
        nfcReadOrWriteImage = (ImageView) findViewById(R.id.nfcReadOrWriteImage);

        PhilipsButton cancelButton = (PhilipsButton) findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(onClickListenerImpl);
    }

    private void constructScreenUI()
    {
        String screenTitle;
        // A value other than SCAN_DEVICE or PROGRAM_DEVICE matches no case, so the title and
        // subtitle keep their layout defaults.
        switch (scanActivityType)
        {
            case SCAN_DEVICE:
                scanDeviceUI();
                break;
            case PROGRAM_DEVICE:
                String featureText = getString(NfcAppApplication.getCurrentFeatureType().getValue());
                // The luminaire label is swapped for its alternate string before the regional
                // interpreter runs, so the regional rules apply to the swapped text.
                if(featureText.equals(getString(R.string.luminaire))){
                    featureText = getString(R.string.luminaire_us);
                }
                featureText = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), featureText);
                screenTitle = String.format(getString(R.string.write_screen_writing_data), featureText);
                setActionBarSettings(screenTitle);
                setScreenUIElements(String.format(getString(R.string.write_screen_write_nfc_subtitle), featureText), R.drawable.write_icon);
                break;
        }
    }

    private void scanDeviceUI()
    {
        int actionBarTitleStringId;
        int resourceIdOfMessage;
        String screenTitle;
        // The energy reporting feature gets its own title and subtitle, and every other feature
        // shares the generic scan texts; both paths use the reading icon.
        if (NfcAppApplication.getCurrentFeatureType() == Feature.ENERGY_REPORTING)
        {
            actionBarTitleStringId = R.string.read_screen_read_simple_sensor;
            resourceIdOfMessage = R.string.read_screen_write_nfc_subtitle_for_simple_sensor;
        } else
        {
            actionBarTitleStringId = R.string.dashboard_scan_nfc_title;
            resourceIdOfMessage = R.string.read_screen_subtitle;
        }
        screenTitle = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(actionBarTitleStringId));
        setActionBarSettings(screenTitle);

        final String message = getString(resourceIdOfMessage);
        final int resourceIdOfImage = R.drawable.reading_icon;
        setScreenUIElements(RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), message), resourceIdOfImage);
    }

    private void setActionBarSettings(final String actionBarTitle)
    {
        actionBarView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the space of the menu button, so the title does not
        // shift.
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        this.actionBarTitle.setText(actionBarTitle);
    }

    private void setScreenUIElements(final String message, final int resourceIdOfImage)
    {
        subtitleTextView.setText(message);
        nfcReadOrWriteImage.setImageResource(resourceIdOfImage);
    }

    @Override
    public void onTagDiscovered(Tag tag)
    {
        onTagDiscoveredCalled = true;
        // Drops further tags while a read or write already running on the background thread has
        // set the flag.
        if (StatusHelper.isScanInProgress())
        {
            return;
        }

        // This check keeps the switch in performOperations from receiving a null enum, which would
        // throw a NullPointerException.
        if (currentNfcReaderMode == null)
        {
            return;
        }

        ALog.e(TAG, "onTagDiscovered called with mode:" + currentNfcReaderMode);
        // NfcV.get returns null for a tag without NfcV support, and only an NFCManager result goes
        // on to the progress dialog and worker thread.
        communication = Communicator.setup(1, this, NfcV.get(tag));

        if (communication instanceof NFCManager)
        {
            showProgressDialog();

            // The device transfer runs off the UI thread; its result reaches the screen through
            // showStatus.
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    performOperations(communication);
                }
            }).start();
        }
    }

    private void performOperations(SimpleSetCommunication communication)
    {
        // Read and write modes take the same path, since ReadController receives the mode, and any
        // other mode does nothing.
        switch (currentNfcReaderMode)
        {
            case READER_MODE_READ:
            case READER_MODE_WRITE:
                // Set here, on the worker thread, just before the transfer, so onTagDiscovered
                // ignores overlapping tags until something clears the flag again.
                StatusHelper.setIsScanInProgress(true);
                ReadController readController = new ReadController(communication, this, currentNfcReaderMode);
                readController.readDevice();
                break;
        }
    }

    public void showStatus(StatusHelper.Status status)
    {
        // The dialog is nulled after dismiss so that the null checks in finalizeCommunication and
        // onDestroy do not dismiss it a second time.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // showError is false, so a failed close is only logged here, and the status is then
        // handled as a success or an error by the branches below.
        finalizeCommunication(false, status);

        if (status == StatusHelper.Status.PROGRAMMING_SUCCESSFUL)
        {

            Profile currentProfile = NfcAppApplication.getProfile();

            currentProfile.setLastWrite(IsoDateTimeHelper.getCurrentIsoDateTime());
            // A profile is stored only when both name and location are non-empty; the lastWrite
            // stamp is applied either way, so the upload still carries it.
            if (!currentProfile.getName().isEmpty() &&
                    !currentProfile.getLocation().isEmpty())
            {
                new ProfileController().saveProfile(currentProfile, getApplicationContext(), null);
            }

            // Upload, success screen and finish run in this order, and the success screen is
            // started before this activity closes.
            uploadData(NfcAppApplication.getDevice(), currentProfile);
            showProgrammingSuccess();
            finish();
        } else
        {
            StatusHelper.showScanError(status, this, programmingWithExistingProfile);

            // For the IRAPP and tunable white sub-apps the error is shown and this screen stays
            // open; every other sub-app closes it.
            if(NfcAppApplication.getCurrentSubAppType() != SubAppType.IRAPP
                    && NfcAppApplication.getCurrentSubAppType() != SubAppType.TUNABLE_WHITE_SYSTEM_APP){
                finish();
            }
        }
    }

    /**
     * Returns true only when a channel exists and closes without error. A null channel gives false
     * with no error shown, and a failure gives false after the dialog is dismissed and, if
     * showError is set, after the status error is shown.
     */
    public boolean finalizeCommunication(boolean showError, StatusHelper.Status status)
    {
        try
        {
            if (communication != null)
            {
                communication.finalizeCommunication();
                return true;
            }
        } catch (CommunicationException | IOException e)
        {
            ALog.e(TAG, "Finalize Communication Failed" + e);
            if (progressDialog != null)
            {
                progressDialog.dismiss();
                progressDialog = null;
            }
            if (showError)
            {
                StatusHelper.showScanError(status, this, programmingWithExistingProfile);
            }

            return false;
        }

        return false;
    }

    /**
     * Needs the channel created in onTagDiscovered and throws a NullPointerException if called
     * before a tag sets it. An InvalidAPIKeyException is turned into a plain
     * CommunicationException, so callers handle a single failure type.
     */
    public void initializeCommunication() throws CommunicationException, IOException
    {
        ALog.e(TAG, "initializeCommunication()...");

        try
        {
            communication.initializeCommunication(
                    "V2tH3YHEA+A/qjXkUwiBVEVT5x5ksdnkVmZfIUqpOtzGWjikgKXAi04PVaijk+xlx2E5dAPJJhDultgEio5KmjeXYsvm6avmUk2aqCXWbIYiUly+dYOJoWQPu772SanbCpg+HCNd5WWw1Zs5EHKZLw==",
                    "3niapKtQRFfsB0oJvsVfEMcM2JoMs9P08APU6apMJ1rQoB/IfjeKJ/lH6dzpicIhvrrid/nsMFL4dtWW5hkdO9jCAhxUTVbb/UAJtYoKDAaPXnwhw0ND+PRVhG95zRM+92nAuDxEqm8W+GJUsySgp7oDM6ZX58mwJzGfV3WPmI5qYvgkDWxu9zaC9btU3H67qfbPlxG8hnj1B54RhZqmIViRuysHUNx8pPqXRVh1qIjekgvGiR2K1/m0EokQ2jCMYH4YPkBWYH/JA/27RG1fcw==",
                    this);
        } catch (InvalidAPIKeyException e)
        {
            com.philips.simpleset.log.ALog.e(TAG, "Invalid driver key");
            throw new CommunicationException();
        }
    }

    private final View.OnClickListener onClickListenerImpl = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id == R.id.buttonCancel)
            {
                // Same page name rule as the visit tracked in onCreate: read mode counts as
                // scan_device and every other mode, null included, as programming.
                String pageName = currentNfcReaderMode == ScanMode.READER_MODE_READ ? "scan_device" : "programming";
                NfcAppApplication.getTracker().trackUserInteraction(pageName, "cancel");
                // Clears the global profile and device before going back, so the main screen
                // starts without the abandoned data.
                NfcAppApplication.setProfile(null);
                NfcAppApplication.setDevice(null);
                Intent intent = new Intent(ScanDeviceActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities above an existing main screen, and the EXIT
                // extra is passed along for the main screen to read.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("EXIT", true);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The profile is saved only in write mode, because only write mode restores it in
        // onCreate.
        if (currentNfcReaderMode == ScanMode.READER_MODE_WRITE){
            BackupHelper.savedAppStateContentForProfile(outState, NfcAppApplication.getProfile(), getApplicationContext());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (!onTagDiscoveredCalled)
        {
            StatusHelper.setIsScanInProgress(false);
        }

        Profile currentProfile = NfcAppApplication.getProfile();

        // An Autosave profile (case ignored) is removed from storage when programming a new
        // profile in write mode, and its in-memory database id is then reset to 0. getName must
        // not be null here or the check throws.
        if (!programmingWithExistingProfile && currentNfcReaderMode == ScanMode.READER_MODE_WRITE && currentProfile != null && currentProfile.getName().equalsIgnoreCase("Autosave"))
        {

            new ProfileController().deleteProfile(currentProfile, getApplicationContext(), null);
            currentProfile.setDatabaseId(0L);
        }

    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Cleared so the next onResume can again reset the scan flag unless a new tag arrives
        // first.
        onTagDiscoveredCalled = false;
    }

    private void uploadData(Device device, Profile profile)
    {
        boolean dataUploadEnable = preferences.getUploadPreference();
        // Upload happens only when the user preference allows it and the LumenSelect sub-app is
        // active; otherwise nothing is sent.
        if (dataUploadEnable && NfcAppApplication.getCurrentSubAppType() == SubAppType.LUMENSELECT)
        {
            new LumenSelectUploadController(this, preferences, null).storeAndUploadLumenSelectDeviceData(device, profile);
        }
    }

    private void showProgrammingSuccess()
    {
        Intent intent = new Intent(this, ProgramStatusActivity.class);
        intent.putExtra(PROGRAM_WITH_EXISTING_PROFILE, programmingWithExistingProfile);
        startActivity(intent);

        // The success sound plays after the status screen is started.
        SoundHelper.playSound(getApplicationContext(), SoundHelper.SoundType.SUCCESS);
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing here keeps the dialog from outliving the activity when it is destroyed
        // mid-transfer.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    private void showProgressDialog()
    {
        // runOnUiThread runs at once on the UI thread and otherwise posts the block there, so the
        // dialog is always built on the UI thread.
        runOnUiThread(() ->
        {
            // Reuses a dialog that is already showing, so a second call does not stack another
            // one.
            if (progressDialog == null)
            {
                progressDialog = new ProgressDialog(this);
                String message;

                // LumenSelect uses its own driver message without regional interpretation; other
                // sub-apps get the generic message passed through the regional interpreter.
                if (NfcAppApplication.getCurrentSubAppType() == SubAppType.LUMENSELECT)
                {
                    message = getString(R.string.nfc_read_write_driver_progress_message);
                } else
                {
                    message = RegionalDifferenceTextInterpreter.interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), getString(R.string.nfc_read_write_progress_message));
                }

                progressDialog.setMessage(message);
                // Not cancelable, so the user cannot dismiss it while the tag transfer is running;
                // showStatus or finalizeCommunication closes it.
                progressDialog.setCancelable(false);
                progressDialog.show();

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case REQUEST_CODE_FOR_SCAN_WITH_NFC:
                // A try-again result is passed up unchanged with its data and this screen closes;
                // a cancel just closes it, and any other result leaves the screen open.
                if (resultCode == RESULT_CODE_FOR_TRY_AGAIN)
                {
                    setResult(RESULT_CODE_FOR_TRY_AGAIN, data);
                    finish();
                } else if (resultCode == RESULT_CANCELED)
                {
                    finish();
                }
                break;
        }
    }
}
