/*
 * Builds one of seven filter settings, ids 22 to 28, from a FilterConfiguration, and paramId
 * selects which fields are packed. Every case goes through createTagAndValueWithByteArray, so the
 * tag always carries size bits 11 (0xC0|id) and no length check applies. Each value starts with a
 * count byte equal to the number of bytes that follow it. asByteArray then emits the tag, the
 * count and the data in that order.
 */
package com.example.com.fieldsdk.communication.ir.alcp.parameter;

import com.example.com.fieldsdk.communication.ir.irdata.FilterConfiguration;
import com.example.com.fieldsdk.util.DecimalToMsbLsbConverter;

public class FilterParameters extends AlcpParameter {

	/**
	 * Instantiates a new filter parameters.
	 */
	public FilterParameters() {
		// Nothing here calls a create method, so tag and value stay unset until a subclass or
		// caller sets them.
		super();
	}

	/**
	 * Instantiates a new filter parameters.
	 * 
	 * @param paramId
	 *            the param id
	 * @param configuration
	 *            the configuration
	 */
	public FilterParameters(int paramId, FilterConfiguration configuration) {
		// This sets the id limit of 31 that createTagAndValueWithByteArray checks, and ids 22 to
		// 28 all pass it.
		super();

		// A paramId outside 22 to 28 matches no case, so no tag or value is set and no exception
		// is raised.
		switch (paramId) {
		case 22:
			// Count 3 is followed by three slope bytes, and the tag is 0xC0|22 = 0xD6, so the
			// output is D6 03 s1 s2 s3.
			this.createTagAndValueWithByteArray(paramId, new byte[] { 3, configuration.getSlope_1(), configuration.getSlope_2(), configuration.getSlope_3() });
			// Without these breaks a match would fall through, and each later case would overwrite
			// the tag and value with its own id and data.
			break;
		case 23:
			// The layout matches case 22 with the three detect slopes instead, and the tag is
			// 0xD7.
			this.createTagAndValueWithByteArray(paramId, new byte[] { 3, configuration.getDetectSlope_1(), configuration.getDetectSlope_2(),
					configuration.getDetectSlope_3() });
			break;
		case 24:
			// Each of the five coefficients N0 to N4 is split by DecimalToMsbLsbConverter and
			// written LSB first. That gives 10 bytes after the 0x0A count, and the tag is 0xD8.
			this.createTagAndValueWithByteArray(paramId,
					new byte[] { 0xa, DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N0()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N0()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N1()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N1()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N2()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N2()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N3()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N3()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N4()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf1_N4()).getMSB() });
			break;

		case 25:
			// Same LSB-first layout for the five Hpf2 coefficients, with tag 0xD9.
			this.createTagAndValueWithByteArray(paramId,

					new byte[] { 0xa, DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N0()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N0()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N1()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N1()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N2()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N2()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N3()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N3()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N4()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsHpf2_N4()).getMSB() });

			break;
		case 26:
			// Same layout for the five Lpf1 coefficients, with tag 0xDA.
			this.createTagAndValueWithByteArray(paramId,

					new byte[] { 0xa, DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N0()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N0()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N1()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N1()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N2()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N2()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N3()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N3()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N4()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf1_N4()).getMSB() });

			break;
		case 27:
			// Same layout for the five Lpf2 coefficients, with tag 0xDB.
			this.createTagAndValueWithByteArray(paramId,

					new byte[] { 0xa, DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N0()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N0()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N1()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N1()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N2()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N2()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N3()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N3()).getMSB(),
							DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N4()).getLSB(), DecimalToMsbLsbConverter.decimalToMsbAndLsb(configuration.getPaslCoeffsLpf2_N4()).getMSB() });
			break;
		case 28:
			// Ten one-byte settings follow the 0x0A count, and the tag is 0xDC, giving 12 bytes
			// from asByteArray.
			this.createTagAndValueWithByteArray(paramId,

					new byte[] { 0xa, configuration.getIgnoreRingingCount(), configuration.getIgnoreRingingSteps(), configuration.getMinorMediumSlopeMinWeight(),
							configuration.getMinorMediumSlopeMaxMajorSteps(), configuration.getSpikeDetectorDetectingCount(), configuration.getSpikeDetectorMinWeight(),
							configuration.getSpikeDetectorMinMajorSteps(), configuration.getSlopeDecodeMinorWeight(), configuration.getMotionStrengthMajorWeight(),
							configuration.getMotionStrengthMediumWeight() });
			break;
		}

	}
}
