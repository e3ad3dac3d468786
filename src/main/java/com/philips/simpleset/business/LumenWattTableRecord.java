/*
 * Immutable pair of a lumen and a watt value; getKey returns the lumen and getValue the watt.
 */
package com.philips.simpleset.business;

public class LumenWattTableRecord {

    private final double lumen;
    private final double watt;

    public LumenWattTableRecord(double lumen, double watt) {
        this.lumen = lumen;
        this.watt = watt;
    }

    public double getKey() {
        return lumen;
    }

    public double getValue() {
        return watt;
    }
}
