/*
 * Edit text that uses the bundled regular font outside the layout editor and reports a back-key
 * press made while the soft keyboard is up to an optional listener.
 */
package com.philips.simpleset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.core.content.res.ResourcesCompat;

import com.philips.simpleset.R;

public class PhilipsEditText extends EditText {

    public PhilipsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            setTypeface(ResourcesCompat.getFont(context, R.font.centrale_sans_regular));
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Checked before the keyboard handles the key. The listener fires only on key release, so
        // one press notifies once, and the event is then handed on to normal key dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && mOnImeBack != null) {
                mOnImeBack.onImeBack();
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Optional; while it is null, back presses are passed on without notification.
     */
    private EditTextImeBackListener mOnImeBack;

    public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
        mOnImeBack = listener;
    }

    public interface EditTextImeBackListener {
        public abstract void onImeBack();
    }
}
