/*
 * Shows the updated terms-of-use screen. onCreate reads a not-now count, branding type, logo
 * resource id and two URLs from the launching intent, then sets up views, button handlers and the
 * in-text link, in that order. Accept and "not now" both report to the LegalController singleton.
 * Both then start UpdatedPrivacyNoticeActivity with the branding, logo and privacy URL, and finish
 * this screen. Fonts are loaded through the controller's context, so the controller must hold a
 * context before this screen is created.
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

public class UpdatedConditionOfUseActivity extends Activity {

    private static final String TAG = "UpdatedConditionOfUse";

    private TextView headerTou;
    private TextView nameChange;
    private TextView nameChangeSubtitle;
    private Button acceptButton;
    private TextView notNow;
    /**
     * Opened by the clickable phrase in the upper text; the privacy URL is only passed on to the
     * next screen.
     */
    private String touUrl;
    private String privacyUrl;
    /**
     * Read from NOT_NOW_VALUE with a default of 0 and compared with MAX_ALLOWED_NOT_NOW to decide
     * whether "not now" is shown.
     */
    private int notNowOccurrence;
    /**
     * Branding type and logo id are not used on this screen; both listeners forward them unchanged
     * to the privacy screen.
     */
    private int brandingType;
    private int brandLogoResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updated_conditions_of_use_philips);
        notNowOccurrence = getIntent().getIntExtra(LegalConstant.NOT_NOW_VALUE, 0);
        brandingType = getIntent().getIntExtra(LegalConstant.BRANDING_TYPE, 0);
        brandLogoResId = getIntent().getIntExtra(LegalConstant.BRAND_LOGO, 0);
        touUrl = getIntent().getStringExtra(LegalConstant.TOU_URL);
        privacyUrl = getIntent().getStringExtra(LegalConstant.PRIVACY_URL);
        // initializeViews must run first, because subscribeToListeners attaches to the button
        // fields that it assigns.
        initializeViews();
        subscribeToListeners();
        addLinkToText();
    }

    /**
     * Finish the whole task when back is pressed
     */
    @Override
    public void onBackPressed() {
        // Closes this activity and the ones below it in the task that share its affinity, so back
        // leaves the whole legal flow rather than returning to the caller.
        finishAffinity();
        super.onBackPressed();
    }

    /**
     * Get views from XML which needs to be updated
     */
    private void initializeViews() {
        headerTou = findViewById(R.id.update_info_title);
        nameChange = findViewById(R.id.update_info_subtitle);
        nameChangeSubtitle = findViewById(R.id.update_info_upper_text);
        acceptButton = findViewById(R.id.accept_btn);
        notNow = findViewById(R.id.not_now);
        // Only a count exactly equal to the maximum hides the option. INVISIBLE keeps its layout
        // space, so the rest of the screen does not shift.
        if(notNowOccurrence == LegalConstant.MAX_ALLOWED_NOT_NOW) {
            notNow.setVisibility(View.INVISIBLE);
        } else {
            notNow.setVisibility(View.VISIBLE);
        }

        setFont(headerTou, getString(R.string.fontCentraleSans_Book));
        setFont(nameChange, getString(R.string.fontCentraleSans_Book));
        setFont(nameChangeSubtitle, getString(R.string.fontCentraleSans_Book));
        setFont(notNow, getString(R.string.fontCentraleSans_Book));
        setFont(acceptButton, getString(R.string.fontCentraleSans_Book));
        // Bold is applied after setFont, because a later setFont call would replace the typeface
        // and drop the style.
        headerTou.setTypeface(headerTou.getTypeface(), Typeface.BOLD);
        nameChange.setTypeface(nameChange.getTypeface(), Typeface.BOLD);
    }

    /**
     * set listener for buttons
     */
    private void subscribeToListeners() {

        acceptButton.setOnClickListener(view -> {
            LegalController.getLegalControllerInstance().touAccepted();
            // Only the accept path sets TOU_ACCEPTED to true; the not-now path leaves it out, so
            // the privacy screen reads its default of false.
            Intent privacyIntent = new Intent(UpdatedConditionOfUseActivity.this, UpdatedPrivacyNoticeActivity.class);
            privacyIntent.putExtra(LegalConstant.TOU_ACCEPTED, true);
            privacyIntent.putExtra(LegalConstant.BRANDING_TYPE, brandingType);
            privacyIntent.putExtra(LegalConstant.BRAND_LOGO, brandLogoResId);
            privacyIntent.putExtra(LegalConstant.PRIVACY_URL, privacyUrl);
            startActivity(privacyIntent);
            // Must come right after startActivity so the custom enter and exit animations replace
            // the default transition.
            overridePendingTransition(R.anim.layout_enter, R.anim.layout_exit);
            // Finishing here means back on the privacy screen does not return to this screen.
            finish();
        });

        notNow.setOnClickListener(view -> {
            LegalController.getLegalControllerInstance().touNotNow();
            Intent privacyIntent = new Intent(UpdatedConditionOfUseActivity.this, UpdatedPrivacyNoticeActivity.class);
            privacyIntent.putExtra(LegalConstant.BRANDING_TYPE, brandingType);
            privacyIntent.putExtra(LegalConstant.BRAND_LOGO, brandLogoResId);
            privacyIntent.putExtra(LegalConstant.PRIVACY_URL, privacyUrl);
            startActivity(privacyIntent);
            overridePendingTransition(R.anim.layout_enter, R.anim.layout_exit);
            finish();
        });
    }

    /**
     * Make the "read the terms" phrase of the upper text a link to the terms of use
     */
    private void addLinkToText() {

        String subtitle = getResources().getString(R.string.updated_info_upper_text);
        SpannableString spannableString = new SpannableString(subtitle);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(touUrl));
                startActivity(browserIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed, and the link colour is set later through
                // setLinkTextColor.
                ds.setUnderlineText(false);
            }
        };

        String subString = getResources().getString(R.string.read_the_terms);

        try {
            // The phrase is matched case-insensitively. For example, in "Please read the terms"
            // with phrase "Read the terms", the start is 7 and the end is 7+14=21. If the phrase
            // is absent, indexOf gives -1 and setSpan throws, which is caught below.
            spannableString.setSpan(clickableSpan, subtitle.toLowerCase().indexOf(subString.toLowerCase()), subtitle.toLowerCase().indexOf(subString.toLowerCase()) + subString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (IndexOutOfBoundsException ex){
            // On a mismatch the text is still shown, only without the link.
            Log.e(TAG,subString +"is not a substring of "+subtitle);
        }
        // This is the same view as nameChangeSubtitle, because it uses the same id.
        TextView view = findViewById(R.id.update_info_upper_text);
        view.setText(spannableString);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the tapped link from flashing a background colour.
        view.setHighlightColor(Color.TRANSPARENT);
        view.setLinkTextColor(getResources().getColor(R.color.philipsBrightBlue));
    }

    /**
     * Set the font loaded from the assets to the text view
     * @param textView text view
     * @param fontName asset path of the font
     */
    public static void setFont(final TextView textView, final String fontName) {
        // Uses the controller's context rather than this activity, so the method can be static and
        // is shared in form with the privacy screen.
        textView.setTypeface(Typeface.createFromAsset(LegalController.getLegalControllerInstance().getContext().getAssets(), fontName));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super is never called, so the activity's default outside-touch handling does not run.
        // The method returns false only for a press outside the window and consumes every other
        // event.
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
        // The slop widens the window bounds. For example, with a width of 1080 and a slop of 16, x
        // = 1096 counts as inside and x = 1097 as outside; on the left, x = -17 counts as outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }
}
