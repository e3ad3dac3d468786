package com.philips.simpleset.persistence;

/**
 * Maintains the association between a light point, identified by a driver id,
 * and its luminaire.
 */
public class LuminaireAssociation
{

	/**
	 * Driver id.
	 */
	private String driverId;

    /**
     * Defaults to an empty string rather than null, so the getter returns "" until a value is set.
     */
    private String luminaire12Nc = "";

	private String luminaireVersion = "";

	public String getDriverId()
	{
		return driverId;
	}

	/**
	 * The argument is the light point id; it is stored as the driver id that identifies this
	 * association.
	 */
	public void setDriverId(String argLightPointID)
	{
		driverId = argLightPointID;
	}

	public String getLuminaire12Nc()
	{
		return luminaire12Nc;
	}

	public void setLuminaire12Nc(String argLuminaire12Nc)
	{
		luminaire12Nc = argLuminaire12Nc;
	}

	public void setLuminaireVersion(String argLuminaireVersion)
	{
		luminaireVersion = argLuminaireVersion;
	}

	public String getLuminaireVersion()
	{
		return luminaireVersion;
	}

}
