/*
 * Text view that uses the bundled regular font outside the layout editor. It passes focus and
 * window-focus changes on to TextView only when focus is gained, so loss events are dropped.
 */
package com.philips.simpleset.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.philips.simpleset.R;

public class PhilipsTextView extends TextView {

    public PhilipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(ResourcesCompat.getFont(context, R.font.centrale_sans_regular));
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // A loss of focus is swallowed, so TextView's own focus-loss handling never runs for this
        // view.
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }

    // always reports focus, whether or not the view actually has it
    @Override
    public boolean isFocused() {
        return true;
    }
}
