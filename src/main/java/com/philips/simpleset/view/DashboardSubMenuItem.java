/*
 * Single-line dashboard row that inflates its layout into itself, binds the title view and sets it
 * from the XML attributes; setText can replace the title later.
 */
package com.philips.simpleset.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.philips.simpleset.R;

public class DashboardSubMenuItem extends RelativeLayout {
    TextView titleTextView;

    public DashboardSubMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            ButterKnife.bind(this, inflater.inflate(R.layout.dashboard_submenu_item, this, true));
            // Reuses the DashboardMenuItem styleable and reads index 1 as the title, as
            // DashboardMenuItem does, but shows the text as read, with no regional interpretation.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.DashboardMenuItem);
            try {
                String titleText = attributes.getString(1);
                titleTextView.setText(titleText);
            } finally {
                attributes.recycle();
            }
        }
    }

    /**
     * Relies on the inflater having been available at construction; otherwise titleTextView is
     * still null.
     */
    public void setText(String text) {
        titleTextView.setText(text);
    }
}
