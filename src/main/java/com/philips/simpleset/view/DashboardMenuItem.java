/*
 * Dashboard row that inflates its own layout into itself, binds a title and a subtitle view, and
 * fills both from XML attributes. Each string passes through RegionalDifferenceTextInterpreter,
 * together with the app's stored internal-version preference, before it is shown.
 */
package com.philips.simpleset.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;

public class DashboardMenuItem extends RelativeLayout {
    TextView titleTextView;
    TextView subtitleTextView;

    public DashboardMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater, nothing is inflated or bound, so both text fields stay null.
        if (inflater != null) {
            ButterKnife.bind(this, inflater.inflate(R.layout.dashboard_menu_item, this, true));
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.DashboardMenuItem);
            try {
                // Index 1 of the styleable array is read as the title and index 0 as the subtitle;
                // an attribute absent from the XML yields null.
                String titleText = attributes.getString(1);
                titleTextView.setText(RegionalDifferenceTextInterpreter
                        .interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), titleText));
                String subtitleText = attributes.getString(0);
                subtitleTextView.setText(RegionalDifferenceTextInterpreter
                        .interpretText(NfcAppApplication.getPreferences().getAppInternalVersionPreference(), subtitleText));
            } finally {
                // Recycled in finally, so the typed array is released even if setting the text
                // throws.
                attributes.recycle();
            }
        }
    }
}
