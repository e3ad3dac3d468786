/*
 * Button that uses the bundled regular font outside the layout editor and shows its label exactly
 * as written, because clearing the transformation method removes any automatic all-caps styling.
 */
package com.philips.simpleset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.content.res.ResourcesCompat;

import com.philips.simpleset.R;

public class PhilipsButton extends Button {

    public PhilipsButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            setTypeface(ResourcesCompat.getFont(context, R.font.centrale_sans_regular));
        }

        setTransformationMethod(null);
    }
}
