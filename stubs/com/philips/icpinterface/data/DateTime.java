// Stand-in for the ICP client library's (native, not served) date/time record; its native code fills it, and
// no Java caller reads a field, so none is declared.
package com.philips.icpinterface.data;

public class DateTime {
}
