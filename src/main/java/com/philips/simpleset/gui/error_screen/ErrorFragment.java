/*
 * Shows an error screen whose title, body text, two button labels, button visibility and
 * per-button ButtonAction come from the fragment arguments. After recreation, these values come
 * from the saved state instead. The left action decides the layout: DOWNLOAD or UPLOAD shows a
 * vertical pair of PhilipsButtons, and anything else shows horizontal left and right buttons. Each
 * click goes through buttonCallBack, which either calls the ErrorCallBack from NavigationHelper or
 * navigates. When that callback exists, the back key also cancels through it.
 */
package com.philips.simpleset.gui.error_screen;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.gui.navigation.NavigationHelperCallBack;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.view.PhilipsButton;

public class ErrorFragment extends MainActivityFragment {

    /**
     * buttonCallBack treats RETRY, UPLOAD and DOWNLOAD alike. UNKNOWN has no case there and falls
     * to the default branch.
     */
    public enum ButtonAction {UNKNOWN, CANCEL, RETRY, OK, DOWNLOAD, UPLOAD}

    protected Button rightButton;
    protected Button leftButton;
    protected PhilipsButton topButton;
    protected PhilipsButton bottomButton;
    protected ImageView errorImageView;

    protected TextView subtitle;

    /**
     * These six values are filled in onCreateView and written back in onSaveInstanceState under
     * the same keys.
     */
    private boolean isButtonRightVisible;
    private boolean isButtonLeftVisible;
    private String buttonRightText;
    private String buttonLeftText;
    private String title;
    private String body;

    /**
     * UNKNOWN is only a starting value; onCreateView replaces both actions with the values read
     * from the arguments or the saved state.
     */
    private ButtonAction leftAction = ButtonAction.UNKNOWN;
    private ButtonAction rightAction = ButtonAction.UNKNOWN;

    private TrackerCallBack trackerCallBack;
    private CustomActionBarCallBack customActionBarCallBack;
    private NavigationHelperCallBack navigationHelperCallBack;
    private ErrorCallBack errorCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.error_fragment, null);

        subtitle = (TextView) rootView.findViewById(R.id.subtitleTextView);
        rightButton = (Button) rootView.findViewById(R.id.buttonRight);
        leftButton = (Button) rootView.findViewById(R.id.buttonLeft);
        topButton = (PhilipsButton) rootView.findViewById(R.id.buttonUploadOrDownload);
        bottomButton = (PhilipsButton) rootView.findViewById(R.id.buttonBackOrCancel);
        errorImageView = (ImageView) rootView.findViewById(R.id.errorImage);

        NavigationHelper navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
        this.trackerCallBack = navigationHelper.getTrackerCallBack();
        this.customActionBarCallBack = navigationHelper.getActionBarCallBack();
        this.navigationHelperCallBack = navigationHelper.getNavigationHelperCallBack();
        this.errorCallBack = navigationHelper.getErrorCallBack();

        Bundle bundle = getArguments();
        // On first creation the values come from the arguments; after recreation they come from
        // the state saved by onSaveInstanceState. Both branches read the same keys: "text" holds
        // the body, and "buttonLeft" and "buttonRight" hold the button labels.
        if (savedInstanceState == null) {
            this.leftAction = (ButtonAction) bundle.getSerializable("buttonActionLeft");
            this.rightAction = (ButtonAction) bundle.getSerializable("buttonActionRight");

            isButtonLeftVisible = bundle.getBoolean("buttonLeftVisible");
            isButtonRightVisible = bundle.getBoolean("buttonRightVisible");

            this.buttonRightText = bundle.getString("buttonRight");
            this.buttonLeftText = bundle.getString("buttonLeft");
            this.title = bundle.getString("title");
            this.body = bundle.getString("text");
        } else {
            leftAction = (ButtonAction) savedInstanceState.getSerializable("buttonActionLeft");
            rightAction = (ButtonAction) savedInstanceState.getSerializable("buttonActionRight");

            isButtonLeftVisible = savedInstanceState.getBoolean("buttonLeftVisible");
            isButtonRightVisible = savedInstanceState.getBoolean("buttonRightVisible");

            this.buttonRightText = savedInstanceState.getString("buttonRight");
            this.buttonLeftText = savedInstanceState.getString("buttonLeft");
            this.title = savedInstanceState.getString("title");
            this.body = savedInstanceState.getString("text");
        }

        LinearLayout horizontalButtonLayout = (LinearLayout) rootView.findViewById(R.id.horizontalButtonLayout);
        LinearLayout verticalButtonLayout = (LinearLayout) rootView.findViewById(R.id.verticalButtonLayout);
        // Only leftAction picks the layout. For example, left UPLOAD with right CANCEL gives the
        // vertical layout: the top button shows buttonLeftText and retries, and the bottom button
        // shows buttonRightText and cancels. The visibility flags are not applied in this branch.
        if (leftAction == ButtonAction.DOWNLOAD || leftAction == ButtonAction.UPLOAD) {
            horizontalButtonLayout.setVisibility(View.GONE);
            verticalButtonLayout.setVisibility(View.VISIBLE);

            // The exclamation image is set only for the vertical layout; the horizontal branch
            // leaves the layout's own image.
            errorImageView.setImageResource(R.drawable.exclamation_icon);

            topButton.setText(buttonLeftText);
            bottomButton.setText(buttonRightText);
        } else {
            horizontalButtonLayout.setVisibility(View.VISIBLE);
            verticalButtonLayout.setVisibility(View.GONE);

            leftButton.setText(buttonLeftText);
            // GONE removes the button from the layout entirely, so the remaining button takes the
            // row on its own.
            if (!isButtonLeftVisible) {
                leftButton.setVisibility(View.GONE);
            }

            rightButton.setText(buttonRightText);
            if (!isButtonRightVisible) {
                rightButton.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    /**
     * Saves all eight values that onCreateView reads back, so a recreated fragment rebuilds the
     * same screen with the same actions.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("text", body);
        outState.putString("buttonLeft", buttonLeftText);
        outState.putString("buttonRight", buttonRightText);
        outState.putBoolean("buttonLeftVisible", isButtonLeftVisible);
        outState.putBoolean("buttonRightVisible", isButtonRightVisible);

        outState.putSerializable("buttonActionLeft", leftAction);
        outState.putSerializable("buttonActionRight", rightAction);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        trackerCallBack.trackPageVisit("error");
        // The action bar and subtitle use the title and body read in onCreateView, which always
        // runs before onActivityCreated. Listeners go on all four buttons, whichever layout is
        // visible.
        initializeActionBar();
        initializeView();
        subscribeListeners();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no error callback, no key listener is installed and back keeps its default
        // handling. The view needs focus to receive the key events.
        if (errorCallBack != null) {
            // The back key cancels through the error callback
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning true consumes both key down and key up; cancel runs only on key
                    // up, once per back press.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            errorCallBack.cancel();
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    private void initializeActionBar() {
        customActionBarCallBack.setActionBarSettings(true, false, false, title);
    }

    private void initializeView() {
        subtitle.setText(body);
    }

    /**
     * RETRY, UPLOAD and DOWNLOAD track "try_again", then call tryAgain or fall back to the
     * previous screen. CANCEL calls cancel or falls back to the dashboard. OK always returns to
     * the previous screen.
     */
    private void buttonCallBack(ButtonAction action) {
        switch (action) {
            case RETRY:
            case UPLOAD:
            case DOWNLOAD:
                trackerCallBack.trackUserInteraction("error", "try_again");
                if (errorCallBack != null) {
                    errorCallBack.tryAgain();
                } else {
                    navigationHelperCallBack.returnToPreviousScreenCallBack();
                }
                break;

            case CANCEL:
                trackerCallBack.trackUserInteraction("error", "cancel");
                // Unlike retry, cancel without an error callback goes to the dashboard, not the
                // previous screen.
                if (errorCallBack == null) {
                    navigationHelperCallBack.returnToDashboardCallBack();
                } else {
                    errorCallBack.cancel();
                }
                break;

            case OK:
                trackerCallBack.trackUserInteraction("error", "ok");
                navigationHelperCallBack.returnToPreviousScreenCallBack();
                break;
            // Reached by UNKNOWN; it navigates back without tracking anything.
            default:
                navigationHelperCallBack.returnToPreviousScreenCallBack();
                break;
        }
    }

    /**
     * Left and top buttons share leftAction, and right and bottom share rightAction, so each side
     * behaves the same in either layout.
     */
    private void subscribeListeners() {
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonCallBack(rightAction);
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buttonCallBack(leftAction);
            }
        });

        topButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonCallBack(leftAction);
            }
        });

        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonCallBack(rightAction);
            }
        });
    }
}
