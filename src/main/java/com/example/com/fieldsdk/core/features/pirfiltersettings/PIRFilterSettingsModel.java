/*
 * Holds one set of PIR filter settings as 36 signed 16-bit values that Gson can fill from, or
 * write to, a JSON object whose keys are given by the @SerializedName annotations. Gson reaches
 * the private fields by reflection, while other code reads and changes them through the matching
 * getter and setter pairs. No field depends on another, and no method checks a value, so any short
 * is stored and returned unchanged, in any order of calls.
 */
package com.example.com.fieldsdk.core.features.pirfiltersettings;

import com.example.com.fieldsdk.core.features.Model;
import com.google.gson.annotations.SerializedName;

/**
 * A new instance holds 0 in every field until that field is set. This applies when it is built
 * with the implicit no-argument constructor, and also when Gson builds it and a key is absent from
 * the JSON.
 */
public class PIRFilterSettingsModel implements Model {

    @SerializedName("slope_1")
    private short slope_1;

    @SerializedName("slope_2")
    private short slope_2;

    @SerializedName("slope_3")
    private short slope_3;

    /**
     * These are separate from the slope_1 to slope_3 group above even though both groups share
     * numbering; nothing in this class ties a slope_n value to its detect_slope_n value.
     */
    @SerializedName("detect_slope_1")
    private short detectSlope_1;

    @SerializedName("detect_slope_2")
    private short detectSlope_2;

    @SerializedName("detect_slope_3")
    private short detectSlope_3;

    /**
     * This key has a space before n0, and Gson matches keys exactly. The JSON must carry
     * "pasl_coeffs_hpf_1 n0" with that space; an underscore in its place would leave the field at
     * 0.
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
     * This is the second set of five values, n0 to n4, using the same space-separated key pattern
     * as the first set. The four coefficient groups each hold exactly five values, 20 in all.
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

    /**
     * This is the last coefficient group. The ten fields after it use plain snake_case keys with
     * no spaces.
     */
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

    @SerializedName("ignore_ringing_count")
    private short ignoreRingingCount;

    /**
     * The field name has an extra N that the key lacks: Gson reads and writes
     * "ignore_ringing_steps", so searching JSON for the field name will not find it.
     */
    @SerializedName("ignore_ringing_steps")
    private short ignoreRingingNSteps;

    @SerializedName("minor_medium_slope_min_weight")
    private short minorMediumSlopeMinWeight;

    @SerializedName("minor_medium_slope_max_major_steps")
    private short minorMediumSlopeMaxMajorSteps;

    /**
     * Gson ignores the order of keys in a JSON object, so the three spike_detector_ keys, like all
     * others, need not appear in the same order as these fields.
     */
    @SerializedName("spike_detector_detecting_count")
    private short spikeDetectorDetectingCount;

    @SerializedName("spike_detector_min_weight")
    private short spikeDetectorMinWeight;

    @SerializedName("spike_detector_min_major_steps")
    private short spikeDetectorMinMajorSteps;

    @SerializedName("slope_decode_minor_weight")
    private short slopeDecodeMinorWeight;

    @SerializedName("motion_strength_major_weight")
    private short motionStrengthMajorWeight;

    @SerializedName("motion_strength_medium_weight")
    private short motionStrengthMediumWeight;

    /**
     * Getters return the stored short as is. A caller that widens it to int keeps the sign, so a
     * stored -1 reads as -1, not 65535.
     */
    public short getSlope_1() {
        return slope_1;
    }

    /**
     * Setters store the argument without any range check. An int must be cast to short first, and
     * the cast keeps only the low 16 bits, so (short) 40000 stores -25536.
     */
    public void setSlope_1(short slope_1) {
        this.slope_1 = slope_1;
    }

    public short getSlope_2() {
        return slope_2;
    }

    public void setSlope_2(short slope_2) {
        this.slope_2 = slope_2;
    }

    public short getSlope_3() {
        return slope_3;
    }

    public void setSlope_3(short slope_3) {
        this.slope_3 = slope_3;
    }

    public short getDetectSlope_1() {
        return detectSlope_1;
    }

    public void setDetectSlope_1(short detectSlope_1) {
        this.detectSlope_1 = detectSlope_1;
    }

    public short getDetectSlope_2() {
        return detectSlope_2;
    }

    public void setDetectSlope_2(short detectSlope_2) {
        this.detectSlope_2 = detectSlope_2;
    }

    public short getDetectSlope_3() {
        return detectSlope_3;
    }

    public void setDetectSlope_3(short detectSlope_3) {
        this.detectSlope_3 = detectSlope_3;
    }

    /**
     * Gson reads and writes the fields directly rather than through these accessors. Logic added
     * to a getter or setter therefore does not run when the model is parsed from or turned into
     * JSON.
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

    /**
     * Each coefficient accessor reaches one field only. Copying a whole group takes all five
     * setters, n0 through n4, because there is no array or bulk method.
     */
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

    public short getIgnoreRingingCount() {
        return ignoreRingingCount;
    }

    /**
     * Zero and negative counts are accepted here just like positive ones; nothing in this class
     * limits a count or step value to a positive range.
     */
    public void setIgnoreRingingCount(short ignoreRingingCount) {
        this.ignoreRingingCount = ignoreRingingCount;
    }

    public short getIgnoreRingingNSteps() {
        return ignoreRingingNSteps;
    }

    public void setIgnoreRingingNSteps(short ignoreRingingNSteps) {
        this.ignoreRingingNSteps = ignoreRingingNSteps;
    }

    public short getMinorMediumSlopeMinWeight() {
        return minorMediumSlopeMinWeight;
    }

    public void setMinorMediumSlopeMinWeight(short minorMediumSlopeMinWeight) {
        this.minorMediumSlopeMinWeight = minorMediumSlopeMinWeight;
    }

    public short getMinorMediumSlopeMaxMajorSteps() {
        return minorMediumSlopeMaxMajorSteps;
    }

    public void setMinorMediumSlopeMaxMajorSteps(short minorMediumSlopeMaxMajorSteps) {
        this.minorMediumSlopeMaxMajorSteps = minorMediumSlopeMaxMajorSteps;
    }

    public short getSpikeDetectorDetectingCount() {
        return spikeDetectorDetectingCount;
    }

    public void setSpikeDetectorDetectingCount(short spikeDetectorDetectingCount) {
        this.spikeDetectorDetectingCount = spikeDetectorDetectingCount;
    }

    public short getSpikeDetectorMinWeight() {
        return spikeDetectorMinWeight;
    }

    public void setSpikeDetectorMinWeight(short spikeDetectorMinWeight) {
        this.spikeDetectorMinWeight = spikeDetectorMinWeight;
    }

    public short getSpikeDetectorMinMajorSteps() {
        return spikeDetectorMinMajorSteps;
    }

    public void setSpikeDetectorMinMajorSteps(short spikeDetectorMinMajorSteps) {
        this.spikeDetectorMinMajorSteps = spikeDetectorMinMajorSteps;
    }

    public short getSlopeDecodeMinorWeight() {
        return slopeDecodeMinorWeight;
    }

    public void setSlopeDecodeMinorWeight(short slopeDecodeMinorWeight) {
        this.slopeDecodeMinorWeight = slopeDecodeMinorWeight;
    }

    public short getMotionStrengthMajorWeight() {
        return motionStrengthMajorWeight;
    }

    public void setMotionStrengthMajorWeight(short motionStrengthMajorWeight) {
        this.motionStrengthMajorWeight = motionStrengthMajorWeight;
    }

    public short getMotionStrengthMediumWeight() {
        return motionStrengthMediumWeight;
    }

    public void setMotionStrengthMediumWeight(short motionStrengthMediumWeight) {
        this.motionStrengthMediumWeight = motionStrengthMediumWeight;
    }
}
