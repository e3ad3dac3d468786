package com.philips.icpinterface;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holder for server certificate checks. The expiry flag is read by the inner trust manager on
 * every server check, so a change through setCertificateExpiry affects handshakes that start
 * afterwards.
 */
class SSLConnectivity {
	/**
	 * When true, checkValidity is skipped for every certificate in the server chain, not just the
	 * leaf.
	 */
	boolean bIsCertExpiryIgnored = false;

	/**
	 * Server chains are checked by its own walk against the loaded CAs. The default trust manager
	 * is used only for client chains and for the list of accepted issuers.
	 */
	private class MyTrustManager implements X509TrustManager {
		private X509TrustManager localTrustManager;
		private X509Certificate[] acceptedIssuers;

		/**
		 * CONSTRUCTOR: Initialises the trust manager object
		 * 
		 * @param	keystore : Key store containing all the loaded CA certificates
		 */
		public MyTrustManager(KeyStore keystore) throws Exception
		{
			TrustManagerFactory factory = null;
			try {
				String algo = TrustManagerFactory.getDefaultAlgorithm();
				factory = TrustManagerFactory.getInstance(algo);
				factory.init( keystore );
		
				TrustManager[] trustmanagers = factory.getTrustManagers();
		
				// Takes the first X509TrustManager the factory returns. If there is none,
				// localTrustManager stays null.
				for( int n = 0; n < trustmanagers.length; n++ )
				{
					if( trustmanagers[n] instanceof X509TrustManager )
					{
						localTrustManager = (X509TrustManager)trustmanagers[n];
						break;
					}
				}
			}catch( Exception e ){
				throw e;
		    }
		}

		/**
		 * Validates the server certificate with the loaded CAs
		 * 
		 * @param	cert : Server certificate chain
		 * @param	authtype : The authentication type
		 * 
		 * @throws	CertificateException if a certificate has expired or the server
		 * 			certificate chain does not lead to a loaded self-signed CA
		 */
		@Override
		public void checkServerTrusted( X509Certificate[] cert, String authtype )
		throws CertificateException 
		{
			int ret = 0;
			X509Certificate[] toValidate = cert;
			// These are the certificates that initializeSession loaded into the keystore.
			X509Certificate[] certs = localTrustManager.getAcceptedIssuers();

			// Rejects an empty or null chain before any indexing. The later code reads the last
			// element.
			if (toValidate == null || toValidate.length == 0)
				throw new CertificateException("Not a Trusted Site");

			for (int j = 0; j < toValidate.length; j++)
			{
				X509Certificate temp = toValidate[j];
				/*
				 * Check if the certificate has expired
				 */
				if (!bIsCertExpiryIgnored)
				{
					try{
						temp.checkValidity();
					}catch(Exception ex){
						throw new CertificateException(" Exception at CertificateExpiredException or CertificateNotYetValidException" + ex);
					}
				}

				/*
				 * Check that the certificate is signed by the next one in the chain
				 * and that the signer may act as a CA
				 */
				if (j + 1 < toValidate.length)
				{
					X509Certificate issuer = toValidate[j + 1];
					if (issuer.getBasicConstraints() < 0 && !isLoadedCertificate(issuer, certs))
						throw new CertificateException("Not a Trusted Site");
					try
					{
						temp.verify(issuer.getPublicKey());
					}catch(Exception ex){
						throw new CertificateException("Not a Trusted Site");
					}
				}
			}

			// The last chain entry must verify under the key of a loaded certificate that is
			// itself self-signed. Loaded certificates that fail verification with their own key
			// are skipped. Example: for chain [leaf, intermediate], the intermediate must be
			// signed by a self-signed loaded root. If the root is included as the third entry, it
			// verifies under its own loaded copy.
			X509Certificate top = toValidate[toValidate.length - 1];
		
			for (int i = 0; i < certs.length; i++)
			{
				X509Certificate certificate = certs[i];
				PublicKey publickey = null;
		
				try 
				{
					certificate.verify(certificate.getPublicKey());
					publickey = certificate.getPublicKey();
				}catch( Exception ex ){
					continue;
				}
		
				if(publickey != null) 
				{
					/*
					 * Check if is Signed by the Root CA
					 */
					try 
					{
						top.verify(publickey);
						ret = 1;
						break;
					}catch(Exception ex){
						continue;
					}
				}
			}
		
			/*
			 * No certificate was signed by a trusted CA
			 */
			if (ret == 0)
				throw new CertificateException("Not a Trusted Site");
		}

		/**
		 * Uses X509Certificate.equals, so a match means identical encoded certificates, not just
		 * the same subject.
		 */
		private boolean isLoadedCertificate(X509Certificate certificate, X509Certificate[] loaded)
		{
			for (int i = 0; i < loaded.length; i++)
			{
				if (certificate.equals(loaded[i]))
					return true;
			}
			return false;
		}

	    /**
	     * Delegates the client certificate check to the default trust manager
	     * @param cert: Client certificate chain
	     * @param authtype: authentication type
	     */
		@Override
		public void checkClientTrusted( X509Certificate[] cert, String authtype )
		throws CertificateException 
		{
			try{
				localTrustManager.checkClientTrusted( cert, authtype);
			} catch( CertificateException e ) {
					e.printStackTrace();
			}
		}

		/**
		 * Get the accepted certificates from the loaded certificates
		 * 
		 * @return Accepted certificates
		 */
		@Override
		public X509Certificate[] getAcceptedIssuers() 
		{
			return localTrustManager.getAcceptedIssuers();
		}
	}

	/**
	 * Configures the SSLsocket factory for the secured connection
	 * 
	 * @return SSLSocketFactory for the secured communication to happen
	 */
	private SSLSocketFactory initializeSession() 
	throws Exception
	{
		Exception exception = null;
		SSLSocketFactory sockFact = null;
		
		try
		{
			GlobalStore globalStore = GlobalStore.getInstance();
			KeyStore keystore;
			keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			// Loading with a null stream creates an empty keystore. A keystore must be loaded
			// before setCertificateEntry will accept entries.
			keystore.load(null, "".toCharArray());
	
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			for (int i = 0; i < globalStore.getNumberOfCertificates(); i++)
			{
				byte[] b = globalStore.getCertificateByteArray(i);
				Certificate cert = cf.generateCertificate(new BufferedInputStream (new ByteArrayInputStream(b)));
				// The alias is built from the index, so entries are unique within one keystore.
				keystore.setCertificateEntry("Certificate" + i, cert);
			}
			TrustManager[] trustManagers = {new MyTrustManager( keystore )};
	
			SSLContext ctx = SSLContext.getInstance("TLS");
			// No key managers are given, so no client certificate is offered. The null random
			// source lets the provider choose its default.
			ctx.init(null, trustManagers, null);
			sockFact = ctx.getSocketFactory();
		}catch(Exception e){
			System.out.println("SSL Socket Exception Raised");
			sockFact = null;
			exception = e; 
		}
		
		// On failure, the caught exception is rethrown, so callers never get a null factory back.
		if ( exception != null )
			throw exception;
		else
			return sockFact;
	}

	/**
	 * Constructor 
	 * Initializes the variable in the SSLConnectivity Class
	 */
	private SSLConnectivity()
	{
		bIsCertExpiryIgnored = false;

	}
    
	/**
	 * Loads the certificates through the application interface
	 * @param icpClientToAppInterface
	 * @return result of the application's loadCertificates
	 */
	private boolean loadCertificates(ICPClientToAppInterface icpClientToAppInterface){
		return icpClientToAppInterface.loadCertificates();
	}

	/**
     * check the Network state
	 * @param icpClientToAppInterface
	 */
	private void checkNetworkSate(ICPClientToAppInterface icpClientToAppInterface) throws Exception{
		icpClientToAppInterface.checkNetworkSate();
	}

	/**
	 * DeAllocate the loaded certificates from memory
	 * 
	 * @return	true if all the certificates are unloaded 
	 * 			false otherwise
	 */
	private boolean unloadCertificates()
	{
		GlobalStore globalStore = GlobalStore.getInstance();
		return globalStore.unloadAllCertificates();
	}

	
	/**
	 * Controls the SSL certificate expiry
	 * 
	 * @param	val : Value to ignore the certificate expiry or not
	 * 			1 => True 
	 * 			otherwise => False
	 */
	private void setCertificateExpiry(int val)
	{
		if(val == 1)
			bIsCertExpiryIgnored = true;
		else
			bIsCertExpiryIgnored = false;
	}
}
