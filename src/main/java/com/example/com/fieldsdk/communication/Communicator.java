/*
 * Creates the SimpleSetCommunication for a link type. Type 1 wraps an NfcV tag in NFCWrapper, then
 * NFCIoAdapter, then NFCManager. Type 2 stores the requested IR transport and builds an IrManager
 * over either a dongle adapter or the device's ConsumerIrManager. The chosen IR transport lives in
 * one static field shared by every caller, so setup must write it before the IR branch reads it
 * back.
 */
package com.example.com.fieldsdk.communication;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.nfc.tech.NfcV;

import com.example.com.fieldsdk.communication.ir.IrManager;
import com.example.com.fieldsdk.communication.ir.irtransmitter.InternalIrBlasterAdapter;
import com.example.com.fieldsdk.communication.ir.irtransmitter.IrDongleAdapter;
import com.example.com.fieldsdk.communication.nfc.NFCIoAdapter;
import com.example.com.fieldsdk.communication.nfc.NFCManager;
import com.example.com.fieldsdk.communication.nfc.NFCWrapper;

public class Communicator {

    public static final int NFC_COMMUNICATION = 1;
    public static final int IR_COMMUNICATION = 2;

    public enum IrCommunicationType {
        BLASTER,
        DONGLE
    }

    /**
     * Defaults to BLASTER; each IR setup call overwrites it, and later getIrType calls see the
     * last value written.
     */
    private static IrCommunicationType IrType = IrCommunicationType.BLASTER;

    public static IrCommunicationType getIrType() {
        return IrType;
    }

    public static void setIrType(IrCommunicationType irType) {
        IrType = irType;
    }

    private Communicator() {
    }

    /**
     * For NFC, params must hold exactly one NfcV; for IR, params must start with an
     * IrCommunicationType. context is used only on the IR path, and any other type code throws
     * IllegalArgumentException.
     */
    public static SimpleSetCommunication setup(int communicationType, Context context, Object... params) {
        switch (communicationType) {
            case NFC_COMMUNICATION:
                return getNFCManager(params);
            case IR_COMMUNICATION:
                setIrType((IrCommunicationType) params[0]);
                return initialiseIRCommunication(context);
            default:
                throw new IllegalArgumentException("Communication type is not recognised");
        }
    }

    private static NFCManager getNFCManager(Object... params) {
        // Rejects any argument count other than one, e.g. a tag plus an extra argument.
        if (params != null && params.length != 1) {
            throw new IllegalArgumentException("Communication parameters are not recognised");
        }
        NfcV tag = (NfcV) params[0];
        NFCWrapper nfcWrapper = new NFCWrapper(tag);
        NFCIoAdapter nfcIoAdapter = new NFCIoAdapter(nfcWrapper);
        return new NFCManager(nfcIoAdapter);
    }


    private static SimpleSetCommunication initialiseIRCommunication(Context context) {
        SimpleSetCommunication simpleSetCommunication = null;
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        // DONGLE is built without checking for an emitter, while BLASTER needs a ConsumerIrManager
        // that reports an emitter; otherwise null is returned to the caller of setup.
        if (getIrType() == IrCommunicationType.DONGLE) {
            simpleSetCommunication = new IrManager(new IrDongleAdapter(context), context);
        } else if (irManager != null && irManager.hasIrEmitter() && getIrType() == IrCommunicationType.BLASTER) {
            simpleSetCommunication = new IrManager(new InternalIrBlasterAdapter(irManager), context);
        }
        return simpleSetCommunication;
    }

}
