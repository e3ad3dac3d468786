/*
 * Describes a luminaire type as a Gson-mapped record: 12NC id, configuration time, device name,
 * version, lumen output range, nominal power, nominal AOC and image id, plus a lumen/watt
 * correction table. Each annotated field is read from and written to the JSON key in its
 * @SerializedName, which need not match the Java name. The String fields start as "" and the
 * numbers as 0, so an object that is only partly filled still returns non-null strings unless a
 * setter or JSON sets null. The setters store what they are given with no range checks, so nothing
 * keeps the minimum lumen output at or below the maximum.
 */
package com.philips.simpleset.persistence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Luminaire type.
 */
public class LuminaireType
{
    @Expose
    @SerializedName("IdLuminaire12NC")
    private String idLuminaire12NC = "";

    @Expose
    @SerializedName("ConfigDateTime")
    private String configDateTime = "";

    @Expose
    @SerializedName("DeviceName")
    private String deviceName = "";

    @Expose
    @SerializedName("LuminaireVersion")
    private String luminaireVersion = "";

    @Expose
    @SerializedName("MinLumenOutput")
    private int minLumenOutput;

    @Expose
    @SerializedName("MaxLumenOutput")
    private int maxLumenOutput;

    @Expose
    @SerializedName("NominalPower")
    private float nominalPower;

    @Expose
    @SerializedName("NominalAOC")
    private int nominalAOC;

    private LuminaireTypeCorrectionTable correctionTable;

    @Expose
    @SerializedName("ImageId")
    private int imageId;

    public String getConfigDateTime()
    {
        return configDateTime;
    }

    public void setConfigDateTime(String configDateTime)
    {
        this.configDateTime = configDateTime;
    }

    public String getIdLuminaire12NC()
    {
        return idLuminaire12NC;
    }

    public void setIdLuminaire12NC(String idLuminaire12NC)
    {
        this.idLuminaire12NC = idLuminaire12NC;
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

    public float getNominalPower()
    {
        return nominalPower;
    }

    public void setNominalPower(float nominalPower)
    {
        this.nominalPower = nominalPower;
    }

    public int getNominalAOC()
    {
        return nominalAOC;
    }

    public void setNominalAOC(int nominalAOC)
    {
        this.nominalAOC = nominalAOC;
    }

    public LuminaireTypeCorrectionTable getCorrectionTable()
    {
        return correctionTable;
    }

    public void setCorrectionTable(LuminaireTypeCorrectionTable correctionTable)
    {
        this.correctionTable = correctionTable;
    }

    public int getImageId()
    {
        return imageId;
    }

    public void setImageId(int imageId)
    {
        this.imageId = imageId;
    }

    public String getLuminaireVersion() {
        return luminaireVersion;
    }

    public void setLuminaireVersion(String luminaireVersion) {
        this.luminaireVersion = luminaireVersion;
    }
}
