/*
 * Shows the updated privacy notice screen, normally started by the terms-of-use screen with
 * branding values, a logo id, the privacy URL and an optional TOU_ACCEPTED flag. Setup runs views,
 * then the button handler, then the in-text link, and is skipped entirely when the LegalController
 * reports a locale change. The OK button reports to the controller and closes the screen without
 * starting another one. Back closes every activity in the task that shares this one's affinity.
 */
package com.rensabex.mobility.legalsdk.gui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.TextView;

import com.rensabex.mobility.legalsdk.R;
import com.rensabex.mobility.legalsdk.legal.LegalConstant;
import com.rensabex.mobility.legalsdk.legal.LegalController;

public class UpdatedPrivacyNoticeActivity extends Activity {

    private static final String TAG = "UpdatedPrivacyNotice";

    private TextView headerPrivacy;
    /**
     * Comes from the TOU_ACCEPTED extra and defaults to false, which is what the not-now path of
     * the terms screen produces.
     */
    private boolean isTouAccepted;
    private TextView nameChange;
    private TextView nameChangeSubtitle;
    private TextView thatsIt;
    private TextView thatsItSubtitle;
    private Button okButton;
    private String privacyUrl;
    private int brandingType;
    private int brandLogoResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a locale change, onCreate returns before setContentView, so no layout is set, the
        // view fields stay null and no listeners or link are installed.
        if (LegalController.getLegalControllerInstance().isLocaleChanged()) return;
        setContentView(R.layout.activity_updated_privacy_notice_philips);
        isTouAccepted = getIntent().getBooleanExtra(LegalConstant.TOU_ACCEPTED,false);
        brandingType = getIntent().getIntExtra(LegalConstant.BRANDING_TYPE,0);
        brandLogoResId = getIntent().getIntExtra(LegalConstant.BRAND_LOGO,0);
        privacyUrl = getIntent().getStringExtra(LegalConstant.PRIVACY_URL);
        initializeViews();
        subscribeToListeners();
        addLinkToText();
    }

    /**
     * Finish the whole task when back is pressed
     */
    @Override
    public void onBackPressed() {
        // Ends the whole legal flow instead of going back to a previous screen.
        finishAffinity();
        super.onBackPressed();
    }

    /**
     * Get views from XML which needs to be updated
     */
    private void initializeViews() {
        headerPrivacy = findViewById(R.id.update_info_title);
        nameChange = findViewById(R.id.update_info_subtitle);
        nameChangeSubtitle = findViewById(R.id.update_info_upper_text);
        thatsIt = findViewById(R.id.update_info_below_subtitle);
        thatsItSubtitle = findViewById(R.id.update_info_below_text);
        okButton = findViewById(R.id.ok_btn);

        setFont(headerPrivacy, getString(R.string.fontCentraleSans_Book));
        setFont(nameChange, getString(R.string.fontCentraleSans_Book));
        setFont(nameChangeSubtitle, getString(R.string.fontCentraleSans_Book));
        setFont(thatsIt, getString(R.string.fontCentraleSans_Book));
        setFont(thatsItSubtitle, getString(R.string.fontCentraleSans_Book));
        setFont(okButton, getString(R.string.fontCentraleSans_Book));
        // Bold is applied after every setFont call, so later font loading cannot overwrite these
        // styles.
        headerPrivacy.setTypeface(nameChange.getTypeface(), Typeface.BOLD);
        nameChange.setTypeface(nameChange.getTypeface(), Typeface.BOLD);
        thatsIt.setTypeface(thatsIt.getTypeface(), Typeface.BOLD);
    }

    /**
     * set listener for buttons
     */
    private void subscribeToListeners() {
        okButton.setOnClickListener(view -> {
            // The controller is told before finish, and no further screen follows.
            LegalController.getLegalControllerInstance().privacyOkAction();
            finish();
        });
    }

    /***
     * Make the "read the notice" phrase of the upper text a link to the privacy notice
     */
    private void addLinkToText() {

        String subtitle = getResources().getString(R.string.updated_info_privacy_notice_upper_text);
        SpannableString spannableString = new SpannableString(subtitle);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                // Uses the URL forwarded by the terms screen in the PRIVACY_URL extra.
                browserIntent.setData(Uri.parse(privacyUrl));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        String subString = getResources().getString(R.string.read_the_notice);
        try {
            // The phrase is matched case-insensitively. For example, "Please read the notice" with
            // phrase "read the notice" gives a span from 7 to 22. A missing phrase makes indexOf
            // return -1, and setSpan throws.
            spannableString.setSpan(clickableSpan, subtitle.toLowerCase().indexOf(subString.toLowerCase()), subtitle.toLowerCase().indexOf(subString.toLowerCase()) + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (IndexOutOfBoundsException ex){
            // The text is still displayed without a link when the phrase is not found.
            Log.e(TAG,subString +" is not a substring of "+subtitle);
        }

        // This is the same view as nameChangeSubtitle, looked up again by the same id.
        TextView view = findViewById(R.id.update_info_upper_text);
        view.setText(spannableString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
        view.setLinkTextColor(getResources().getColor(R.color.philipsBrightBlue));
    }

    /**
     * Set the font loaded from the assets to the text view
     * @param textView text view
     * @param fontName asset path of the font
     */
    public static void setFont(final TextView textView, final String fontName) {
        // Loads the font from the controller's context assets on each call; no typeface is cached
        // between views.
        textView.setTypeface(Typeface.createFromAsset(LegalController.getLegalControllerInstance().getContext().getAssets(), fontName));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super is not called, so the default outside-touch handling is bypassed. Only a press
        // beyond the slop-widened bounds returns false.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(event)) {
            return false;
        }
        return true;
    }

    private boolean isOutOfBounds(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(this).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        // A touch counts as outside when it is more than the slop past any edge. For example, with
        // a height of 1920 and a slop of 16, y = 1937 is outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
