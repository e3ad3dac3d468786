package com.philips.icpinterface;

/**
 * Implemented by the application; certificate loading and network checks are left to it.
 */
public interface ICPClientToAppInterface
{
	/*
	* Loads the certificates for the ICP client.
	* It is up to the App to implement this functionality
	*/
	boolean loadCertificates();
	
	/*
	* This function can be used for checking the network status
	* Exception is thrown if network status if down
	* It is up to the App to implement this functionality
	*/
	void checkNetworkSate() throws Exception;
}
