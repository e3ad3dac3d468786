package com.philips.simpleset.gui.about;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.philips.simpleset.R;
import com.philips.simpleset.gui.MainActivity;
import com.philips.simpleset.gui.MainActivityFragment;
import com.philips.simpleset.gui.customactionbar.CustomActionBarCallBack;
import com.philips.simpleset.gui.navigation.NavigationHelper;
import com.philips.simpleset.tracking.TrackerCallBack;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.Calendar;

public class AboutFragment extends MainActivityFragment {

	/**
	 * Page name passed to every tracking call from this screen, so the visit and all three link
	 * taps are grouped under one page.
	 */
	private static final String PAGE = "about";

	private TrackerCallBack trackerCallBack;
	private CustomActionBarCallBack customActionBarCallBack;

	private PhilipsTextView acceptedTermsAndConditionsLink;
	private PhilipsTextView privacyPolicyLink;
	private PhilipsTextView productSecurityLink;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.about_fragment, container, false);

		TextView versionNumber = (TextView) rootView.findViewById(R.id.versionNumber);
		// The version resource is a format string, and the fixed literal is substituted into its
		// placeholder.
		versionNumber.setText(String.format((String) getText(R.string.version), "1.1.0.0 (51.37941)"));
		
		final Calendar c = Calendar.getInstance();
		
		TextView copyright = (TextView) rootView.findViewById(R.id.copyrightText);
		copyright.setText(
				String.format((String) getText(R.string.copyright_text), c.get(Calendar.YEAR))
                );

		acceptedTermsAndConditionsLink = (PhilipsTextView) rootView.findViewById(R.id.termsAndConditionsLink);
		// A transparent highlight stops a tapped link from being tinted, and LinkMovementMethod
		// makes links inside the text respond to taps. The same three steps are repeated for the
		// other two links.
		acceptedTermsAndConditionsLink.setHighlightColor(Color.TRANSPARENT);
		acceptedTermsAndConditionsLink.setMovementMethod(LinkMovementMethod.getInstance());
		acceptedTermsAndConditionsLink.setLinkTextColor(getResources().getColor(R.color.white));

		privacyPolicyLink = (PhilipsTextView) rootView.findViewById(R.id.privacyPolicyLink);
		privacyPolicyLink.setHighlightColor(Color.TRANSPARENT);
		privacyPolicyLink.setMovementMethod(LinkMovementMethod.getInstance());
		privacyPolicyLink.setLinkTextColor(getResources().getColor(R.color.white));

		productSecurityLink = (PhilipsTextView) rootView.findViewById(R.id.product_security_link);
		productSecurityLink.setHighlightColor(Color.TRANSPARENT);
		productSecurityLink.setMovementMethod(LinkMovementMethod.getInstance());
		productSecurityLink.setLinkTextColor(getResources().getColor(R.color.white));

		// The cast assumes this fragment is hosted by MainActivity; any other host throws
		// ClassCastException here.
		NavigationHelper navigationHelper = ((MainActivity) getActivity()).getNavigationHelper();
		trackerCallBack = navigationHelper.getTrackerCallBack();
		customActionBarCallBack = navigationHelper.getActionBarCallBack();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Depends on trackerCallBack having been set in onCreateView, which runs before this
		// method.
		trackerCallBack.trackPageVisit(PAGE);
		customActionBarCallBack.setActionBarSettings(true, false, true, getString(R.string.about));
		subscribeToListeners();
	}
	
	/**
	 * Attaches one listener per link, each sending a distinct label under the same page name;
	 * navigation itself comes from the movement method set in onCreateView.
	 */
	private void subscribeToListeners() {

		acceptedTermsAndConditionsLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackerCallBack.trackUserInteraction(PAGE, "terms and conditions");
			}
		});
		
		privacyPolicyLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackerCallBack.trackUserInteraction(PAGE, "privacy policy");
			}
		});

		productSecurityLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackerCallBack.trackUserInteraction(PAGE, "product security");
			}
		});
	}
}
