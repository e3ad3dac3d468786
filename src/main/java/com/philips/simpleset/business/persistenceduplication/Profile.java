/*
 * Abstract base for persisted feature profiles, holding database and foreign keys, feature type,
 * name, location, unique id, last-write time, deletion flag, profile id and pending row id.
 * Subclasses supply the device name and the step that fills their own fields from device data
 * handlers. Each constructor first sets default name, location, profile id and last-write time,
 * and the full constructor then overwrites these with its arguments.
 */
package com.philips.simpleset.business.persistenceduplication;

import com.example.com.fieldsdk.core.features.DataHandler;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public abstract class Profile {

    private long databaseId;
    private long foreignKey;
    private Feature featureType = Feature.UNKNOWN;
    private String name;
    private String uniqueId;
    private String location;
    private Calendar lastWrite;
    private boolean isProfileDeleted;
    /**
     * Set to -999 by each constructor until setProfileID replaces it.
     */
    private int profileID;
    /**
     * Starts at -1 until setPendingRowId is called.
     */
    private long pendingRowId = -1;

    public Profile(long databaseId, long foreignKey, Feature feature, String name, String location, Calendar lastWrite) {
        this.name = "";
        this.location = "";
        this.profileID = -999;
        this.lastWrite = IsoDateTimeHelper.getCurrentIsoDateTime();
        this.databaseId = databaseId;
        this.foreignKey = foreignKey;
        this.featureType = feature;
        // The arguments replace the defaults set above, so a null name, location or lastWrite
        // stays null.
        this.name = name;
        this.location = location;
        this.lastWrite = lastWrite;

    }

    public abstract String getDeviceName();

    public Profile(List<DataHandler> dataHandlers) {
        this.name = "";
        this.location = "";
        this.profileID = -999;
        this.lastWrite = IsoDateTimeHelper.getCurrentIsoDateTime();
        // The abstract method runs here, before any subclass field initializers or constructor
        // body, so an override sees subclass fields still at their defaults.
        this.updatePersistableFieldsBasedOnFeatures(dataHandlers);
    }

    public Profile() {
        this.name = "";
        this.location = "";
        this.profileID = -999;
        this.lastWrite = IsoDateTimeHelper.getCurrentIsoDateTime();
        // Replaces the value above with a new calendar for the current time in the default time
        // zone and locale.
        this.lastWrite = GregorianCalendar.getInstance();
    }


    protected abstract void updatePersistableFieldsBasedOnFeatures(List<DataHandler> dataHandlers);

    public Feature getFeatureType() {
        return featureType;
    }

    public void setFeatureType(Feature featureType){
        this.featureType = featureType;
    }

    public long getDatabaseId() {
        return this.databaseId;
    }

    public void setDatabaseId(long id) {
        this.databaseId = id;
    }

    public long getForeignKey() {
        return foreignKey;
    }

    public void setForeignKey(long foreignKey) {
        this.foreignKey = foreignKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Calendar getLastWriteAsCalendar() {
        return this.lastWrite;
    }

    public long getLastWriteAsSeconds() {
        // Truncating division: 1500 ms gives 1 second; a null lastWrite throws
        // NullPointerException.
        return this.lastWrite.getTimeInMillis() / 1000;
    }

    public void setLastWrite(Calendar calendar) {
        this.lastWrite = calendar;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getProfileID() {
        return profileID;
    }

    public void setProfileID(int profileID) {
        this.profileID = profileID;
    }

    public boolean isProfileDeleted() {
        return isProfileDeleted;
    }

    public void setProfileDeleted(boolean profileDeleted) {
        isProfileDeleted = profileDeleted;
    }

    public long getPendingRowId() {
        return pendingRowId;
    }

    public void setPendingRowId(long pendingRowId) {
        this.pendingRowId = pendingRowId;
    }
}
