/*
 * Shows the splash layout and asks MainActivity to dismiss it once the screen has stayed resumed
 * for SPLASH_DURATION_MS (2000 ms). The delay is posted in onResume and cancelled in onPause, so
 * leaving the screen before it fires restarts the full two seconds on return.
 */
package com.philips.simpleset.gui.splashscreen;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivityFragment;

/**
 * Start screen: shows the logo for a moment, then lets MainActivity choose the terms of use or
 * the dashboard.
 */
public class SplashScreenFragment extends MainActivityFragment {

    private static final long SPLASH_DURATION_MS = 2000;

    private final Handler handler = new Handler();

    private final Runnable dismissSplash = new Runnable() {
        @Override
        public void run() {
            getMainActivity().dismissSplashScreenFragment();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.splash_screen_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(dismissSplash, SPLASH_DURATION_MS);
    }

    @Override
    public void onPause() {
        // Removed before super.onPause so the dismissal cannot run while the screen is paused.
        handler.removeCallbacks(dismissSplash);
        super.onPause();
    }
}
