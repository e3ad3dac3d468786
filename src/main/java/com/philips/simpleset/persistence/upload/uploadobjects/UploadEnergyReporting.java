/*
 * Carries one energy readout for a product and luminaire as an Upload that Gson can serialize. It
 * holds the readout time, total and resettable energy counters, the current power draw and three
 * diagnostics counters. Every field is annotated, so each one goes out under the JSON key in its
 * @SerializedName. The fields have no defaults: the strings stay null and the numbers stay 0 until
 * a setter runs, so an unset value is sent as null or 0 and cannot be told apart from a real
 * reading of 0.
 */
package com.philips.simpleset.persistence.upload.uploadobjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Energy reporting upload object
 */
public class UploadEnergyReporting extends Upload {

    @Expose
    @SerializedName("IdProduct12Nc")
    private String product12Nc;

    @Expose
    @SerializedName("IdLuminaire12Nc")
    private String luminaire12Nc;

	@Expose
	@SerializedName("ReadoutdateTime")
	private String readoutdateTime;

	/**
	 * The only long counter. The resettable counter and the diagnostics counters are int, so a
	 * value read into one of them must fit in 32 bits.
	 */
	@Expose
	@SerializedName("EnergyTotalCounter")
	private long energyTotalCounter;

	@Expose
	@SerializedName("EnergyResettableCounter")
	private int energyResettableCounter;

	/**
	 * A float, unlike the integer counters, so fractional power values are kept.
	 */
	@Expose
	@SerializedName("ActualPowerConsumption")
	private float actualPowerConsumption;

	@Expose
	@SerializedName("DiagnosticsStartCounter")
	private int diagnosticsStartCounter ;

	@Expose
	@SerializedName("DiagnosticsSystemOn")
	private int diagnosticsSystemOn;

	@Expose
	@SerializedName("DiagnosticsLampOn")
	private int diagnosticsLampOn;


    /**
     * The getter and setter names follow the Java field, but the JSON key is "IdProduct12Nc". The
     * luminaire pair at the end of the class works the same way.
     */
    public String getProduct12Nc()
    {
        return product12Nc;
    }

    public void setProduct12Nc(String product12Nc)
    {
        this.product12Nc = product12Nc;
    }

	public String getReadoutdateTime() {
		return readoutdateTime;
	}

	public void setReadoutdateTime(String readoutdateTime) {
		this.readoutdateTime = readoutdateTime;
	}

	public long getEnergyTotalCounter() {
		return energyTotalCounter;
	}

	public void setEnergyTotalCounter(long energyTotalCounter) {
		this.energyTotalCounter = energyTotalCounter;
	}

	public int getEnergyResettableCounter() {
		return energyResettableCounter;
	}

	public void setEnergyResettableCounter(int energyResettableCounter) {
		this.energyResettableCounter = energyResettableCounter;
	}

	public float getActualPowerConsumption() {
		return actualPowerConsumption;
	}

	public void setActualPowerConsumption(float actualPowerConsumption) {
		this.actualPowerConsumption = actualPowerConsumption;
	}

	public int getDiagnosticsStartCounter() {
		return diagnosticsStartCounter;
	}

	public void setDiagnosticsStartCounter(int diagnosticsStartCounter) {
		this.diagnosticsStartCounter = diagnosticsStartCounter;
	}

	public int getDiagnosticsSystemOn() {
		return diagnosticsSystemOn;
	}

	public void setDiagnosticsSystemOn(int diagnosticsSystemOn) {
		this.diagnosticsSystemOn = diagnosticsSystemOn;
	}

	public int getDiagnosticsLampOn() {
		return diagnosticsLampOn;
	}

	public void setDiagnosticsLampOn(int diagnosticsLampOn) {
		this.diagnosticsLampOn = diagnosticsLampOn;
	}

    public String getLuminaire12Nc() {
        return luminaire12Nc;
    }

    public void setLuminaire12Nc(String luminaire12Nc) {
        this.luminaire12Nc = luminaire12Nc;
    }
}
