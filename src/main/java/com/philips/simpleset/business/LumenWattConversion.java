/*
 * Converts between lumen output and watts using a LumenWattTable built from the device string
 * given to the constructor, whose lookup failures propagate as checked exceptions. Both directions
 * share one linear interpolation over the table's records.
 */
package com.philips.simpleset.business;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.persistence.LumenWattTable;
import com.philips.simpleset.storage.DataStorageException;

import org.json.JSONException;

/**
 * sorts out what table should be used (from the conversion tables) and performs the conversion.
 *
 */
public class LumenWattConversion {

	private LumenWattTable conversionTable;

	public LumenWattConversion(String wattDevice) throws LumenWattTableNotFoundException, DataStorageException, JSONException, ValidationException {
		this.conversionTable = new LumenWattTable(wattDevice);
	}

	/**
	 * Reads records value-to-key and rounds to a whole lumen, whereas lumenToWatt reads them
	 * key-to-value and returns unrounded watts.
	 */
	public int wattToLumen(final double _watt) {
		return (int) Math.round(interpolate(_watt, ConversionDirection.BACKWARD));
	}

	public double lumenToWatt(double _lumen) {
		return interpolate(_lumen, ConversionDirection.FORWARD);
	}

	private double interpolate(double input, ConversionDirection mode) {
		double rowUpLuminairePower = Double.MAX_VALUE;
		double rowDnLuminairePower = Double.MIN_VALUE;
		double rowDnOutput = Double.MIN_VALUE;
		double rowUpOutput = Double.MAX_VALUE;

		for (LumenWattTableRecord record :conversionTable.getRecords()){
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

		// With no record at or above the input, the nearest lower record's output is returned, so
		// values above the table are held at its top; records 1000→10 and 2000→20 with input 2500
		// give 20.
		if (rowUpLuminairePower == Double.MAX_VALUE) {
			return rowDnOutput;
		}
		double diff = rowUpLuminairePower - rowDnLuminairePower;
		// An exact match sets both bounds to one record, so the difference is zero and that
		// record's output is returned without dividing.
		if (Double.doubleToRawLongBits(diff) == 0) {
			return rowDnOutput;
		}
		return (input - rowDnLuminairePower) / (rowUpLuminairePower - rowDnLuminairePower) * (rowUpOutput - rowDnOutput)
		        + rowDnOutput;

	}

	private enum ConversionDirection {
		FORWARD, BACKWARD;
	}
}
