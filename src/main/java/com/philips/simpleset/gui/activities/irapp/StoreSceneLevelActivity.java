/*
 * Offers one button that sends an IR command telling the receiver to store its current light level
 * as the selected scene, then opens IRCheckActivity. On tunable-white apps, the subtitle, the
 * button label, the command type and the scene number sent all switch to the
 * colour-temperature-and-level variant. The button is enabled again in onResume and whenever
 * sending fails, so the user can retry.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.example.com.fieldsdk.communication.ir.irdongle.VolumeNotModifiedException;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.controllers.ir.IrDongleUtils;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.util.CommunicationHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class StoreSceneLevelActivity extends BaseActivity {

	private static final String TAG = "StoreSceneLevelActivity";

	private PhilipsButton storeSceneLevelBtn;
	private static final String IR_STORE_SCENE_LEVEL = "ir_store_scene_level";
	/**
	 * Added to the scene id only for the tunable-white command; for example, scene 1 is sent as 4,
	 * while other sub-apps send 1 unchanged.
	 */
	private static final int SCENE_ID_OFFSET = 3;
	private View actionBarView;
	private ImageButton actionBarMenuButton;
	private PhilipsTextView actionBarTitle;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_store_scene_level);
        initializeViews();
        setActionBarSettings();
    }

    private void initializeViews(){
    	actionBarView = findViewById(R.id.custom_action_bar);
		actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
		actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);

        PhilipsTextView subTitleTextView = (PhilipsTextView)findViewById(R.id.subtitleTextView);
        // The subtitle text depends on the sub-app type and passes through the regional
        // interpreter keyed by the app internal version preference.
        subTitleTextView.setText(RegionalDifferenceTextInterpreter
                .interpretText(
                        NfcAppApplication.getPreferences()
                                .getAppInternalVersionPreference(),
						getString(NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP ?
								R.string.store_ctc_and_level_subtitle : R.string.store_light_level_subtitle)
                ));

        storeSceneLevelBtn = (PhilipsButton) findViewById(R.id.buttonStoreSceneLevel);

        storeSceneLevelBtn.setText(getString(
				NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP ?
						R.string.store_ctc_and_level_title : R.string.store_light_level_title));

		storeSceneLevelBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
						// The interaction label tells the tunable-white button apart from the
						// plain level button, while both are logged under the same page name.
						NfcAppApplication.getTracker().trackUserInteraction(IR_STORE_SCENE_LEVEL,
								NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP ?
										"Store Scene CTC and level Button" : "Store Scene Level Button");
                        handleStoreButtonClick();
                    }
                });

    }

	@Override
	public void onResume() {
		super.onResume();
		NfcAppApplication.getTracker().trackPageVisit(IR_STORE_SCENE_LEVEL);
		// Re-enables the button when the user returns from the check screen, because it is
		// disabled while the command is sent.
		enableStoreSceneLevelButton();
	}

	private void setActionBarSettings(){
		actionBarView.setVisibility(View.VISIBLE);
		actionBarMenuButton.setVisibility(View.INVISIBLE);
		actionBarTitle.setText(getString(
				NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP ?
						R.string.store_ctc_and_level_title : R.string.store_light_level_title));
	}

	/**
	 * The button is disabled before sending so repeated taps cannot send the command twice. It is
	 * re-enabled here when the send fails.
	 */
	private void handleStoreButtonClick(){
        try {
            // A null result means no IR connection is available; in that case only a toast is
            // shown, and the button stays enabled because it is disabled only inside this branch.
            SimpleSetCommunication connectedNfcDevice = new CommunicationHelper(this).getIRCommunicationForApp();
            if (connectedNfcDevice != null) {
                // The scene id comes from the scene selected in the application earlier in the
                // flow.
                int sceneId = NfcAppApplication.getSelectedScene().getSceneId();
				storeSceneLevelBtn.setEnabled(false);
                ALog.d(TAG, "Store Scene Command Sent");
                // Both the command type and the scene argument are chosen by the same sub-app
                // check, so the tunable-white command always gets the offset scene id.
                connectedNfcDevice.sendCommand(NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP ?
								IrCommandType.STORE_COLOUR_TC_AND_LEVEL_AS_SCENE : IrCommandType.STORE_LEVEL_AS_SCENE,
						true, NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP ?
								sceneId + SCENE_ID_OFFSET : sceneId);

                Intent intent = new Intent(this, IRCheckActivity.class);
                intent.putExtra("StartingActivity", 9);
                startActivity(intent);
			} else {
                Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			}
        } catch (CommunicationException e) {
            Toast.makeText(this, getString(R.string.ir_error), Toast.LENGTH_LONG).show();
			ALog.d(TAG, "Communication Exception While Creating Group :" + e);
			enableStoreSceneLevelButton();
        } catch (VolumeNotModifiedException e){
			ALog.d(TAG,"VolumeNotModified Exception while volume is not modified on maximizing the volume for Ir dongle :" + e);
			IrDongleUtils irDongleUtils = new IrDongleUtils(this);
			irDongleUtils.showVolumeNotModifiedDialog(getString(R.string.volume_not_modified));
			enableStoreSceneLevelButton();
		}
	}

	/**
	 * The null check keeps this safe to call before initializeViews has assigned the button.
	 */
	private void enableStoreSceneLevelButton() {

		if(storeSceneLevelBtn != null) {
			storeSceneLevelBtn.setEnabled(true);
		}
	}
}
