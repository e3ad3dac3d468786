/*
 * Moves the PIR filter settings between the device and a PIRFilterSettingsModel as one fixed
 * 56-byte block. readValues fetches the block through the script and unpacks it into the model's
 * setters, and writeValues packs the model's getters back into the same layout before handing it
 * to the script. The block has three parts: six single-byte slope values at offsets 0-5, twenty
 * 16-bit coefficients stored as MSB/LSB pairs at 6-45, and ten single-byte settings at 46-55. Both
 * methods hard-code these offsets in the same order, so a change in one must be mirrored in the
 * other. The featureScript and model come from DataHandler and are cast to
 * PIRFilterSettingsScriptV1 and PIRFilterSettingsModel, so any other types fail with
 * ClassCastException.
 */
package com.example.com.fieldsdk.core.features.pirfiltersettings;

import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.core.device.ProgramListener;
import com.example.com.fieldsdk.core.features.DataHandler;
import com.example.com.fieldsdk.core.features.FeatureScript;
import com.example.com.fieldsdk.core.features.Model;
import com.example.com.fieldsdk.util.DecimalToMsbLsbConverter;
import com.example.com.fieldsdk.util.MsbLsbToDecimalConverter;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;

/**
 * Keeps no state of its own; it works only on the featureScript and model fields it inherits,
 * which the constructor passes to DataHandler.
 */
public class PIRFilterSettingsDataHandler extends DataHandler {

    public PIRFilterSettingsDataHandler(FeatureScript featureScript, Model model) {
        super(featureScript, model);
    }

    /**
     * Fills the existing model in place from one script read and returns that same instance, not a
     * copy, so holders of getModel() see the new values.
     */
    @Override
    public Model readValues() throws CommunicationException, UnsupportedMemoryBankVersionException, ValidationException, IOException {
        // With no script, nothing is read and the caller gets null rather than the model; the
        // model itself is left as it was.
        if(featureScript != null) {
            PIRFilterSettingsScriptV1 script = (PIRFilterSettingsScriptV1) featureScript;
            PIRFilterSettingsModel pirFilterSettingsModel = (PIRFilterSettingsModel) model;

            // The payload must hold at least 56 bytes, since indices up to 55 are read. A shorter
            // array throws ArrayIndexOutOfBoundsException partway through, after the earlier
            // setters have already changed the model.
            byte[] payload = script.readFilterSettings();
            // Masking with 0xff reads the signed Java byte as unsigned before widening to short.
            // For example, byte -56 (0xC8) is stored as 200 rather than -56, which keeps every
            // single-byte field in 0..255.
            pirFilterSettingsModel.setSlope_1((short)( payload[0] & 0xff));
            pirFilterSettingsModel.setSlope_2((short)(payload[1] & 0xff));
            pirFilterSettingsModel.setSlope_3((short)(payload[2] & 0xff));
            pirFilterSettingsModel.setDetectSlope_1((short)(payload[3] & 0xff));
            pirFilterSettingsModel.setDetectSlope_2((short)(payload[4] & 0xff));
            pirFilterSettingsModel.setDetectSlope_3((short)(payload[5] & 0xff));

            // Each coefficient takes two consecutive bytes, passed in wire order with the lower,
            // even offset as the first (MSB) argument. The four groups of five (N0..N4) sit at
            // Hpf1 6-15, Hpf2 16-25, Lpf1 26-35 and Lpf2 36-45. For example, Hpf2_N3 is at 16 +
            // 3*2 = 22 and 23.
            pirFilterSettingsModel.setPaslCoeffsHpf1_N0(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[6],payload[7]));
            pirFilterSettingsModel.setPaslCoeffsHpf1_N1(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[8],payload[9]));
            pirFilterSettingsModel.setPaslCoeffsHpf1_N2(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[10],payload[11]));
            pirFilterSettingsModel.setPaslCoeffsHpf1_N3(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[12],payload[13]));
            pirFilterSettingsModel.setPaslCoeffsHpf1_N4(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[14],payload[15]));
            pirFilterSettingsModel.setPaslCoeffsHpf2_N0(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[16],payload[17]));
            pirFilterSettingsModel.setPaslCoeffsHpf2_N1(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[18],payload[19]));
            pirFilterSettingsModel.setPaslCoeffsHpf2_N2(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[20],payload[21]));
            pirFilterSettingsModel.setPaslCoeffsHpf2_N3(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[22],payload[23]));
            pirFilterSettingsModel.setPaslCoeffsHpf2_N4(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[24],payload[25]));
            pirFilterSettingsModel.setPaslCoeffsLpf1_N0(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[26],payload[27]));
            pirFilterSettingsModel.setPaslCoeffsLpf1_N1(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[28],payload[29]));
            pirFilterSettingsModel.setPaslCoeffsLpf1_N2(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[30],payload[31]));
            pirFilterSettingsModel.setPaslCoeffsLpf1_N3(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[32],payload[33]));
            pirFilterSettingsModel.setPaslCoeffsLpf1_N4(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[34],payload[35]));
            pirFilterSettingsModel.setPaslCoeffsLpf2_N0(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[36],payload[37]));
            pirFilterSettingsModel.setPaslCoeffsLpf2_N1(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[38],payload[39]));
            pirFilterSettingsModel.setPaslCoeffsLpf2_N2(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[40],payload[41]));
            pirFilterSettingsModel.setPaslCoeffsLpf2_N3(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[42],payload[43]));
            pirFilterSettingsModel.setPaslCoeffsLpf2_N4(MsbLsbToDecimalConverter.msbAndLsbToDecimal(payload[44],payload[45]));

            // The last ten settings are single unsigned bytes again, at offsets 46 through 55,
            // decoded with the same 0xff mask as the slopes.
            pirFilterSettingsModel.setIgnoreRingingCount((short) (payload[46] & 0xff));
            pirFilterSettingsModel.setIgnoreRingingNSteps((short) (payload[47] & 0xff));
            pirFilterSettingsModel.setMinorMediumSlopeMinWeight((short) (payload[48] & 0xff));
            pirFilterSettingsModel.setMinorMediumSlopeMaxMajorSteps((short) (payload[49] & 0xff));
            pirFilterSettingsModel.setSpikeDetectorDetectingCount((short) (payload[50] & 0xff));
            pirFilterSettingsModel.setSpikeDetectorMinWeight((short) (payload[51] & 0xff));
            pirFilterSettingsModel.setSpikeDetectorMinMajorSteps((short) (payload[52] & 0xff));
            pirFilterSettingsModel.setSlopeDecodeMinorWeight((short) (payload[53] & 0xff));
            pirFilterSettingsModel.setMotionStrengthMajorWeight((short) (payload[54] & 0xff));
            pirFilterSettingsModel.setMotionStrengthMediumWeight((short) (payload[55] & 0xff));

            return model;
        }
        return null;
    }

    /**
     * Sends the whole 56-byte block in one script call and reports the outcome through the
     * listener rather than a return value.
     */
    @Override
    public void writeValues(ProgramListener programListener) throws CommunicationException, UnsupportedMemoryBankVersionException, IOException, ValidationException {
        // Both the script and the model are required here. If either is missing, nothing is
        // written and the listener receives the error instead.
        if (featureScript != null && model != null) {
            PIRFilterSettingsScriptV1 script = (PIRFilterSettingsScriptV1) featureScript;
            PIRFilterSettingsModel pirFilterSettingsModel = (PIRFilterSettingsModel) model;

            // The element order must match the offsets readValues decodes, giving 6 + 40 + 10 = 56
            // bytes. Each (byte) cast keeps only the low 8 bits: a short of 200 becomes byte -56,
            // which readValues turns back into 200, while a value of 300 is sent as 44. Each
            // coefficient is converted twice, once for its MSB and once for its LSB. The MSB is
            // placed first so the pair reads back in the same order.
            byte[] payload = new byte[]{
                    (byte) pirFilterSettingsModel.getSlope_1(),
                    (byte) pirFilterSettingsModel.getSlope_2(),
                    (byte) pirFilterSettingsModel.getSlope_3(),
                    (byte) pirFilterSettingsModel.getDetectSlope_1(),
                    (byte) pirFilterSettingsModel.getDetectSlope_2(),
                    (byte) pirFilterSettingsModel.getDetectSlope_3(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N0()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N0()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N1()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N1()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N2()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N2()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N3()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N3()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N4()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf1_N4()).getLSB(),

                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N0()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N0()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N1()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N1()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N2()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N2()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N3()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N3()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N4()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsHpf2_N4()).getLSB(),

                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N0()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N0()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N1()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N1()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N2()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N2()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N3()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N3()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N4()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf1_N4()).getLSB(),

                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N0()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N0()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N1()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N1()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N2()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N2()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N3()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N3()).getLSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N4()).getMSB(),
                    (byte) DecimalToMsbLsbConverter.decimalToMsbAndLsb(pirFilterSettingsModel.getPaslCoeffsLpf2_N4()).getLSB(),

                    (byte) pirFilterSettingsModel.getIgnoreRingingCount(),
                    (byte) pirFilterSettingsModel.getIgnoreRingingNSteps(),

                    (byte) pirFilterSettingsModel.getMinorMediumSlopeMinWeight(),
                    (byte) pirFilterSettingsModel.getMinorMediumSlopeMaxMajorSteps(),

                    (byte) pirFilterSettingsModel.getSpikeDetectorDetectingCount(),
                    (byte) pirFilterSettingsModel.getSpikeDetectorMinWeight(),
                    (byte) pirFilterSettingsModel.getSpikeDetectorMinMajorSteps(),

                    (byte) pirFilterSettingsModel.getSlopeDecodeMinorWeight(),

                    (byte) pirFilterSettingsModel.getMotionStrengthMajorWeight(),
                    (byte) pirFilterSettingsModel.getMotionStrengthMediumWeight()
            };

            // The listener is told of success only after the write returns. If writeFilterSettings
            // throws, the exception propagates to the caller and onSuccess is never called.
            script.writeFilterSettings(payload);
            programListener.onSuccess();
        } else {
            // Error code 1 is the only code this handler reports, and no exception is thrown, so
            // callers learn of the missing script or model only through the listener.
            programListener.onError(1, "Script or Model Not Found");
        }
    }

    /**
     * Returns the same instance that readValues fills and writeValues serialises, so edits made to
     * it before writeValues are exactly what gets sent to the device.
     */
    public PIRFilterSettingsModel getModel() {
        return (PIRFilterSettingsModel) model;
    }

}
