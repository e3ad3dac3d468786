// Stand-in for Apache Cordova's (not served) system WebView engine: only the type its web view client is built with.
package org.apache.cordova.engine;

public class SystemWebViewEngine {
}
