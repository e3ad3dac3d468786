/*
 * Carries the settings of a programming profile as an Upload that Gson can serialize. It covers
 * lumen range, AOC, sensor LED, occupancy and daylight sensing, timing values, background level,
 * ALO, group behaviour, eco level and the product and luminaire ids. The annotated fields go out
 * under their @SerializedName keys. Several keys differ from the Java names, and some begin with a
 * lowercase letter, so a key must be matched exactly and not inferred from the field. Five fields
 * have no annotations and serve as local profile bookkeeping: deleted flag, type, database id,
 * profile id and sensor type. A Gson instance that keeps only exposed fields leaves them out.
 */
package com.philips.simpleset.persistence.upload.uploadobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadProgrammingData extends Upload
{

	@Expose
	@SerializedName("ConfigDateTime")
	private String configurationDateTime = "";
	@Expose
	@SerializedName("DeviceName")
	private String deviceName = "";
	@Expose
	@SerializedName("MinLumenOutput")
	private int minLumenOutput;
	@Expose
	@SerializedName("MaxLumenOutput")
	private int maxLumenOutput;
	@Expose
	@SerializedName("DALIPsuEnabled")
	private boolean daliPsuEnabled;
	@Expose
	@SerializedName("AocEnabled")
	private boolean aocEnabled;
	@Expose
	@SerializedName("AocValue")
	private int aocValue;
	@Expose
	@SerializedName("SensorLedEnabled")
	private boolean sensorLedEnabled;
	/**
	 * Sent as "OccupancySensingEnabled", not under the field name.
	 */
	@Expose
	@SerializedName("OccupancySensingEnabled")
	private boolean occupancyEnabled;
	/**
	 * The field name differs from the key "DaylightSensingEnabled" it is sent under.
	 */
	@Expose
	@SerializedName("DaylightSensingEnabled")
	private boolean daylightBasedLightControl;
	/**
	 * The field name ends in Percentage, but the key is "FieldTaskTuning". The value is stored as
	 * given.
	 */
	@Expose
	@SerializedName("FieldTaskTuning")
	private int fieldTaskTuningPercentage;
	@Expose
	@SerializedName("HoldTime")
	private int holdTime;
	@Expose
	@SerializedName("ProlongTime")
	private int prolongTime;
	/**
	 * The key is spelled "BackGroundLevel" with a capital G, and this spelling is what gets
	 * written.
	 */
	@Expose
	@SerializedName("BackGroundLevel")
	private int backgroundLightLevel;
	/**
	 * Despite its Java name, this value goes out under the key "GraceTime".
	 */
	@Expose
	@SerializedName("GraceTime")
	private int graceFading;
	/**
	 * Sent as "AloPerc". The separate boolean aloEnabled below carries whether ALO is on.
	 */
	@Expose
	@SerializedName("AloPerc")
	private int aloValue;
	@Expose
	@SerializedName("AloEnabled")
	private boolean aloEnabled;
	@Expose
	@SerializedName("IdProduct12Nc")
	private String product12Nc = "";
	@Expose
	@SerializedName("ProfileName")
	private String profileName = "";
	/**
	 * This key starts with a lowercase "i", unlike "IdProduct12Nc" above, so the two ids follow
	 * different key styles.
	 */
	@Expose
	@SerializedName("idLuminaire12Nc")
	private String idLuminaire12Nc = "";
	/**
	 * Lowercase key. Also the only float setting, so fractional watt values are kept.
	 */
	@Expose
	@SerializedName("powerAfterLumenSelect")
    private float powerAfterLumenSelect;
	@Expose
	@SerializedName("LumenValue")
    private int lumenValue;
	@Expose
	@SerializedName("DdoEnable")
    private boolean ddoEnable;
	@Expose
	@SerializedName("DdsEnable")
    private boolean ddsEnable;
    /**
     * Its accessors are named isGroupOccupancySharing and setGroupOccupancySharing, matching
     * neither this field nor its key.
     */
    @Expose
    @SerializedName("OccSharingEnabled")
    private boolean occSharingEnabled;
    /**
     * The Java name uses "Behavior", but the key keeps the spelling "GroupLightBehaviour".
     */
    @Expose
    @SerializedName("GroupLightBehaviour")
    private int groupLightBehavior;
    @Expose
    @SerializedName("DwellTimeEnabled")
    private boolean dwellTimeEnabled;
    /**
     * This key and "ecoOnLevel" below both begin with a lowercase letter.
     */
    @Expose
    @SerializedName("occupancyMode")
    private int occupancyMode;
    @Expose
    @SerializedName("ecoOnLevel")
    private int ecoOnLevel;

	/**
	 * These four fields and sensorType below have no annotations, so they are never written under
	 * a JSON key.
	 */
	private boolean isProfileDeleted;
	private String profileType;
	private long dbIdOfProfile;
	/**
	 * Starts at -999 rather than 0 and keeps that value until setProfileId is called.
	 */
	private int profileId = -999;

	/**
	 * Exposed and sent as "LuminaireVersion", even though it sits among the unannotated
	 * bookkeeping fields.
	 */
	@Expose
	@SerializedName("LuminaireVersion")
	private String luminaireVersion = "";
	/**
	 * Unlike luminaireVersion above, this field has no annotation and no default, so it stays null
	 * until it is set.
	 */
	private String sensorType;

	public String getProduct12Nc()
	{
		return product12Nc;
	}

	public void setProduct12Nc(String product12Nc)
	{
		this.product12Nc = product12Nc;
	}

	public String getConfigurationDateTime()
	{
		return configurationDateTime;
	}

	public void setConfigurationDateTime(String configurationDateTime)
	{
		this.configurationDateTime = configurationDateTime;
	}

	public String getProfileName()
	{
		return profileName;
	}

	public void setProfileName(String profileName)
	{
		this.profileName = profileName;
	}

	public String getDeviceName()
	{
		return deviceName;
	}

	public void setDeviceName(String deviceName)
	{
		this.deviceName = deviceName;
	}

	public int getMinLumenOutput()
	{
		return minLumenOutput;
	}

	public void setMinLumenOutput(int minLumenOutput)
	{
		this.minLumenOutput = minLumenOutput;
	}

	public int getMaxLumenOutput()
	{
		return maxLumenOutput;
	}

	public void setMaxLumenOutput(int maxLumenOutput)
	{
		this.maxLumenOutput = maxLumenOutput;
	}

	public boolean isDaliPsuEnabled()
	{
		return daliPsuEnabled;
	}

	public void setDaliPsuEnabled(boolean daliPsuEnabled)
	{
		this.daliPsuEnabled = daliPsuEnabled;
	}

	public boolean isAocEnabled()
	{
		return aocEnabled;
	}

	public void setAocEnabled(boolean aocEnabled)
	{
		this.aocEnabled = aocEnabled;
	}

	public int getAocValue()
	{
		return aocValue;
	}

	public void setAocValue(int aocValue)
	{
		this.aocValue = aocValue;
	}

	public boolean isSensorLedEnabled()
	{
		return sensorLedEnabled;
	}

	public void setSensorLedEnabled(boolean sensorLedEnabled)
	{
		this.sensorLedEnabled = sensorLedEnabled;
	}

	public boolean isOccupancyEnabled()
	{
		return occupancyEnabled;
	}

	public void setOccupancyEnabled(boolean occupancyEnabled)
	{
		this.occupancyEnabled = occupancyEnabled;
	}

	public boolean isDaylightBasedLightControl()
	{
		return daylightBasedLightControl;
	}

	public void setDaylightBasedLightControl(boolean daylightBasedLightControl)
	{
		this.daylightBasedLightControl = daylightBasedLightControl;
	}

	public int getFieldTaskTuningPercentage()
	{
		return fieldTaskTuningPercentage;
	}

	public void setFieldTaskTuningPercentage(int fieldTaskTuningPercentage)
	{
		this.fieldTaskTuningPercentage = fieldTaskTuningPercentage;
	}

	public int getHoldTime()
	{
		return holdTime;
	}

	public void setHoldTime(int holdTime)
	{
		this.holdTime = holdTime;
	}

	public int getProlongTime()
	{
		return prolongTime;
	}

	public void setProlongTime(int prolongTime)
	{
		this.prolongTime = prolongTime;
	}

	public int getBackgroundLightLevel()
	{
		return backgroundLightLevel;
	}

	public void setBackgroundLightLevel(int backgroundLightLevel)
	{
		this.backgroundLightLevel = backgroundLightLevel;
	}

	public int getGraceFading()
	{
		return graceFading;
	}

	public void setGraceFading(int graceFading)
	{
		this.graceFading = graceFading;
	}

	public int getAloValue()
	{
		return aloValue;
	}

	public void setAloValue(int aloValue)
	{
		this.aloValue = aloValue;
	}

	public boolean isAloEnabled()
	{
		return aloEnabled;
	}

	public void setAloEnabled(boolean aloEnabled)
	{
		this.aloEnabled = aloEnabled;
	}

	public String getIdLuminaire12Nc()
	{
		return idLuminaire12Nc;
	}

	public void setIdLuminaire12Nc(String idLuminaire12Nc)
	{
		this.idLuminaire12Nc = idLuminaire12Nc;
	}

	public String getLuminaireVersion()
	{
		return luminaireVersion;
	}

	public void setLuminaireVersion(String luminaireVersion)
	{
		this.luminaireVersion = luminaireVersion;
	}

    public float getPowerAfterLumenSelect() {
        return powerAfterLumenSelect;
    }

    public void setPowerAfterLumenSelect(float powerAfterLumenSelect) {
        this.powerAfterLumenSelect = powerAfterLumenSelect;
    }

    public int getLumenValue() {
        return lumenValue;
    }

    public void setLumenValue(int lumenValue) {
        this.lumenValue = lumenValue;
    }

    /**
     * Uses setX/isX accessor names rather than the get form used by the int fields.
     */
    public void setDdoEnable(boolean argDdoEnable)
    {
        this.ddoEnable=argDdoEnable;
    }

    public boolean isDdoEnable() {
        return ddoEnable;
    }

    public void setDdsEnable(boolean argDdsEnable)
    {
        this.ddsEnable=argDdsEnable;
    }

    public boolean isDdsEnable() {
        return ddsEnable;
    }

    /**
     * Reads occSharingEnabled, the field that is sent under the key "OccSharingEnabled".
     */
    public boolean isGroupOccupancySharing()
    {
        return occSharingEnabled;
    }

    public void setGroupOccupancySharing(boolean occupancySharingEnabled)
    {
        this.occSharingEnabled = occupancySharingEnabled;
    }

    public int getGroupLightBehavior()
    {
        return groupLightBehavior;
    }

    public void setGroupLightBehavior(int groupLightBehavior)
    {
        this.groupLightBehavior = groupLightBehavior;
    }

    public boolean isDwellTimeEnabled()
    {
        return dwellTimeEnabled;
    }

    public void setDwellTimeEnabled(boolean dwellTimeEnabled)
    {
        this.dwellTimeEnabled = dwellTimeEnabled;
    }

    public int getOccupancyMode()
    {
        return occupancyMode;
    }

    public void setOccupancyMode(int occupancyMode)
    {
        this.occupancyMode = occupancyMode;
    }

    public int getEcoOnLevel()
    {
		return ecoOnLevel;
	}

	public void setEcoOnLevel(int ecoOnLevel)
	{
		this.ecoOnLevel = ecoOnLevel;
	}

	public String getProfileType() {
		return profileType;
	}

	public void setProfileType(String profileType) {
		this.profileType = profileType;
	}

	public int getProfileId() {
		return profileId;
	}

	public void setProfileId(int profileId) {
		this.profileId = profileId;
	}

	/**
	 * The field itself is also named isProfileDeleted, so the getter and the field share one name.
	 */
	public boolean isProfileDeleted() {
		return isProfileDeleted;
	}

	public void setProfileDeleted(boolean isProfileDeleted) {
		this.isProfileDeleted = isProfileDeleted;
	}

	public long getDbIdOfProfile() {
		return dbIdOfProfile;
	}

	public void setDbIdOfProfile(long dbIdOfProfile) {
		this.dbIdOfProfile = dbIdOfProfile;
	}

	public String getSensorType() {
		return sensorType;
	}

	public void setSensorType(String sensorType) {
		this.sensorType = sensorType;
	}
}
