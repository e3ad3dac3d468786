package com.philips.simpleset.util;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions of the list that are not granted yet. Returns true when a request was
 * made; the answer arrives in onRequestPermissionsResult with the given request code.
 */
public class PermissionUtil {

    /**
     * Returns true only when at least one permission was missing and a request was sent; false
     * means all were already granted.
     */
    public static boolean checkIfAnyPermissionRequired(Activity activity, String[] permissions, int requestCode) {
        String[] missing = missingPermissions(activity, permissions);
        if (missing.length > 0) {
            activity.requestPermissions(missing, requestCode);
        }
        return missing.length > 0;
    }

    public static boolean checkIfAnyPermissionRequired(Fragment fragment, String[] permissions, int requestCode) {
        // Grant state is checked on the fragment's activity, but the request goes through the
        // fragment, so the answer arrives in the fragment's onRequestPermissionsResult.
        String[] missing = missingPermissions(fragment.getActivity(), permissions);
        if (missing.length > 0) {
            fragment.requestPermissions(missing, requestCode);
        }
        return missing.length > 0;
    }

    /**
     * Keeps the input order; an empty input gives an empty array and no request.
     */
    private static String[] missingPermissions(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing.toArray(new String[0]);
    }
}
