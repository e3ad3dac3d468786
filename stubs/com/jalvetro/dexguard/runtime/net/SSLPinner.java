/*
 * Stand-in for the SSL pinner of the outside hardening runtime (not served): pins an
 * HttpsURLConnection to the certificates of a key store, or to a given trust manager, by giving the
 * connection a socket factory that trusts nothing else.
 */
package com.jalvetro.dexguard.runtime.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class SSLPinner {

	private final SSLSocketFactory socketFactory;

	public SSLPinner(KeyStore keyStore) {
		this(new PinnedTrustManager(certificates(keyStore)));
	}

	public SSLPinner(X509TrustManager trustManager) {
		try {
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, new TrustManager[]{trustManager}, null);
			socketFactory = context.getSocketFactory();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public void pinHttpsURLConnection(HttpsURLConnection connection) {
		connection.setSSLSocketFactory(socketFactory);
	}

	private static List<Certificate> certificates(KeyStore keyStore) {
		try {
			List<Certificate> certificates = new ArrayList<>();
			for (String alias : Collections.list(keyStore.aliases())) {
				certificates.add(keyStore.getCertificate(alias));
			}
			return certificates;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Accepts a server chain only when its first certificate is one of the pinned ones. */
	private static class PinnedTrustManager implements X509TrustManager {
		private final List<Certificate> pinned;

		PinnedTrustManager(List<Certificate> pinned) {
			this.pinned = pinned;
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			if (chain == null || chain.length == 0 || !pinned.contains(chain[0])) {
				throw new CertificateException("Server certificate is not pinned");
			}
			chain[0].checkValidity();
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			throw new CertificateException("Client certificates are not trusted");
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return pinned.toArray(new X509Certificate[0]);
		}
	}
}
