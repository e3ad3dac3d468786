/*
 * Builds a Volley HurlStack that trusts just one X.509 certificate, read from the app's assets,
 * and also pins HTTPS connections to it. The constructor checks the inputs. getHurlStack then
 * parses the certificate into an empty key store and builds trust managers and a TLS context from
 * that store. It wraps each HTTPS connection it creates with an SSLPinner over the same store. The
 * checked failures it catches are rethrown as PinningSecurityException. Each call rebuilds
 * everything and replaces sslContext.
 */
package com.rensabex.mobility.pinning;

import android.content.Context;

import com.android.volley.toolbox.HurlStack;
import com.jalvetro.dexguard.runtime.net.SSLPinner;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class PinningSecurity {

	private static final String TAG = "PinningSecurity";
	private static final String TEXT_RELEASE = "release";
	private static final String TEXT_SSLCONTEXT_IS_NULL = "SSLContext is null";

	private Context appContext;
	private String certificateName;
	private SSLContext sslContext = null;

	public class PinningSecurityException extends Exception {
		private PinningSecurityException(String message) {
			super(message);
		}
	}

	public PinningSecurity(final Context context, final String certificateName) {
		validateIsNull(context);
		validateIsNull(certificateName);

		this.appContext = context;
		this.certificateName = certificateName;
	}

	/**
	 * Rejects null for any argument and the empty string for strings, so a bad asset name fails at
	 * construction instead of at getHurlStack.
	 */
	private void validateIsNull(final Object object) {
		if (object == null) {
			throw new IllegalArgumentException("Argument should not be null.");
		} else if (object instanceof String && ((String) object).isEmpty()) {
			throw new IllegalArgumentException("Argument should not be empty.");
		}
	}

	public HurlStack getHurlStack() throws PinningSecurityException {
		HurlStack hurlStack = null;
		try {
			// Load CAs from an InputStream
			final CertificateFactory cf = CertificateFactory.getInstance("X.509");

			InputStream caInput = new BufferedInputStream(appContext.getAssets().open(certificateName));

			final Certificate certificate = cf.generateCertificate(caInput);
			final String keyStoreType = KeyStore.getDefaultType();
			caInput.close();

			// Create a KeyStore containing our trusted CAs
			final KeyStore keyStore = KeyStore.getInstance(keyStoreType);
			// Loading with nulls creates an empty store; setting an entry on an unloaded store
			// throws KeyStoreException.
			keyStore.load(null, null);
			// This is the only entry, so validation anchors at this one certificate.
			keyStore.setCertificateEntry("ca", certificate);

			final String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
			final TrustManagerFactory tmf;
			tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
			tmf.init(keyStore);

			sslContext = SSLContext.getInstance("TLS");
			if (sslContext == null) {
				throwException(new Exception(TEXT_SSLCONTEXT_IS_NULL));
			}
			sslContext.init(null, tmf.getTrustManagers(), null);

			// Pin every HTTPS connection to the certificates in the key store
			final SSLPinner sslPinner = new SSLPinner(keyStore);
			// The null URL rewriter leaves URLs unchanged, and sockets come from the context built
			// above.
			hurlStack = new HurlStack(null, sslContext.getSocketFactory()) {
				@Override
				public HttpURLConnection createConnection(final URL url) throws IOException {
					final HttpURLConnection connection = super.createConnection(url);
					// Plain HTTP connections are returned without pinning.
					if (connection instanceof HttpsURLConnection) {
						sslPinner.pinHttpsURLConnection((HttpsURLConnection) connection);
					}
					return connection;
				}
			};
		} catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException
				| KeyManagementException e) {
			// throwException always throws for a non-null exception, so the return below is
			// reached only with a built stack.
			throwException(e);
		}

		return hurlStack;
	}

	/**
	 * Keeps only the cause's message; its type and stack trace are lost. A null argument does
	 * nothing.
	 */
	private void throwException(final Exception e) throws PinningSecurityException {
		if (e != null) {
			throw new PinningSecurityException(e.getMessage());
		}
	}
}
