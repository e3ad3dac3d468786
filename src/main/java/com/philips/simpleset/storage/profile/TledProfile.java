/*
 * Holds the TLED settings of one driver as a Profile subtype: product and identification ids,
 * brand and model, TLED count, wiring method, AOC value, driver name and device type. The
 * constructor without arguments starts an empty profile stamped with the current time. The full
 * constructor rebuilds a profile from known values, including a caller-supplied timestamp. The
 * base class then reads the feature type and device name through the overrides at the end.
 */
package com.philips.simpleset.storage.profile;

import com.example.com.fieldsdk.core.capability.DeviceProperties;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.philips.simpleset.business.persistenceduplication.Profile;
import com.philips.simpleset.util.Feature;
import com.philips.simpleset.util.IsoDateTimeHelper;

import java.util.Calendar;
import java.util.List;

/**
 * Profile holding the TLED configuration of a driver.
 */

public class TledProfile extends Profile {


    /**
     * Left at 0 by the constructor without arguments until setTledDriverCombinationId is called;
     * the full constructor takes it from its caller.
     */
    private long tledDriverCombinationId;

    private String projectId;

    private String idProduct12NC;

    private String idTledIdentification;

    private String driverName;

    private String tledModel;

    private String tledBrand;

    private int numberTleds;

    private int wiringMethod;

    private int aocValue;

    private DeviceProperties.DeviceType deviceType;

    public TledProfile() {
        super();
        // Stamps the last write with the current ISO date-time when the object is built, so a new
        // profile has a timestamp even before any setter runs.
        super.setLastWrite(IsoDateTimeHelper.getCurrentIsoDateTime());
        setFeatureType(Feature.TLED);
    }

    /**
     * Note the argument order: location comes before profileName here, but super takes profileName
     * before location, so swapping them at a call site would silently exchange the two values.
     * tledModel and idTledIdentification are not parameters and stay null until their setters are
     * called.
     */
    public TledProfile(long id, long profileForeignKey, long tledDriverCombinationId, String idProduct12NC,  String driverName, String tledBrand, int numberTleds, int wiringMethod, int aocValue, String location, String profileName, String projectId, Calendar lastWriteTimestamp ,DeviceProperties.DeviceType deviceType) {
        super(id, profileForeignKey, Feature.TLED, profileName, location, lastWriteTimestamp);
        this.tledDriverCombinationId = tledDriverCombinationId;
        this.projectId = projectId;
        this.deviceType=deviceType;
        this.idProduct12NC=idProduct12NC;
        this.tledBrand=tledBrand;
        this.numberTleds=numberTleds;
        this.wiringMethod=wiringMethod;
        this.aocValue=aocValue;
        // getDeviceName returns this value.
        this.driverName=driverName;
    }

    public long getTledDriverCombinationId() {
        return tledDriverCombinationId;
    }

    public void setTledDriverCombinationId(long tledDriverCombinationId) {
        this.tledDriverCombinationId = tledDriverCombinationId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getIdProduct12NC() {
        return idProduct12NC;
    }

    public void setIdProduct12NC(String id) {
        this.idProduct12NC = id;
    }

    public String getTledModel() {
        return tledModel;
    }

    public void setTledModel(String name) {
        this.tledModel = name;
    }

   public String getTledBrand() {
        return tledBrand;
    }

    public void setTledBrand(String brand) {
        this.tledBrand = brand;
    }


    public int getNumberTleds() {
        return numberTleds;
    }

    public void setNumberTleds(int numberLeds) {
        this.numberTleds = numberLeds;
    }


    public int getWiringMethod() {
        return wiringMethod;
    }

    public void setWiringMethod(int wiring) {
        this.wiringMethod = wiring;
    }

    public int getAocValue() {
        return aocValue;
    }

    public void setAocValue(int aoc) {
        this.aocValue = aoc;
    }

    public String getIdTledIdentification() {
        return idTledIdentification;
    }

    public void setIdTledIdentification(String tledid) {
        this.idTledIdentification = tledid;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public DeviceProperties.DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceProperties.DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    protected void updatePersistableFieldsBasedOnFeatures(List<DataHandler> liveSetAvailableHandlers) {
    }

    @Override
    public String toString() {
        // Prints the timestamp through getLastWriteAsSeconds and shows fields that were never set
        // as null, or as 0 for the int fields.
        return "TledProfile{" +
                "location='" + getLocation() + '\'' +
                ", profileName='" + getName() + '\'' +
                ", projectId='" + projectId + '\'' +
                ", lastWriteTimeStamp=" + getLastWriteAsSeconds() +
                ", deviceType=" + deviceType +
                ", idProduct12NC='" + idProduct12NC + '\'' +
                ", idTledIdentification='" + idTledIdentification + '\'' +
                ", tledModel='" + tledModel + '\'' +
                ", tledBrand='" + tledBrand + '\'' +
                ", numberTleds=" + numberTleds +
                ", wiringMethod=" + wiringMethod +
                ", aocValue=" + aocValue +
                ", driverName='" + driverName + '\'' +
                '}';
    }

    @Override
    public Feature getFeatureType() {
        // Returns the TLED constant directly rather than any value kept by the base class, so
        // setFeatureType on this profile does not change what this method reports.
        return Feature.TLED;
    }

    @Override
    public String getDeviceName() {
        // Returns null for a profile built without arguments until setDriverName has been called.
        return driverName;
    }

}
