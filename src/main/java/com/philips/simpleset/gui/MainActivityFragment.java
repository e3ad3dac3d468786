package com.philips.simpleset.gui;

import android.app.Activity;
import android.app.Fragment;

public class MainActivityFragment extends Fragment
{
    /**
     * Returns the current activity only if it is a MainActivity.
     * @return the MainActivity or null if it is not a MainActivity
     */
    protected MainActivity getMainActivity()
    {
        // Null when the fragment is detached, which also yields null below.
        final Activity activity = getActivity();

        if (activity instanceof MainActivity)
        {
            return (MainActivity) activity;
        }
        else
        {
            return null;
        }
    }
}
