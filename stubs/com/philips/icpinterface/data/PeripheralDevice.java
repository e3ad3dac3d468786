// Stand-in for the ICP client library's (native, not served) peripheral device record; Provision only passes
// arrays of it on.
package com.philips.icpinterface.data;

public class PeripheralDevice {
}
