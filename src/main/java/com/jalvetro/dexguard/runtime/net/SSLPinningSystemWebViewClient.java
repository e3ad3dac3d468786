/*
 * Cordova WebView client that sends selected requests through a certificate-pinning fetch instead
 * of the default loader. Both shouldInterceptRequest overloads test the URL (its prefix, or its
 * scheme in the request-object form) against a decoded string, then pass the Uri, method, headers,
 * the SSLPinner and the listener list to valueOf.values. The request-object form falls back to the
 * superclass when that call returns null. The pinner is built once in the constructor, and
 * listeners can be added or removed at any time; the static flowSeed and flowState counters are
 * shared by all instances and rewritten by many of the methods.
 */
package com.jalvetro.dexguard.runtime.net;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.jalvetro.dexguard.runtime.checkStackTraceExperimentalInternal;

import java.util.LinkedList;
import java.util.List;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class SSLPinningSystemWebViewClient extends SystemWebViewClient {
    private static int flowState;
    private static long xorKey = -6876025906502924895L;
    private static int flowSeed = 1;
    /**
     * Listeners handed to every pinned fetch; LinkedList keeps insertion order, and duplicates are
     * kept because add does not check for them.
     */
    private final List<WrongSSLCertificateListener> listeners = new LinkedList<>();
    /**
     * Set only by the PublicKeyTrustManager constructor, which the other two constructors delegate
     * to, so it is never null after construction.
     */
    private SSLPinner pinner;

    /**
     * Static accessor so the nested Interceptor can read the instance's listener list; it returns
     * the live list, not a copy.
     */
    static List<WrongSSLCertificateListener> getListeners(SSLPinningSystemWebViewClient client) {
        int flow = flowSeed + 25;
        int state = flowState = flow % 128;
        int parity = flow % 2;
        List<WrongSSLCertificateListener> clientListeners = client.listeners;
        int flow2 = state + 85;
        flowSeed = flow2 % 128;
        int parity2 = flow2 % 2;
        return clientListeners;
    }

    /**
     * Static accessor used by Interceptor.values to reach the instance's pinner.
     */
    static SSLPinner getPinner(SSLPinningSystemWebViewClient client) {
        int flow = flowState + 41;
        int state = flow % 128;
        flowSeed = state;
        int odd = flow % 2 == 0 ? 0 : 1;
        SSLPinner clientPinner = client.pinner;
        if (odd == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable e) {
                throw e;
            }
        }
        state += 39;
        flowState = state % 128;
        int parity = state % 2;
        return clientPinner;
    }

    /**
     * Pins by the given integer key hashes, wrapped in a PublicKeyTrustManager.
     */
    public SSLPinningSystemWebViewClient(SystemWebViewEngine parentEngine, int[] keyHashs) {
        this(parentEngine, new PublicKeyTrustManager(keyHashs));
    }

    /**
     * Pins by the named certificates, wrapped in a PublicKeyTrustManager.
     */
    public SSLPinningSystemWebViewClient(SystemWebViewEngine parentEngine, String[] pkpCertificateNames) {
        this(parentEngine, new PublicKeyTrustManager(pkpCertificateNames));
    }

    public SSLPinningSystemWebViewClient(SystemWebViewEngine parentEngine, PublicKeyTrustManager trustManager) {
        super(parentEngine);
        this.pinner = new SSLPinner(trustManager);
    }

    public void addWrongCertificateListener(WrongSSLCertificateListener listener) {
        int flow = flowState + 115;
        flowSeed = flow % 128;
        int parity = flow % 2;
        this.listeners.add(listener);
        int flow2 = flowState + 113;
        flowSeed = flow2 % 128;
        if (flow2 % 2 == 0) {
            try {
                int trap = 80 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    public void removeWrongCertificateListener(WrongSSLCertificateListener listener) {
        int flow = flowSeed + 69;
        flowState = flow % 128;
        int parity = flow % 2;
        // List.remove drops only the first matching entry, so a listener added twice stays
        // registered once.
        this.listeners.remove(listener);
        int flow2 = flowState + 117;
        flowSeed = flow2 % 128;
        if (flow2 % 2 == 0) {
            try {
                ((SSLPinningSystemWebViewClient) null).superHashCode();
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Object[] prefix = new Object[1];
        decode("\u85c9\ufb06\u7873\uf9a8\u7e9e", Color.rgb(0, 0, 0) + 16809683, prefix);
        // Only URLs starting with the decoded prefix are fetched through the pinner; all others go
        // to the Cordova default.
        if (url.startsWith((String) prefix[0])) {
            int flow = flowState + 53;
            flowSeed = flow % 128;
            int parity = flow % 2;
            // The string overload has no method or headers to pass, so both are null; whatever
            // valueOf.values returns, null included, is returned without falling back.
            WebResourceResponse response = com.jalvetro.dexguard.runtime.net.valueOf.values(Uri.parse(url), null,
                    null, this.pinner, this.listeners);
            int flow2 = flowState + 107;
            flowSeed = flow2 % 128;
            if (flow2 % 2 != 0) {
                return response;
            }
            try {
                ((SSLPinningSystemWebViewClient) null).superHashCode();
                return response;
            } catch (Throwable e) {
                throw e;
            }
        }
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        int flow = flowSeed + 67;
        flowState = flow % 128;
        boolean odd = flow % 2 != 0;
        // On SDK levels below the threshold (17 or 21, chosen by the counter's parity) null is
        // returned, which lets the WebView load the request itself.
        if (odd ? Build.VERSION.SDK_INT < 17 : Build.VERSION.SDK_INT < 21) {
            return null;
        }
        int flow2 = flowSeed + 41;
        flowState = flow2 % 128;
        int parity = flow2 % 2;
        // A null response means the scheme did not match, so the superclass handles the request.
        WebResourceResponse response = Interceptor.values(this, request);
        if (response == null) {
            return super.shouldInterceptRequest(view, request);
        }
        int flow3 = flowState + 65;
        flowSeed = flow3 % 128;
        if (flow3 % 2 == 0) {
            try {
                ((SSLPinningSystemWebViewClient) null).superHashCode();
                return response;
            } catch (Throwable e) {
                throw e;
            }
        }
        return response;
    }

    // Decodes an obfuscated string and stores it in result[0].
    private static void decode(String encoded, int key, Object[] result) {
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String decoded;
        // The loop counter and key live in static fields of another class, so every decoder locks
        // the same object to stop concurrent calls from overwriting them mid-loop.
        synchronized (checkStackTraceExperimentalInternal.getMalicious) {
            checkStackTraceExperimentalInternal.valueOf = key;
            // A null encoded string leaves chars null, and this length read then throws
            // NullPointerException.
            char[] plain = new char[chars.length];
            checkStackTraceExperimentalInternal.About = 0;
            while (checkStackTraceExperimentalInternal.About < chars.length) {
                // Each char is XORed with index times key and with xorKey, of which the cast keeps
                // the low 16 bits; at index 0 the key term is 0, so only xorKey applies.
                plain[checkStackTraceExperimentalInternal.About] = (char) (chars[checkStackTraceExperimentalInternal.About]
                        ^ checkStackTraceExperimentalInternal.About * checkStackTraceExperimentalInternal.valueOf
                        ^ xorKey);
                checkStackTraceExperimentalInternal.About++;
            }
            decoded = new String(plain);
        }
        result[0] = decoded;
    }

    /**
     * Holds the request-object interception path; it has its own xorKey and counters, separate
     * from the outer class's.
     */
    static final class Interceptor {
        private static int flowSeed = 1;
        private static long xorKey = 9157619110926400468L;
        private static int flowState;

        static WebResourceResponse values(SSLPinningSystemWebViewClient client, WebResourceRequest request) {
            int flow = flowState + 11;
            flowSeed = flow % 128;
            int parity = flow % 2;
            // Only the scheme is compared here, so any host or path on a matching scheme is
            // pinned.
            String scheme = request.getUrl().getScheme();
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            Object[] expected = new Object[1];
            // The key depends on the sign of the thread CPU time: 30529 when it is positive, 30530
            // when it is zero.
            decode("\ubbbc\ucce1\u5522\ude67\u66a3",
                    30530 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1), expected);
            if (!scheme.equals((String) expected[0])) {
                return null;
            }
            // Method and headers come from the request, unlike the string overload, which passes
            // null for both.
            WebResourceResponse response = com.jalvetro.dexguard.runtime.net.valueOf.values(request.getUrl(),
                    request.getMethod(), request.getRequestHeaders(), SSLPinningSystemWebViewClient.getPinner(client),
                    SSLPinningSystemWebViewClient.getListeners(client));
            int flow2 = flowSeed + 93;
            flowState = flow2 % 128;
            int parity2 = flow2 % 2;
            return response;
        }

        // Decodes an obfuscated string and stores it in result[0].
        private static void decode(String encoded, int key, Object[] result) {
            // Same scheme as the outer decode but with this class's xorKey, so one encoded string
            // gives different text in each class.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            String decoded;
            synchronized (checkStackTraceExperimentalInternal.getMalicious) {
                checkStackTraceExperimentalInternal.valueOf = key;
                char[] plain = new char[chars.length];
                checkStackTraceExperimentalInternal.About = 0;
                while (checkStackTraceExperimentalInternal.About < chars.length) {
                    plain[checkStackTraceExperimentalInternal.About] = (char) (chars[checkStackTraceExperimentalInternal.About]
                            ^ checkStackTraceExperimentalInternal.About * checkStackTraceExperimentalInternal.valueOf
                            ^ xorKey);
                    checkStackTraceExperimentalInternal.About++;
                }
                decoded = new String(plain);
            }
            result[0] = decoded;
        }
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
