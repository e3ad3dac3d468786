/*
 * Process-wide store of certificate byte arrays; getInstance creates the single instance on its
 * first call and returns that same instance afterwards.
 */
package com.philips.icpinterface;

import java.util.ArrayList;

public class GlobalStore {


    private GlobalStore(){}

    public void setCertificateByteArray(byte[] aCertificate)
    {
        // Appends the array, so adding the same one twice stores it twice.
        certificates.add(aCertificate);
    }

    byte[] getCertificateByteArray(int index)
    {
        return certificates.get(index);
    }

    public int getNumberOfCertificates()
    {
        return certificates.size();
    }

    /**
     * Returns true whether or not anything was stored.
     */
    boolean unloadAllCertificates()
    {
        if(certificates.size() > 0)
            certificates.clear();

        return true;
    }


    public static GlobalStore getInstance() 
    {
        if(gs == null)
        {  
            gs = new GlobalStore();  
        }  
        return gs;  
    }  


    private ArrayList<byte[]> certificates = new ArrayList<byte[]>();
    private static GlobalStore gs = null;

}
