package com.philips.philipscomponentcloud.models;

import com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels.FixtureTypeAttributes;

/**
 * One downloaded fixture type with its lumen correction tables: the AOC (output current) table
 * with rows {aoc, lumen} and the power table with rows {lumen, power}.
 */
public class FixtureTypes {
    private final FixtureTypeAttributes attributes;
    /**
     * Lumen is column 1 here but column 0 in the power table. Read the columns by table, not by
     * position alone.
     */
    private final double[][] aocLumenCorrections;
    private final double[][] powerLumenCorrections;

    /**
     * Keeps the arrays as given, without copying, so a change made through a getter shows in this
     * object.
     */
    public FixtureTypes(FixtureTypeAttributes attributes, double[][] aocLumenCorrections, double[][] powerLumenCorrections) {
        this.attributes = attributes;
        this.aocLumenCorrections = aocLumenCorrections;
        this.powerLumenCorrections = powerLumenCorrections;
    }

    public FixtureTypeAttributes getAttributes() {
        return attributes;
    }

    public double[][] getAocLumenCorrections() {
        return aocLumenCorrections;
    }

    public double[][] getPowerLumenCorrections() {
        return powerLumenCorrections;
    }
}
