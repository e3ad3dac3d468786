/*
 * Holds static UI and mapping helpers. showDialog builds a one-button error dialog from a layout.
 * Two helpers map a sub-app type or a feature to the same app name strings. A third reads the
 * current sub-app type from NfcAppApplication and stores the matching Feature back there.
 * sortProfiles orders profiles by last write time.
 */
package com.philips.simpleset.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppUtils {

    /**
     * Builds the dialog from R.layout.error_dialog, puts the message into its text view and makes
     * its button dismiss it. The dialog is shown at once, so this must run on the UI thread.
     */
    public static void showDialog(final Activity activity, String message) {
        final AlertDialog.Builder alertDialogBuilder;
        final View alertDialogView;
        final PhilipsTextView errorDialogMessage;
        final PhilipsButton errorDialogButton;
        final AlertDialog alertDialog;
        alertDialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alertDialogView = layoutInflater.inflate(
                R.layout.error_dialog, null);
        alertDialogBuilder.setView(alertDialogView);
        // The dialog is created before the listener is set, so the click handler can refer to it.
        alertDialog = alertDialogBuilder.create();
        errorDialogMessage = (PhilipsTextView) alertDialogView.findViewById(R.id.error_dialog_message);
        errorDialogMessage.setText(message);
        errorDialogButton = (PhilipsButton) alertDialogView.findViewById(R.id.error_dialog_button);
        errorDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Only EASYSENSE, IRAPP and EASYAIR_INDUSTRY_IR_APP have names; every other sub-app type gives
     * "unknown".
     */
    public static String getSubAppType(SubAppType subAppType) {
        String subAppName;
        switch (subAppType) {
            case EASYSENSE:
                subAppName = "easysense_nfc";
                break;
            case IRAPP:
                subAppName = "easysense_office_ir";
                break;
            case EASYAIR_INDUSTRY_IR_APP:
                subAppName = "easysense_industry_ir";
                break;

            default:
                subAppName = "unknown";
                break;
        }
        return subAppName;
    }

    /**
     * Returns the same strings as getSubAppType for the matching features, e.g. SIMPLE_SENSE and
     * EASYSENSE both give "easysense_nfc".
     */
    public static String getAppTypeBasedOnFeatureType(Feature feature) {
        String subAppName;
        switch (feature) {
            case SIMPLE_SENSE:
                subAppName = "easysense_nfc";
                break;
            case IR:
                subAppName = "easysense_office_ir";
                break;
            case EASYAIR_INDUSTRY_IR:
                subAppName = "easysense_industry_ir";
                break;

            default:
                subAppName = "unknown";
                break;
        }
        return subAppName;

    }

    /**
     * Maps the current sub-app type to a feature and stores it as the current feature type. Types
     * with no case, and null, become Feature.UNKNOWN.
     */
    public static void setFeatureTypeBasedOnAppType() {
        SubAppType subAppType = NfcAppApplication.getCurrentSubAppType();
        Feature currentFeature;
        // The null check has to come first because a switch on a null enum throws
        // NullPointerException.
        if (subAppType == null) {
            NfcAppApplication.setCurrentFeatureType(Feature.UNKNOWN);
            return;
        }
        switch (subAppType) {
            case TLED:
                currentFeature = Feature.TLED;
                break;
            case LUMENSELECT:
                currentFeature = Feature.LUMEN_SELECT;
                break;
            case IRAPP:
                currentFeature = Feature.IR;
                break;
            case SMART_TLED_APP:
                currentFeature = Feature.SMART_TLED;
                break;
            case EASYAIR_INDUSTRY_IR_APP:
                currentFeature = Feature.EASYAIR_INDUSTRY_IR;
                break;
            case EASYSENSE:
                currentFeature = Feature.SIMPLE_SENSE;
                break;
            case TUNABLE_WHITE_SYSTEM_APP:
                currentFeature = Feature.TUNABLE_WHITE_SYSTEM;
                break;
            default:
                currentFeature = Feature.UNKNOWN;
                break;
        }
        NfcAppApplication.setCurrentFeatureType(currentFeature);
    }

    // Sorts profiles by last write time, newest first
    public static List<Profile> sortProfiles(List<Profile> profiles) {
        Comparator<Profile> compareByName = new Comparator<Profile>() {
            @Override
            public int compare(Profile o1, Profile o2) {
                // Comparing o2 to o1 reverses the natural order, so later calendars come first.
                return o2.getLastWriteAsCalendar().compareTo(o1.getLastWriteAsCalendar());
            }
        };
        // The list is sorted in place, and the returned list is the same object that was passed
        // in.
        Collections.sort(profiles, compareByName);
        return profiles;
    }
}
