/*
 * Shows saved profiles with name, location, device description and last write time, and passes
 * taps on to a Listener. The adapter keeps its own list, which starts as a copy of the
 * constructor's list and is later replaced by the sorted result of addProfilesList. An editMode
 * flag decides for each row whether the arrow or the edit and delete buttons are visible. A single
 * click handler reads the row's Profile from the clicked view's tag before calling the Listener.
 */
package com.philips.simpleset.gui.adapters.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.philips.simpleset.NfcAppApplication;
import com.philips.simpleset.R;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.business.persistenceduplication.SimpleSensorProfile;
import com.philips.simpleset.storage.profile.TledProfile;
import com.philips.simpleset.util.AppUtils;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;
import com.philips.simpleset.util.RegionalDifferenceTextInterpreter;
import com.philips.simpleset.util.SubAppType;
import com.philips.simpleset.view.PhilipsTextView;

import java.util.ArrayList;
import java.util.List;

public class RecentProfilesAdapter extends ArrayAdapter<Profile>
{
    private final Context context;
    /**
     * Backing list for getCount and getView. It is distinct from the list handed to ArrayAdapter,
     * so new data comes in through addProfilesList.
     */
    private List<Profile> recentProfiles;

    private LayoutInflater inflater;

    /**
     * When true, rows show edit and delete buttons, and tapping the row body does nothing.
     */
    private boolean editMode = false;

    private Listener listener;

    /**
     * Callbacks for the three row actions. Each receives the Profile bound to the tapped view.
     */
    public interface Listener {
        void onRecentProfileSelected(Profile profile);
        void onRecentProfileDelete(Profile profile);
        void onRecentProfileEdit(Profile profile);
    }

    public RecentProfilesAdapter(Context context, int layoutResourceId, List<Profile> objects, Listener listener)
    {
        super(context, layoutResourceId, objects);

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        // Copies the given profiles so that later changes to the caller's list do not alter the
        // rows.
        recentProfiles = new ArrayList<Profile>();
        recentProfiles.addAll(objects);

        this.listener = listener;

        setEditMode(false);
    }
    
    public void addProfilesList(List<Profile> profiles)
    {
        // Empties the current list, swaps in the list returned by AppUtils.sortProfiles, and then
        // asks the view to rebind.
        recentProfiles.clear();
        recentProfiles = AppUtils.sortProfiles(profiles);
        notifyDataSetChanged();    	
    }

    /**
     * Only stores the flag. Rows show the new mode when they are next bound, for example after
     * notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount()
    {
        return recentProfiles.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // Views without a holder tag are inflated afresh, so the cast in the else branch only sees
        // rows built here.
        if (convertView == null || convertView.getTag() == null)
        {
            convertView = inflater.inflate(R.layout.saved_profile_item, parent, false);

            holder = new ViewHolder();

            holder.profileLayout          = (RelativeLayout) convertView.findViewById(R.id.saved_profile_profile_button);
            holder.arrow                  = (ImageView) convertView.findViewById(R.id.saved_profile_arrow);
            holder.editModeButtonsLayout  = (RelativeLayout) convertView.findViewById(R.id.saved_profile_edit_mode_buttons);
            holder.editButton             = (ImageButton) convertView.findViewById(R.id.saved_profile_edit_button);
            holder.deleteButton           = (ImageButton) convertView.findViewById(R.id.saved_profile_delete_button);
            holder.profileName            = (PhilipsTextView) convertView.findViewById(R.id.profile_name_label);
            holder.profileLocation        = (PhilipsTextView) convertView.findViewById(R.id.profile_location_label);
            holder.deviceType             = (PhilipsTextView) convertView.findViewById(R.id.profile_device_name_label);
            holder.lastWriteTimestamp     = (PhilipsTextView) convertView.findViewById(R.id.profile_last_used_label);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }

        Profile profile = recentProfiles.get(position);

        // The Profile is set as the tag on every bind because recycled rows move between
        // positions, and the click handler reads this tag to know which profile was tapped.
        holder.profileLayout.setTag(profile);
        holder.profileLayout.setOnClickListener(OnClickListenerImpl);

        holder.arrow.setVisibility(editMode ? View.GONE : View.VISIBLE);

        holder.editModeButtonsLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // The edit and delete buttons get tags and the handler only in edit mode; outside it they
        // are GONE and cannot be tapped.
        if (editMode)
        {
            holder.editButton.setTag(profile);
            holder.editButton.setOnClickListener(OnClickListenerImpl);

            holder.deleteButton.setTag(profile);
            holder.deleteButton.setOnClickListener(OnClickListenerImpl);
        }

        holder.profileName.setText(profile.getName());
        holder.profileLocation.setText(profile.getLocation());
        
        
        
        // TLED profiles are cast to TledProfile and show the localized name of their device type.
        // This relies on getFeatureType matching the concrete class.
        if(profile.getFeatureType() == Feature.TLED) {
        	holder.deviceType.setText(context.getString(((TledProfile)profile).getDeviceType().toStringId()));
        } else {
            // For the three listed sub-app types, the text is the interpreted device name, a space
            // and the SNS type, which requires the profile to be a SimpleSensorProfile. Other
            // sub-apps show the interpreted name alone.
            if ((NfcAppApplication.getCurrentSubAppType() == SubAppType.IRAPP) ||
                    (NfcAppApplication.getCurrentSubAppType() == SubAppType.TUNABLE_WHITE_SYSTEM_APP)||
                    (NfcAppApplication.getCurrentSubAppType() == SubAppType.EASYAIR_INDUSTRY_IR_APP)) {
                holder.deviceType.setText(RegionalDifferenceTextInterpreter.interpretText(
                        NfcAppApplication.getPreferences(). getAppInternalVersionPreference(),profile.getDeviceName())+ " " + ((SimpleSensorProfile) profile).getSNSType());
            }else {
                holder.deviceType.setText(RegionalDifferenceTextInterpreter.interpretText(
                        NfcAppApplication.getPreferences().getAppInternalVersionPreference(), profile.getDeviceName()));
            }
        }


        holder.lastWriteTimestamp.setText(IsoDateTimeHelper.convertCalendarToDisplayableString(profile.getLastWriteAsCalendar()));

        return convertView;
    }

    private View.OnClickListener OnClickListenerImpl = new View.OnClickListener()
    {
		@Override
		public void onClick(View view)
        {
			Profile profile = (Profile) view.getTag();

			// Clicks are ignored when there is no listener or the view carries no Profile tag.
			if (listener == null || profile == null)
				return ;

            switch (view.getId())
            {
                // In edit mode a tap on the row body is dropped, so only the edit and delete
                // buttons act.
                case R.id.saved_profile_profile_button :
                    if (!editMode)
                        listener.onRecentProfileSelected(profile);
                    break;

                case R.id.saved_profile_delete_button :
                    listener.onRecentProfileDelete(profile);
                    break;

                case R.id.saved_profile_edit_button :
                    listener.onRecentProfileEdit(profile);
                    break;
            }
		}
	};

    private static class ViewHolder
    {
        RelativeLayout profileLayout;
        ImageView arrow;

        RelativeLayout editModeButtonsLayout;
        ImageButton editButton;
        ImageButton deleteButton;

        PhilipsTextView profileName;
        PhilipsTextView profileLocation;
        PhilipsTextView deviceType;
        PhilipsTextView lastWriteTimestamp;
    }
}
