/*
 * Holds the attributes of one fixture type as Gson maps them: every field is bound to a fixed
 * snake_case JSON key by @SerializedName and marked @Expose, so it is read and written even by a
 * Gson built with excludeFieldsWithoutExposeAnnotation(). The getters and setters just copy
 * values, with no checks.
 */
package com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FixtureTypeAttributes {
    /**
     * The JSON key, not the Java name, decides the mapping, so a field can be renamed freely, but
     * changing the key string stops it from reading server data.
     */
    @SerializedName("uid_12nc")
    @Expose
    private String idLuminaire12Nc;

    @SerializedName("commercial_name")
    @Expose
    private String deviceName;

    /**
     * These are primitive ints: a missing key leaves 0, and Gson rejects a fractional JSON number
     * such as 1.5 here rather than rounding it.
     */
    @SerializedName("min_lumen_output")
    @Expose
    private int minLumenOutput;

    @SerializedName("max_lumen_output")
    @Expose
    private int maxLumenOutput;

    /**
     * Held as a float, so a fractional power value is kept, within float precision.
     */
    @SerializedName("nominal_power")
    @Expose
    private float nominalPower;

    @SerializedName("nominal_aoc")
    @Expose
    private int nominalAOC;

    @SerializedName("variant")
    @Expose
    private int imageId;

    @SerializedName("version")
    @Expose
    private String luminaireVersion;


    /**
     * Timestamps stay raw strings with no parsing here, so their format is whatever the JSON
     * carries.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("updated")
    @Expose
    private String updated;


    public String getIdLuminaire12Nc() {
        return idLuminaire12Nc;
    }

    public void setIdLuminaire12Nc(String idLuminaire12Nc) {
        this.idLuminaire12Nc = idLuminaire12Nc;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getMinLumenOutput() {
        return minLumenOutput;
    }

    public void setMinLumenOutput(int minLumenOutput) {
        this.minLumenOutput = minLumenOutput;
    }

    public int getMaxLumenOutput() {
        return maxLumenOutput;
    }

    public void setMaxLumenOutput(int maxLumenOutput) {
        this.maxLumenOutput = maxLumenOutput;
    }

    public float getNominalPower() {
        return nominalPower;
    }

    public void setNominalPower(float nominalPower) {
        this.nominalPower = nominalPower;
    }

    public int getNominalAOC() {
        return nominalAOC;
    }

    public void setNominalAOC(int nominalAOC) {
        this.nominalAOC = nominalAOC;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public String getLuminaireVersion() {
        return luminaireVersion;
    }

    public void setLuminaireVersion(String luminaireVersion) {
        this.luminaireVersion = luminaireVersion;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }
}
