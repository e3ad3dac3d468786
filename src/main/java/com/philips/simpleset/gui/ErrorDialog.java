/*
 * A dialog fragment that shows an error message and one button, configured only through its
 * arguments bundle. The argument keys pick the message, whether the dialog can be cancelled,
 * whether the button reads as a settings button, and whether the button means closing the app.
 * Views are bound by the ButterKnife binder above. On a button press the arguments choose which
 * listener callback runs, and the dialog is then dismissed. Callers must call setArguments before
 * show, because onCreateView reads the arguments without a null check.
 */
package com.philips.simpleset.gui;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;

import com.philips.simpleset.R;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class ErrorDialog extends DialogFragment
{
    /**
     * Argument keys. CANCELABLE, SHOW_SETTINGS_BUTTON and CLOSE_APP are read as booleans that
     * default to false. MESSAGE falls back to a default string when absent.
     */
    public final static String MESSAGE = "message";
    public final static String CANCELABLE = "cancelable";
    public final static String SHOW_SETTINGS_BUTTON = "settings";
    public final static String CLOSE_APP = "close_app";

    /**
     * Package-private so the generated binder can assign it; both view fields stay null until
     * onCreateView binds them.
     */
    PhilipsTextView message;

    PhilipsButton button;

    private OnErrorDialogListener onErrorDialogListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View root = inflater.inflate(R.layout.error_dialog, container);
        ButterKnife.bind(this, root);

        // The window feature has to be requested before the dialog's content is set, which
        // DialogFragment does only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        boolean isCancelableDialog = getArguments().getBoolean(CANCELABLE, false);
        setCancelable(isCancelableDialog);

        // Only the button label changes here; the settings action itself is chosen again from the
        // same flag in onButtonClicked.
        boolean isShowSettingsButton = getArguments().getBoolean(SHOW_SETTINGS_BUTTON);
        if (isShowSettingsButton == true)
        {
            button.setText(inflater.getContext().getString(R.string.error_dialog_settings));
        }

        message.setText(getArguments().getString(MESSAGE, getString(R.string.error_dialog_default_text)));

        return root;
    }

    /* package */ void onButtonClicked()
    {
        // CLOSE_APP wins over SHOW_SETTINGS_BUTTON when both are set. A dialog that the system
        // recreated has no listener; unless it closes the app, it is then only dismissed.
        if (onErrorDialogListener == null && !getArguments().getBoolean(CLOSE_APP, false))
        {
            dismiss();
            return;
        }
        // CLOSE_APP is checked before SHOW_SETTINGS_BUTTON. For example, with CLOSE_APP false and
        // SHOW_SETTINGS_BUTTON true, onShowSettingsClicked runs; with both false,
        // onCloseDialogClicked runs.
        if (getArguments().getBoolean(CLOSE_APP, false) == true)
        {
            onErrorDialogListener.onFinishApplicationClicked();
        }
        else
        {
            if (getArguments().getBoolean(SHOW_SETTINGS_BUTTON, false) == true)
            {
                onErrorDialogListener.onShowSettingsClicked();
            }
            else
            {
                onErrorDialogListener.onCloseDialogClicked();
            }
        }

        // The dialog dismisses itself after the callback on every path, so listeners do not need
        // to dismiss it.
        dismiss();
    }

    public void setOnErrorDialogListener(OnErrorDialogListener onErrorDialogListener)
    {
        this.onErrorDialogListener = onErrorDialogListener;
    }

    public interface OnErrorDialogListener
    {
        void onFinishApplicationClicked();

        void onShowSettingsClicked();

        void onCloseDialogClicked();
    }
}
