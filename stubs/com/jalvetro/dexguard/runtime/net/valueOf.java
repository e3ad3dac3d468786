// Stand-in for the protection library's (not served) pinned WebView fetch: loads the request over an HTTPS
// connection pinned by the SSLPinner and tells the listeners when the server's certificate fails.
package com.jalvetro.dexguard.runtime.net;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;

/**
 * Fetches the request over an HttpsURLConnection pinned by SSLPinner, wrapping body (error body
 * from status 400) in a WebResourceResponse; an SSLException notifies every listener, and any
 * IOException returns an empty response.
 */
public final class valueOf {
    public static WebResourceResponse values(Uri uri, String method, Map<String, String> headers, SSLPinner pinner,
            List<WrongSSLCertificateListener> listeners) {
        try {
            HttpsURLConnection connection = (HttpsURLConnection) new URL(uri.toString()).openConnection();
            pinner.pinHttpsURLConnection(connection);
            if (method != null) {
                connection.setRequestMethod(method);
            }
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int status = connection.getResponseCode();
            String type = connection.getContentType();
            String mime = type == null ? null : type.split(";")[0].trim();
            String encoding = type == null || !type.contains("charset=")
                    ? null : type.substring(type.indexOf("charset=") + 8).trim();
            return new WebResourceResponse(mime, encoding,
                    status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } catch (IOException e) {
            if (e instanceof SSLException) {
                for (WrongSSLCertificateListener listener : listeners) {
                    listener.onWrongCertificate(uri);
                }
            }
            // Nothing unpinned is loaded in its place.
            return new WebResourceResponse("text/plain", "UTF-8", null);
        }
    }
}
