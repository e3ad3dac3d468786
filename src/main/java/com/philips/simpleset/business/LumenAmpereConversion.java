/*
 * Converts between current in milliamperes and light output in lumens for one luminaire type,
 * using linear interpolation in that type's correction table and keeping values within the type's
 * lumen range. Both directions share one interpolation routine, which reads each record
 * key-to-value or value-to-key depending on the direction.
 */
package com.philips.simpleset.business;

import com.google.common.base.Preconditions;
import com.philips.simpleset.persistence.LuminaireType;
import com.philips.simpleset.persistence.LuminaireTypeCorrectionTable;

public class LumenAmpereConversion {

    private LuminaireTypeCorrectionTable conversionTable;
    private int minLumenOutput;
    private int maxLumenOutput;

    public LumenAmpereConversion(LuminaireType ldt) {
        // Throws IllegalArgumentException for a null type, a null table or an empty table, so
        // interpolate has records to scan.
        Preconditions.checkArgument(ldt != null, "Luminaire type should not be null");
        Preconditions.checkArgument(ldt.getCorrectionTable()!=null, "Conversion table should not be null");
        Preconditions.checkArgument(!ldt.getCorrectionTable().getRecords().isEmpty(), "Conversion table should have elements");
        this.conversionTable = ldt.getCorrectionTable();
        this.minLumenOutput = ldt.getMinLumenOutput();
        this.maxLumenOutput = ldt.getMaxLumenOutput();
    }

    /**
     * Clamps after conversion: the interpolated lumen value is limited to
     * minLumenOutput..maxLumenOutput before rounding.
     */
    public int milliAmpereToLumen(int milliAmpere) {
        double lumen = interpolate(milliAmpere, ConversionDirection.FORWARD);

        if (lumen < minLumenOutput) {
            lumen = minLumenOutput;
        } else if (lumen > maxLumenOutput) {
            lumen = maxLumenOutput;
        }
        return (int) Math.round(lumen);
    }

    /**
     * Clamps before conversion, so with a range of 500..3000, an input of 4000 lm is converted as
     * 3000.
     */
    public int lumenToMilliAmpere(int lumen) {
        if (lumen < minLumenOutput) {
            lumen = minLumenOutput;
        } else if (lumen > maxLumenOutput) {
            lumen = maxLumenOutput;
        }
        return (int) Math.round(interpolate(lumen, ConversionDirection.BACKWARD));
    }

    /**
     * Finds the greatest table input at or below the value and the smallest at or above it, then
     * interpolates; records 100→1000 and 200→3000 with input 150 give
     * (150-100)/(200-100)*(3000-1000)+1000 = 2000, and input 100 makes both bounds equal, so 1000
     * is returned.
     */
    private double interpolate(double input, ConversionDirection mode) {
        double rowUpLuminairePower = Double.MAX_VALUE;
        double rowDnLuminairePower = Double.MIN_VALUE;
        double rowDnOutput = Double.MIN_VALUE;
        double rowUpOutput = Double.MAX_VALUE;

        for (LumenWattTableRecord record : conversionTable.getRecords()) {
            double inputValue = 0.0d;
            double outputValue = 0.0d;
            if (mode == ConversionDirection.FORWARD) {
                inputValue = record.getKey();
                outputValue = record.getValue();
            } else {
                inputValue = record.getValue();
                outputValue = record.getKey();
            }
            if (inputValue > rowDnLuminairePower && inputValue <= input) {
                rowDnLuminairePower = inputValue;
                rowDnOutput = outputValue;
            }

            if (inputValue < rowUpLuminairePower && inputValue >= input) {
                rowUpLuminairePower = inputValue;
                rowUpOutput = outputValue;
            }
        }

        double diff = rowUpLuminairePower - rowDnLuminairePower;
        if (Double.compare(diff, 0.0d) == 0) {
            return rowDnOutput;
        }
        return (input - rowDnLuminairePower) / (rowUpLuminairePower - rowDnLuminairePower) * (rowUpOutput - rowDnOutput)
                + rowDnOutput;

    }

    private enum ConversionDirection {
        FORWARD, BACKWARD;
    }
}
