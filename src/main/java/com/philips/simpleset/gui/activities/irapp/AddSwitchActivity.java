/*
 * Shows instructions for adding a wireless switch, with a switch picture and a tappable "here"
 * link, and a Done button that leads to IRCheckActivity with StartingActivity 3. The current
 * sub-app type chooses the layout, image, subtitle text and tracking keys. Smart TLED and industry
 * share one layout and image. Flow flags from the launching intent are read in onCreate and
 * forwarded on Done, partly depending on mode. Done is disabled when clicked and re-enabled in
 * onResume, so it cannot start a second check screen before this one returns to the foreground.
 */
package com.philips.simpleset.gui.activities.irapp;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.gui.activities.BaseActivity;
import com.philips.simpleset.util.SNSType;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsButton;
import com.philips.simpleset.view.PhilipsTextView;

public class AddSwitchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tracker keys for the default, industry and smart TLED modes. Only the first two are used for
     * the Done interaction.
     */
    private static final String IR_ADD_SWITCH = "ir_add_switch";
    private static final String INDUSTRY_IR_ADD_SWITCH = "industry_ir_add_switch";
    private static final String SMART_TLED_IR_ADD_SWITCH = "smart_tled_ir_add_switch";
    private PhilipsButton doneBtn;
    private PhilipsTextView subTitleTextView;
    private ImageView switchImage;
    private View actionBarView;
    private ImageButton actionBarMenuButton;
    private PhilipsTextView actionBarTitle;
    /**
     * These four flags come from the launching intent in onCreate and default to false when
     * absent.
     */
    private boolean isExistingGroup;
    private boolean isGroupCommissionedWithZone;
    private boolean isHandleCloseZone;
    private boolean addSwitchToGroupFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP
            || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            setContentView(R.layout.add_switch_activity_layout);
        } else {
            setContentView(R.layout.activity_ir_add_switch);
        }
        // The flags are read before the views are built and are only consumed when Done is
        // clicked.
        isExistingGroup = getIntent().getBooleanExtra("Existing Group", false);
        isGroupCommissionedWithZone = getIntent().getBooleanExtra("Group Commissioned", false);
        isHandleCloseZone = getIntent().getBooleanExtra("handle close zone", false);
        addSwitchToGroupFlow = getIntent().getBooleanExtra("add_switch_to_group_flow", false);
        initializeViews();
        setActionBarSettings();
    }

    private void setSubTitleText() {
        // The smart TLED and industry subtitles are parsed as HTML. The default subtitle is set as
        // plain text.
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) {
            subTitleTextView.setText(Html.fromHtml(getString(R.string.smart_tled_add_switch_subtitle)));
        } else if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            subTitleTextView.setText(Html.fromHtml(getString(R.string.industry_ir_add_switch_subtitle)));
        } else {
            subTitleTextView.setText(getString(R.string.add_switch_subtitle));
        }
    }

    private void initializeViews() {
        actionBarView = findViewById(R.id.custom_action_bar);
        actionBarMenuButton = (ImageButton) findViewById(R.id.action_bar_menu_button);
        actionBarTitle = (PhilipsTextView) findViewById(R.id.action_bar_title);
        switchImage = (ImageView) findViewById(R.id.addSwitchImage);
        // The subtitle text set by setSubTitleText goes into belowtitleTextView, while
        // subtitleTextView holds the linked text.
        subTitleTextView = (PhilipsTextView)findViewById(R.id.belowtitleTextView);
        doneBtn = (PhilipsButton) findViewById(R.id.buttonDone);
        doneBtn.setOnClickListener(this);

        final PhilipsTextView hyperlink = (PhilipsTextView)findViewById(R.id.subtitleTextView);
        hyperlink.setLinkTextColor(getResources().getColor(R.color.white));
        hyperlink.setMovementMethod(LinkMovementMethod.getInstance());
        // addLinkToText later replaces this plain text with a spannable copy of the same string.
        hyperlink.setText(R.string.add_switch_below_title);
        // In industry mode the body text is also white, matching the link color.
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            hyperlink.setTextColor(ContextCompat.getColor(this, R.color.white));
        }
        addLinkToText();
        setSwitchImage();
        setSubTitleText();
    }

    private void setSwitchImage() {
        if(NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP
            || NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
            switchImage.setImageResource(R.drawable.add_switch_img);
        }else {
            setImageBasedOnSnsType();
        }
    }

    /**
     * Only SNS_102 and SNS_200 have schematics. A null or any other SNS type leaves the image
     * defined by the layout.
     */
    private void setImageBasedOnSnsType() {
        SNSType snsType = NfcAppApplication.getSNSType();
        if(snsType != null) {
            if (snsType.equals(SNSType.SNS_102)) {
                switchImage.setImageResource(R.drawable.sns102buttonschematic);
            } else if(snsType.equals(SNSType.SNS_200)){
                switchImage.setImageResource(R.drawable.sns200buttonschematic);
            }
        }
    }

 private void setActionBarSettings() {
         actionBarView.setVisibility(View.VISIBLE);
         actionBarMenuButton.setVisibility(View.INVISIBLE);
         actionBarTitle.setText(getString(R.string.add_switch_title));
     }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.buttonDone) {
            // Disabled before starting the next screen so repeated taps are ignored until
            // onResume.
            enableOrDisableAddSwitchAndDone(false);
            NfcAppApplication.getTracker()
                    .trackUserInteraction(
                            (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) ? INDUSTRY_IR_ADD_SWITCH
                                    : IR_ADD_SWITCH,
                            "Done");
            Intent intent = new Intent(AddSwitchActivity.this, IRCheckActivity.class);
            // Code 3 marks this screen as the origin. AddFixtureActivity uses 1 under the same
            // key.
            intent.putExtra("StartingActivity", 3);
            intent.putExtra("add_switch_to_group_flow", addSwitchToGroupFlow);
            // The zone-related flags are forwarded only in industry mode.
            if(NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) {
                intent.putExtra("Group Commissioned", isGroupCommissionedWithZone);
                intent.putExtra("handle close zone", isHandleCloseZone);
            }
            // The existing-group extras are added only when the flag is true. Otherwise the
            // receiver sees no such extras.
            if(isExistingGroup) {
                intent.putExtra("Existing Group", isExistingGroup);
                intent.putExtra("Add Switch", true);
            }
            startActivity(intent);

        }
    }

    /**
     * Only the Done button is toggled, and only once it has been bound.
     */
    private void enableOrDisableAddSwitchAndDone(boolean enable) {
        if (doneBtn != null) {
            doneBtn.setEnabled(enable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Smart TLED is checked first, then industry, and every other sub-app type falls back to
        // IR_ADD_SWITCH.
        NfcAppApplication.getTracker().trackPageVisit((NfcAppApplication.getCurrentSubAppType() == SubAppType.SMART_TLED_APP) ? SMART_TLED_IR_ADD_SWITCH
                : (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP) ? INDUSTRY_IR_ADD_SWITCH : IR_ADD_SWITCH);
        enableOrDisableAddSwitchAndDone(true);
    }

    // Turns the "here" part of the subtitle into a link to the selected switch's web page.
    private void addLinkToText() {
        final SpannableString styledString = new SpannableString(getResources().getString(R.string.add_switch_below_title));
        ClickableSpan myLinkClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the selected switch's URL in a browser, or a fixed fallback address when
                // no switch is selected.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                        NfcAppApplication.getSelectedSwitch() != null ?
                    NfcAppApplication.getSelectedSwitch().getUrl() : "http://www.vendor.example/switch"));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Forces an underline regardless of what the default link style does.
                ds.setUnderlineText(true);
            }
        };

        String text = getResources().getString(R.string.add_switch_below_title);
        String clickablePartOfText = getResources().getString(R.string.here);

        // The span covers the first occurrence of the "here" string. For example, in "Tap here for
        // details" the span runs from 4 to 8. The "here" string must appear in the subtitle
        // string, since a missing match gives indexOf -1 and setSpan rejects that range.
        styledString.setSpan(myLinkClick, text.indexOf(clickablePartOfText), text.indexOf(clickablePartOfText)+clickablePartOfText.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tv = (TextView)findViewById(R.id.subtitleTextView);
        tv.setText(styledString);
        // A LinkMovementMethod is required for the ClickableSpan to receive taps. The transparent
        // highlight hides the selection color shown when the link is pressed.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setHighlightColor(Color.TRANSPARENT);
    }
}
