/*
 * Holds a flat set of tuning values that Gson maps to and from a JSON object. Each field is bound
 * to its JSON key by @SerializedName, not by the Java field name. The values come in three kinds:
 * single-byte settings in three numbered slope and detect-slope slots, four groups of five 16-bit
 * coefficients indexed n0 to n4, and a block of single-byte counts, steps and weights. There is no
 * logic beyond plain getters and setters, so no field depends on another and the calls may come in
 * any order.
 */
package com.example.com.fieldsdk.communication.ir.irdata;

import com.google.gson.annotations.SerializedName;

/**
 * A JSON key missing from the input leaves its field at the Java default of 0. A getter that
 * returns 0 therefore cannot tell a zero that was sent from a key that was absent.
 */
public class FilterConfiguration {

    /**
     * The three slope slots are signed Java bytes in the range -128 to 127. A caller that reads
     * them as unsigned must mask with 0xFF, so a stored -56 reads as 200 after (b & 0xFF).
     */
    @SerializedName("slope_1")
    private byte slope_1;
    @SerializedName("slope_2")
    private byte slope_2;
    @SerializedName("slope_3")
    private byte slope_3;
    /**
     * The detect-slope slots are numbered 1 to 3 like the slope slots above, but nothing in this
     * class ties the two sets together or checks their values.
     */
    @SerializedName("detect_slope_1")
    private byte detectSlope_1;
    @SerializedName("detect_slope_2")
    private byte detectSlope_2;
    @SerializedName("detect_slope_3")
    private byte detectSlope_3;
    /**
     * The JSON keys of the four coefficient groups have a space before the n-index. Each string
     * must match the key in the JSON exactly. Renaming the Java field does no harm, but editing
     * this string breaks the mapping and leaves the field at 0.
     */
    @SerializedName("pasl_coeffs_hpf_1 n0")
    private short paslCoeffsHpf1_N0;
    @SerializedName("pasl_coeffs_hpf_1 n1")
    private short paslCoeffsHpf1_N1;
    @SerializedName("pasl_coeffs_hpf_1 n2")
    private short paslCoeffsHpf1_N2;
    @SerializedName("pasl_coeffs_hpf_1 n3")
    private short paslCoeffsHpf1_N3;
    @SerializedName("pasl_coeffs_hpf_1 n4")
    private short paslCoeffsHpf1_N4;
    /**
     * This second group uses the same five-slot n0 to n4 layout as the first. Each coefficient is
     * a signed 16-bit short with range -32768 to 32767, and an unsigned reading needs (s &
     * 0xFFFF), so -1 becomes 65535.
     */
    @SerializedName("pasl_coeffs_hpf_2 n0")
    private short paslCoeffsHpf2_N0;
    @SerializedName("pasl_coeffs_hpf_2 n1")
    private short paslCoeffsHpf2_N1;
    @SerializedName("pasl_coeffs_hpf_2 n2")
    private short paslCoeffsHpf2_N2;
    @SerializedName("pasl_coeffs_hpf_2 n3")
    private short paslCoeffsHpf2_N3;
    @SerializedName("pasl_coeffs_hpf_2 n4")
    private short paslCoeffsHpf2_N4;
    /**
     * This is the first of the two lpf groups, again five shorts under space-separated keys. The
     * groups are kept as separate named fields, not arrays, so adding a sixth coefficient means a
     * new field, key, getter and setter in each group.
     */
    @SerializedName("pasl_coeffs_lpf_1 n0")
    private short paslCoeffsLpf1_N0;
    @SerializedName("pasl_coeffs_lpf_1 n1")
    private short paslCoeffsLpf1_N1;
    @SerializedName("pasl_coeffs_lpf_1 n2")
    private short paslCoeffsLpf1_N2;
    @SerializedName("pasl_coeffs_lpf_1 n3")
    private short paslCoeffsLpf1_N3;
    @SerializedName("pasl_coeffs_lpf_1 n4")
    private short paslCoeffsLpf1_N4;
    @SerializedName("pasl_coeffs_lpf_2 n0")
    private short paslCoeffsLpf2_N0;
    @SerializedName("pasl_coeffs_lpf_2 n1")
    private short paslCoeffsLpf2_N1;
    @SerializedName("pasl_coeffs_lpf_2 n2")
    private short paslCoeffsLpf2_N2;
    @SerializedName("pasl_coeffs_lpf_2 n3")
    private short paslCoeffsLpf2_N3;
    @SerializedName("pasl_coeffs_lpf_2 n4")
    private short paslCoeffsLpf2_N4;
    /**
     * From here on, every setting is a single signed byte again, with the same -128 to 127 range
     * and 0 default as the slope slots.
     */
    @SerializedName("ignore_ringing_count")
    private byte ignoreRingingCount;
    @SerializedName("ignore_ringing_steps")
    private byte ignoreRingingSteps;
    @SerializedName("spike_detector_min_weight")
    private byte spikeDetectorMinWeight;
    /**
     * Unlike its neighbours, this key mixes an underscore and a space. It must stay exactly as
     * written for the value to be read from or written to JSON.
     */
    @SerializedName("slope_decode minor_weight")
    private byte slopeDecodeMinorWeight;
    @SerializedName("minor_medium_slope_min_weight")
    private byte minorMediumSlopeMinWeight;
    @SerializedName("motion_strength_major_weight")
    private byte motionStrengthMajorWeight;
    @SerializedName("motion_strength_medium_weight")
    private byte motionStrengthMediumWeight;
    @SerializedName("spike_detector_min_major_steps")
    private byte spikeDetectorMinMajorSteps;
    @SerializedName("spike_detector_detecting_count")
    private byte spikeDetectorDetectingCount;
    @SerializedName("minor_medium_slope_max_major_steps")
    private byte minorMediumSlopeMaxMajorSteps;


    /**
     * Getters return the stored primitive with no range check or conversion. What a caller reads
     * is exactly what Gson or the last setter put there.
     */
    public byte getSlope_1() {
        return slope_1;
    }

    /**
     * Setters accept any value of the field's type and do no validation. A value that does not fit
     * must be narrowed by the caller first; for example, (byte) 300 stores 44.
     */
    public void setSlope_1(byte slope_1) {
        this.slope_1 = slope_1;
    }

    public byte getSlope_2() {
        return slope_2;
    }

    public void setSlope_2(byte slope_2) {
        this.slope_2 = slope_2;
    }

    public byte getSlope_3() {
        return slope_3;
    }

    public void setSlope_3(byte slope_3) {
        this.slope_3 = slope_3;
    }

    public byte getDetectSlope_1() {
        return detectSlope_1;
    }

    public void setDetectSlope_1(byte detectSlope_1) {
        this.detectSlope_1 = detectSlope_1;
    }

    public byte getDetectSlope_2() {
        return detectSlope_2;
    }

    public void setDetectSlope_2(byte detectSlope_2) {
        this.detectSlope_2 = detectSlope_2;
    }

    public byte getDetectSlope_3() {
        return detectSlope_3;
    }

    public void setDetectSlope_3(byte detectSlope_3) {
        this.detectSlope_3 = detectSlope_3;
    }

    /**
     * Coefficient accessors come in n0 to n4 order for each group. Each getter and setter name
     * ends in the same group and index as its JSON key, which helps keep the three in step when
     * one is edited.
     */
    public short getPaslCoeffsHpf1_N0() {
        return paslCoeffsHpf1_N0;
    }

    public void setPaslCoeffsHpf1_N0(short paslCoeffsHpf1_N0) {
        this.paslCoeffsHpf1_N0 = paslCoeffsHpf1_N0;
    }

    public short getPaslCoeffsHpf1_N1() {
        return paslCoeffsHpf1_N1;
    }

    public void setPaslCoeffsHpf1_N1(short paslCoeffsHpf1_N1) {
        this.paslCoeffsHpf1_N1 = paslCoeffsHpf1_N1;
    }

    public short getPaslCoeffsHpf1_N2() {
        return paslCoeffsHpf1_N2;
    }

    public void setPaslCoeffsHpf1_N2(short paslCoeffsHpf1_N2) {
        this.paslCoeffsHpf1_N2 = paslCoeffsHpf1_N2;
    }

    public short getPaslCoeffsHpf1_N3() {
        return paslCoeffsHpf1_N3;
    }

    public void setPaslCoeffsHpf1_N3(short paslCoeffsHpf1_N3) {
        this.paslCoeffsHpf1_N3 = paslCoeffsHpf1_N3;
    }

    public short getPaslCoeffsHpf1_N4() {
        return paslCoeffsHpf1_N4;
    }

    public void setPaslCoeffsHpf1_N4(short paslCoeffsHpf1_N4) {
        this.paslCoeffsHpf1_N4 = paslCoeffsHpf1_N4;
    }

    public short getPaslCoeffsHpf2_N0() {
        return paslCoeffsHpf2_N0;
    }

    public void setPaslCoeffsHpf2_N0(short paslCoeffsHpf2_N0) {
        this.paslCoeffsHpf2_N0 = paslCoeffsHpf2_N0;
    }

    public short getPaslCoeffsHpf2_N1() {
        return paslCoeffsHpf2_N1;
    }

    public void setPaslCoeffsHpf2_N1(short paslCoeffsHpf2_N1) {
        this.paslCoeffsHpf2_N1 = paslCoeffsHpf2_N1;
    }

    public short getPaslCoeffsHpf2_N2() {
        return paslCoeffsHpf2_N2;
    }

    public void setPaslCoeffsHpf2_N2(short paslCoeffsHpf2_N2) {
        this.paslCoeffsHpf2_N2 = paslCoeffsHpf2_N2;
    }

    public short getPaslCoeffsHpf2_N3() {
        return paslCoeffsHpf2_N3;
    }

    public void setPaslCoeffsHpf2_N3(short paslCoeffsHpf2_N3) {
        this.paslCoeffsHpf2_N3 = paslCoeffsHpf2_N3;
    }

    public short getPaslCoeffsHpf2_N4() {
        return paslCoeffsHpf2_N4;
    }

    public void setPaslCoeffsHpf2_N4(short paslCoeffsHpf2_N4) {
        this.paslCoeffsHpf2_N4 = paslCoeffsHpf2_N4;
    }

    public short getPaslCoeffsLpf1_N0() {
        return paslCoeffsLpf1_N0;
    }

    public void setPaslCoeffsLpf1_N0(short paslCoeffsLpf1_N0) {
        this.paslCoeffsLpf1_N0 = paslCoeffsLpf1_N0;
    }

    public short getPaslCoeffsLpf1_N1() {
        return paslCoeffsLpf1_N1;
    }

    public void setPaslCoeffsLpf1_N1(short paslCoeffsLpf1_N1) {
        this.paslCoeffsLpf1_N1 = paslCoeffsLpf1_N1;
    }

    public short getPaslCoeffsLpf1_N2() {
        return paslCoeffsLpf1_N2;
    }

    public void setPaslCoeffsLpf1_N2(short paslCoeffsLpf1_N2) {
        this.paslCoeffsLpf1_N2 = paslCoeffsLpf1_N2;
    }

    public short getPaslCoeffsLpf1_N3() {
        return paslCoeffsLpf1_N3;
    }

    public void setPaslCoeffsLpf1_N3(short paslCoeffsLpf1_N3) {
        this.paslCoeffsLpf1_N3 = paslCoeffsLpf1_N3;
    }

    public short getPaslCoeffsLpf1_N4() {
        return paslCoeffsLpf1_N4;
    }

    public void setPaslCoeffsLpf1_N4(short paslCoeffsLpf1_N4) {
        this.paslCoeffsLpf1_N4 = paslCoeffsLpf1_N4;
    }

    public short getPaslCoeffsLpf2_N0() {
        return paslCoeffsLpf2_N0;
    }

    public void setPaslCoeffsLpf2_N0(short paslCoeffsLpf2_N0) {
        this.paslCoeffsLpf2_N0 = paslCoeffsLpf2_N0;
    }

    public short getPaslCoeffsLpf2_N1() {
        return paslCoeffsLpf2_N1;
    }

    public void setPaslCoeffsLpf2_N1(short paslCoeffsLpf2_N1) {
        this.paslCoeffsLpf2_N1 = paslCoeffsLpf2_N1;
    }

    public short getPaslCoeffsLpf2_N2() {
        return paslCoeffsLpf2_N2;
    }

    public void setPaslCoeffsLpf2_N2(short paslCoeffsLpf2_N2) {
        this.paslCoeffsLpf2_N2 = paslCoeffsLpf2_N2;
    }

    public short getPaslCoeffsLpf2_N3() {
        return paslCoeffsLpf2_N3;
    }

    public void setPaslCoeffsLpf2_N3(short paslCoeffsLpf2_N3) {
        this.paslCoeffsLpf2_N3 = paslCoeffsLpf2_N3;
    }

    public short getPaslCoeffsLpf2_N4() {
        return paslCoeffsLpf2_N4;
    }

    public void setPaslCoeffsLpf2_N4(short paslCoeffsLpf2_N4) {
        this.paslCoeffsLpf2_N4 = paslCoeffsLpf2_N4;
    }

    public byte getIgnoreRingingCount() {
        return ignoreRingingCount;
    }

    public void setIgnoreRingingCount(byte ignoreRingingCount) {
        this.ignoreRingingCount = ignoreRingingCount;
    }

    public byte getIgnoreRingingSteps() {
        return ignoreRingingSteps;
    }

    public void setIgnoreRingingSteps(byte ignoreRingingSteps) {
        this.ignoreRingingSteps = ignoreRingingSteps;
    }

    public byte getSpikeDetectorMinWeight() {
        return spikeDetectorMinWeight;
    }

    public void setSpikeDetectorMinWeight(byte spikeDetectorMinWeight) {
        this.spikeDetectorMinWeight = spikeDetectorMinWeight;
    }

    public byte getSlopeDecodeMinorWeight() {
        return slopeDecodeMinorWeight;
    }

    public void setSlopeDecodeMinorWeight(byte slopeDecodeMinorWeight) {
        this.slopeDecodeMinorWeight = slopeDecodeMinorWeight;
    }

    public byte getMinorMediumSlopeMinWeight() {
        return minorMediumSlopeMinWeight;
    }

    public void setMinorMediumSlopeMinWeight(byte minorMediumSlopeMinWeight) {
        this.minorMediumSlopeMinWeight = minorMediumSlopeMinWeight;
    }

    public byte getMotionStrengthMajorWeight() {
        return motionStrengthMajorWeight;
    }

    public void setMotionStrengthMajorWeight(byte motionStrengthMajorWeight) {
        this.motionStrengthMajorWeight = motionStrengthMajorWeight;
    }

    public byte getMotionStrengthMediumWeight() {
        return motionStrengthMediumWeight;
    }

    public void setMotionStrengthMediumWeight(byte motionStrengthMediumWeight) {
        this.motionStrengthMediumWeight = motionStrengthMediumWeight;
    }

    public byte getSpikeDetectorMinMajorSteps() {
        return spikeDetectorMinMajorSteps;
    }

    public void setSpikeDetectorMinMajorSteps(byte spikeDetectorMinMajorSteps) {
        this.spikeDetectorMinMajorSteps = spikeDetectorMinMajorSteps;
    }

    public byte getSpikeDetectorDetectingCount() {
        return spikeDetectorDetectingCount;
    }

    public void setSpikeDetectorDetectingCount(byte spikeDetectorDetectingCount) {
        this.spikeDetectorDetectingCount = spikeDetectorDetectingCount;
    }

    /**
     * Gson reads and writes the annotated fields directly by reflection, not through these
     * accessors. A check added to a setter would not run while JSON is being parsed.
     */
    public byte getMinorMediumSlopeMaxMajorSteps() {
        return minorMediumSlopeMaxMajorSteps;
    }

    public void setMinorMediumSlopeMaxMajorSteps(byte minorMediumSlopeMaxMajorSteps) {
        this.minorMediumSlopeMaxMajorSteps = minorMediumSlopeMaxMajorSteps;
    }

}
