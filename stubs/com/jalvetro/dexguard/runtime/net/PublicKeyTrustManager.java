// Stand-in for the protection library's (not served) pinning trust manager: a server chain passes when the
// platform trusts it and one of its certificates carries a pinned public key.
package com.jalvetro.dexguard.runtime.net;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Accepts a server chain only when the platform's X509 trust manager accepts it and at least one
 * certificate's public key, hashed with Arrays.hashCode over its encoded form, matches a pinned
 * hash given directly or read from certificate resources; client checks and accepted issuers go to
 * the platform manager.
 */
public class PublicKeyTrustManager implements X509TrustManager {
    private final Set<Integer> pinnedKeys = new HashSet<>();
    private final X509TrustManager platform = platformTrustManager();

    /** keyHashes: Arrays.hashCode of the pinned keys' encoded form. */
    public PublicKeyTrustManager(int[] keyHashes) {
        for (int hash : keyHashes) {
            pinnedKeys.add(hash);
        }
    }

    /** certNames: class path resources holding the pinned certificates. */
    public PublicKeyTrustManager(String[] certNames) {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            for (String name : certNames) {
                try (InputStream in = PublicKeyTrustManager.class.getClassLoader().getResourceAsStream(name)) {
                    pinnedKeys.add(keyHash(factory.generateCertificate(in).getPublicKey()));
                }
            }
        } catch (IOException | CertificateException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static int keyHash(PublicKey key) {
        return Arrays.hashCode(key.getEncoded());
    }

    private static X509TrustManager platformTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
            throw new IllegalStateException("no X509TrustManager");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
        for (X509Certificate certificate : chain) {
            if (pinnedKeys.contains(keyHash(certificate.getPublicKey()))) {
                return;
            }
        }
        throw new CertificateException("no pinned public key in the server chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
