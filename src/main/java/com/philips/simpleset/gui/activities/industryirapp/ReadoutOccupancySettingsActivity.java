/*
 * Shows the filter settings text handed over by the previous screen in the FILTER_SETTINGS extra.
 * It lets the user save that text as a file under external storage and reports the outcome in a
 * dialog. The save listener holds its own success and error dialog helpers, and both reuse one
 * dialog layout. Done closes the screen, and the action bar shows a confirmation title with the
 * menu button hidden.
 */
package com.philips.simpleset.gui.activities.industryirapp;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReadoutOccupancySettingsActivity extends BaseActivity {

    /**
     * Path below the external storage root. It is used both to build the target directory and, as
     * shown text, in the success message.
     */
    private final String FILTER_SETTINGS_FILE_PATH = "/FieldApps/FilterSettings/";
    private String filterSettings;
    private Button saveFileButton;
    private Button doneButton;

    private View actionBarView;
    private PhilipsTextView actionBarTitle;
    private ImageButton actionBarMenuButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readout_occupancy_settings);
        // Each comma becomes the platform line separator, so a value such as a,b,c is held and
        // later saved as three lines.
        filterSettings = getIntent().getStringExtra("FILTER_SETTINGS").replaceAll(",", System.lineSeparator());
        saveFileButton = (Button) findViewById(R.id.buttonSaveFile);
        saveFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOutputStream fOut = null;
                try {
                    // The directory is the external storage root plus the fixed path. The result
                    // of mkdirs is not checked, so a failure to create it only surfaces when the
                    // stream is opened.
                    File root = new File(Environment.getExternalStorageDirectory().toString()
                            + FILTER_SETTINGS_FILE_PATH);
                    root.mkdirs();
                    File filterSettingsFile = new File(root, "filterSettings.txt");
                    // Opening without append truncates, so each save replaces the previous
                    // filterSettings.txt in that folder.
                    fOut = new FileOutputStream(filterSettingsFile);
                    // getBytes uses the platform default charset. The success dialog is reached
                    // only after the write returns without throwing.
                    fOut.write(filterSettings.getBytes());
                    showSuccessDialog();
                } catch (Exception e) {
                    showErrorDialog();
                } finally {
                    // Close runs on both the success and the failure path. A close failure is only
                    // logged and does not change which dialog was already shown.
                    if (fOut != null) {
                        try {
                            fOut.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            // Reuses the error dialog layout with the success text followed by the relative folder
            // path, not the full storage path. Its button only dismisses the dialog.
            private void showSuccessDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ReadoutOccupancySettingsActivity.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.error_dialog, null);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                final PhilipsTextView alertMessage = (PhilipsTextView) dialogView.findViewById(R.id.error_dialog_message);
                alertMessage.setText(getString(R.string.filter_settings_file_save_success_message) + FILTER_SETTINGS_FILE_PATH);
                final PhilipsButton alertButton = (PhilipsButton) dialogView.findViewById(R.id.error_dialog_button);
                alertButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
            }

            // Same layout and dismiss behaviour as the success dialog, but with the fixed save
            // error text.
            private void showErrorDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(ReadoutOccupancySettingsActivity.this);
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = inflater.inflate(R.layout.error_dialog, null);
                builder.setView(dialogView);
                final AlertDialog alertDialog = builder.create();
                final PhilipsTextView alertMessage = (PhilipsTextView) dialogView.findViewById(R.id.error_dialog_message);
                alertMessage.setText(R.string.filter_settings_file_save_error_message);
                final PhilipsButton alertButton = (PhilipsButton) dialogView.findViewById(R.id.error_dialog_button);
                alertButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                alertDialog.show();
            }
        });
        doneButton = (Button) findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen without saving. The file is written only through the save
                // button.
                finish();
            }
        });
        setActionBarSettings();
    }

    private void setActionBarSettings() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarTitle = (PhilipsTextView)findViewById(R.id.action_bar_title);
        actionBarMenuButton = (ImageButton)findViewById(R.id.action_bar_menu_button);

        actionBarView.setVisibility(View.VISIBLE);
        // The menu button is hidden with INVISIBLE, so it keeps its place in the action bar layout
        // while the title is shown.
        actionBarMenuButton.setVisibility(View.INVISIBLE);

        actionBarTitle.setText(getString(R.string.confirmation_title));
     }
}
