/*
 * Lets the user pick one of two built-in scenes in a spinner and go on to assign it with the
 * assign button. The scene list is built first, and the spinner's adapter is made from it. Every
 * spinner choice is written to the selected scene held by NfcAppApplication, and onResume reads it
 * back to restore the spinner. The assign button starts SelectReceiverActivity with a boolean
 * flag; the scene itself is not put in the intent.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.example.com.fieldsdk.communication.ir.irdata.Scene;
import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.gui.adapters.ir.SceneAdapter;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class AssignSceneActivity extends BaseActivity {

    private static final String IR_CONFIGURE_SCENE = "ir_configure_scene";
    public static final String SCENE_EXTRA = "ASSIGN_SCENE";
    private static final String TAG = "AssignSceneActivity";
    /**
     * Counter read by generateSceneId. Starting at 1 gives the two scenes ids 1 and 2. It is an
     * instance field, so each new activity instance starts again at 1.
     */
    private int sceneIdInitialValue = 1;
    private List<Scene> sceneList;
    /**
     * Position 0 in the spinner is the first scene added in createSceneList.
     */
    private static final int DEFAULT_SELECTED_SCENE = 0;
    private Scene currentScene;
    private SceneAdapter adapter;
    private PhilipsTextView actionBarTitle;
    private ImageButton actionBarMenuButton;
    private Spinner spinnerSceneSelection;
    private View actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ir_assign_scene);
        // Must run before initializeViews, which hands sceneList to the adapter; swapping the two
        // would give the adapter a null list.
        createSceneList();
        initializeViews();
        // Runs after initializeViews because it uses the action bar fields assigned there.
        setActionBarSettings();
    }

    protected void onResume() {
        super.onResume();
        NfcAppApplication.getTracker().trackPageVisit(IR_CONFIGURE_SCENE);
        // Restores the scene stored in NfcAppApplication so an earlier choice shows again. When
        // nothing is stored, currentScene becomes null but the spinner keeps its position.
        Scene scene = NfcAppApplication.getSelectedScene();
        currentScene = scene;
        if (scene != null) {
            spinnerSceneSelection.setSelection(adapter.getPosition(scene));
        }
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        PhilipsButton assignSceneButton = (PhilipsButton) findViewById(R.id.buttonAssignScene);
        assignSceneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NfcAppApplication.getTracker().trackUserInteraction(IR_CONFIGURE_SCENE, "assign_scene");
                Intent intent = new Intent(AssignSceneActivity.this, SelectReceiverActivity.class);
                // Only a flag is sent; the chosen scene is held in NfcAppApplication by the
                // selection listener below.
                intent.putExtra(SCENE_EXTRA, true);
                startActivity(intent);
            }
        });

        spinnerSceneSelection = (Spinner) findViewById(R.id.scene_selection_spinner);
        adapter = new SceneAdapter(this, R.layout.spinner_item, sceneList);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        spinnerSceneSelection.setAdapter(adapter);
        spinnerSceneSelection.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection is stored application-wide, so the choice outlasts this activity
                // and onResume can restore it.
                currentScene = adapter.getItem(position);
                NfcAppApplication.setSelectedScene(currentScene);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spinnerSceneSelection.setSelection(DEFAULT_SELECTED_SCENE);
    }

    private void setActionBarSettings() {
        actionBarView.setVisibility(View.VISIBLE);
        actionBarMenuButton.setVisibility(View.INVISIBLE);
        actionBarTitle.setText(getString(R.string.assign_scene_title));
    }

    private void createSceneList() {
        Scene scene = new Scene(getResources().getString(R.string.scene_1_name), generateSceneId());
        ALog.i(TAG, "SceneId 1: " + scene.getSceneId());
        Scene scene2 = new Scene(getResources().getString(R.string.scene_2_name), generateSceneId());
        ALog.i(TAG, "SceneId 2: " + scene2.getSceneId());
        sceneList = new ArrayList<>();
        sceneList.add(scene);
        sceneList.add(scene2);
    }

    private int generateSceneId() {
        // Post-increment: the first call returns 1 and leaves the counter at 2, and the second
        // call returns 2.
        return sceneIdInitialValue++;
    }
}
