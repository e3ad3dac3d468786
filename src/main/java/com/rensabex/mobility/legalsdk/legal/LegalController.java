/*
 * A lazily created singleton opens the updated conditions-of-use screen with its settings as
 * Intent extras and keeps the caller's callback. The screen's callbacks pass through this
 * controller to that callback. After privacyOkAction the singleton is cleared, so the next
 * getLegalControllerInstance starts with fresh state. showNewLegalScreen must run first, since it
 * sets both the callback and the context that the locale check reads.
 */
package com.rensabex.mobility.legalsdk.legal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.rensabex.mobility.legalsdk.R;
import com.rensabex.mobility.legalsdk.gui.UpdatedConditionOfUseActivity;

import java.util.Locale;

/**
 * Launches the legal screen and forwards its callbacks to the caller's <B>LegalControllerInterface</B>.
 */
public class LegalController implements LegalControllerInterface {

    private LegalControllerInterface legalControllerInterface = null;
    /**
     * Created on first request and set back to null by privacyOkAction.
     */
    private static LegalController legalController;
    private Context context = null;
    private Locale prevLocale = null;
    private LegalController() {
        // singleton
    }

    public static LegalController getLegalControllerInstance() {
        if (null == legalController) {
            legalController = new LegalController();
        }
        return legalController;
    }

    /**
     * Shows the legal screen.
     *
     * @param activity              : From which launch UpdatedConditionOfUseActivity
     * @param brandLogo             : Brand logo resource
     * @param touUrl                : Terms of use URL
     * @param privacyUrl            : Privacy policy URL
     * @param notNowValue           : 'Not Now' value passed to the screen
     * @param brandingType          : Branding of the screen
     * @param legalControllerInterface : Legal callback
     */
    public void showNewLegalScreen(Activity activity,
                                   int brandLogo, String touUrl, String privacyUrl,
                                   int notNowValue,
                                   BrandingType brandingType,
                                   LegalControllerInterface legalControllerInterface) {
        // The application context outlives the launching activity, so getContext and the locale
        // check still work after the screen closes.
        context = activity.getApplicationContext();
        this.legalControllerInterface = legalControllerInterface;
        Intent intent = new Intent(activity, UpdatedConditionOfUseActivity.class);
        intent.putExtra(LegalConstant.NOT_NOW_VALUE, notNowValue);
        // Sent as an int, so reordering BrandingType changes which branding the screen receives.
        intent.putExtra(LegalConstant.BRANDING_TYPE, brandingType.ordinal());
        intent.putExtra(LegalConstant.BRAND_LOGO, brandLogo);
        intent.putExtra(LegalConstant.TOU_URL, touUrl);
        intent.putExtra(LegalConstant.PRIVACY_URL, privacyUrl);
        activity.startActivity(intent);
        // Called right after startActivity, so these enter and exit animations apply to this
        // screen transition.
        activity.overridePendingTransition(R.anim.layout_enter, R.anim.layout_exit);
    }

    @Override
    public void touNotNow() {
        legalControllerInterface.touNotNow();
    }

    @Override
    public void touAccepted() {
        legalControllerInterface.touAccepted();
    }

    @Override
    public void privacyOkAction() {
        legalControllerInterface.privacyOkAction();
        // Drops the singleton, so the stored callback, context and previous locale are all
        // discarded.
        legalController = null;
    }

    public Context getContext() {
        return context;
    }

    /**
     * API 24 and later have a locale list, and its first entry is used; older versions read the
     * single configuration locale.
     */
    private Locale getCurrentLocale() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            //noinspection deprecation
            return context.getResources().getConfiguration().locale;
        }
    }

    /**
     * Compares only country codes. For example, the first call stores a US locale and returns
     * false. If a later call sees FR, it returns true and clears the stored locale. The call after
     * that stores FR and returns false.
     */
    public boolean isLocaleChanged() {
        if (prevLocale == null) {
            prevLocale = getCurrentLocale();
        } else {
            if (!prevLocale.getCountry().equalsIgnoreCase(getCurrentLocale().getCountry())) {
                prevLocale = null;
                return true;
            }
        }

        return false;
    }
}
