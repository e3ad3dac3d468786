/*
 * Describes a TLED configuration as a Gson-mapped record. Each field is read from and written to
 * the JSON key in its @SerializedName. Equality and hashing use only three fields: product 12NC,
 * TLED model and number of TLEDs. Two configurations that differ in brand, wiring, AOC, current,
 * voltage, power or driver combination still count as equal. No String field has a default, so the
 * key fields stay null until they are set.
 */
package com.philips.simpleset.persistence;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TledConfiguration
{
	@Expose
	@SerializedName("IdTledIdentification")
	private String idTledIdentification;
    @Expose
    @SerializedName("TledModel")
    private String tledModel;
    @Expose
    @SerializedName("TledBrand")
    private String tledBrand;
    @Expose
    @SerializedName("IdProduct12Nc")
    private String idProduct12Nc;
    @Expose
    @SerializedName("NumberTleds")
    private int numberTleds;
    @Expose
    @SerializedName("WiringMethod")
    private int wiringMethod;
    @Expose
    @SerializedName("AocValue")
    private int aocValue;
    @Expose
    @SerializedName("RatedTledCurrent")
    private int ratedTledCurrent;
	@Expose
	@SerializedName("TledDriverCombinationID")
    private int tledDriverCombinationID;
	@Expose
	@SerializedName("TledVoltage")
    private int tledVoltage;
	@Expose
	@SerializedName("TledPower")
    private int tledPower;

	public int getTledDriverCombinationID() {
		return tledDriverCombinationID;
	}

	public void setTledDriverCombinationID(int tledDriverCombinationID) {
		this.tledDriverCombinationID = tledDriverCombinationID;
	}

	public String getIdTledIdentification() {
		return idTledIdentification;
	}

	public void setIdTledIdentification(String idTledIdentification) {
		this.idTledIdentification = idTledIdentification;
	}

	public String getTledModel()
	{
		return tledModel;
	}

	public void setTledModel(String tledModel)
	{
		this.tledModel = tledModel;
	}

	public String getTledBrand()
	{
		return tledBrand;
	}

	public void setTledBrand(String tledBrand)
	{
		this.tledBrand = tledBrand;
	}

	public String getIdProduct12Nc()
	{
		return idProduct12Nc;
	}

	public void setIdProduct12Nc(String idProduct12Nc)
	{
		this.idProduct12Nc = idProduct12Nc;
	}

	public int getNumberTleds()
	{
		return numberTleds;
	}

	public void setNumberTleds(int numberTleds)
	{
		this.numberTleds = numberTleds;
	}

	public int getWiringMethod()
	{
		return wiringMethod;
	}

	public void setWiringMethod(int wiringMethod)
	{
		this.wiringMethod = wiringMethod;
	}

	public int getAocValue()
	{
		return aocValue;
	}

	public void setAocValue(int aocValue)
	{
		this.aocValue = aocValue;
	}

	public int getRatedTledCurrent()
	{
		return ratedTledCurrent;
	}

	public void setRatedTledCurrent(int ratedTledCurrent)
	{
		this.ratedTledCurrent = ratedTledCurrent;
	}

	public int getTledPower() {
		return tledPower;
	}

	public void setTledPower(int tledPowerCurrent) {
		this.tledPower = tledPowerCurrent;
	}

	public int getTledVoltage() {
		return tledVoltage;
	}

	public void setTledVoltage(int tledVoltage) {
		this.tledVoltage = tledVoltage;
	}

	/**
	 * equals requires idProduct12Nc and tledModel to be non-null on this object, because both are
	 * dereferenced.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		// Comparing with getClass rather than instanceof means an instance of a subclass is never
		// equal to a plain TledConfiguration.
		if (o == null || getClass() != o.getClass())
			return false;

		TledConfiguration that = (TledConfiguration) o;

		// The int comparison comes first, so objects with different TLED counts return false
		// without any string comparison.
		if (numberTleds != that.numberTleds)
			return false;

		if (!idProduct12Nc.equals(that.idProduct12Nc))
			return false;

		return tledModel.equals(that.tledModel);

	}

	/**
	 * Uses the same three fields as equals, which keeps equal objects at equal hash codes. The
	 * result is 31*(31*hash(idProduct12Nc)+hash(tledModel))+numberTleds. For example, with string
	 * hashes 7 and 5 and 4 TLEDs, it gives 31*(31*7+5)+4 = 6886.
	 */
	@Override
	public int hashCode()
	{
		// Throws NullPointerException if idProduct12Nc is unset. The same holds for tledModel on
		// the next line.
		int result = idProduct12Nc.hashCode();
		result = 31 * result + tledModel.hashCode();
		result = 31 * result + numberTleds;
		return result;
	}
}
