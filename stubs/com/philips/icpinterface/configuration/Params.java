// Stand-in for the ICP client library's (native, not served) base of configuration parameter sets.
package com.philips.icpinterface.configuration;

public abstract class Params {
}
