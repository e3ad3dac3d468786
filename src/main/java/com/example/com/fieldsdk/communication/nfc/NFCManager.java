/*
 * Drives NFC sessions with a tag through an NFCIoAdapter. Initialization sets the chip type and
 * sends a secret. readMemoryBankLayout then reads the header and builds a version-specific
 * NfcMemoryBankHandler, and later reads and writes go through that handler, with memory bank ids
 * converted to the layout's numbering. Each write records its converted id in a set, and
 * finalizeCommunication hands that set to the handler to write dirty bits before sending a fixed
 * secret. The layout must be read before any read, since reads need the stored handler.
 */
package com.example.com.fieldsdk.communication.nfc;

import android.content.Context;

import com.example.com.fieldsdk.R;
import com.example.com.fieldsdk.UnsupportedMemoryBankVersionException;
import com.example.com.fieldsdk.communication.CommunicationException;
import com.example.com.fieldsdk.communication.InvalidAPIKeyException;
import com.example.com.fieldsdk.communication.MemoryBankConverter;
import com.example.com.fieldsdk.communication.SimpleSetCommunication;
import com.example.com.fieldsdk.communication.ir.IrCommandType;
import com.philips.simpleset.log.ALog;
import com.example.com.fieldsdk.util.KeyHelper;
import com.example.com.fieldsdk.util.ValidationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Class to handle the NFC communication and data structures.
 */
public class NFCManager implements SimpleSetCommunication {

    /**
     * Index of the header version byte; byte 0 holds the CRC, matching the offsets the header
     * mappers use.
     */
    private static final int HEADER_START_LOC = 1;

    private static final String TAG = "NFCManager";
    private final NFCIoAdapter nfcIoAdapter;
    private NfcMemoryBankHandler nfcMemoryBankHandler;
    /**
     * The header read uses sector 1: it passes 32 as the start block and the per-sector amount of
     * 32 as the second argument.
     */
    private static final int RF_BLOCK_ADDRESS_PER_SECTOR_AMOUNT = 32;
    private static final int RF_BLOCK_ADDRESS_SECTOR_1 = RF_BLOCK_ADDRESS_PER_SECTOR_AMOUNT * 1;
    /**
     * Sent as the secret at the end of finalizeCommunication, and only after the dirty bits were
     * written with SUCCESS.
     */
    private final byte[] WRONG_PASSWORD = {0x12, 0x34, 0x56, 0x78};
    /**
     * Converted ids of banks written since the last flush; being a set, repeated writes to one
     * bank give one dirty-bit entry.
     */
    private Set<Integer> modifiedMemoryBanksInThisWriteSession;

    public NFCManager(NFCIoAdapter nfcIoAdapter) {
        this.nfcIoAdapter = nfcIoAdapter;
        modifiedMemoryBanksInThisWriteSession = new HashSet<>();
    }

    /**
     * Returns false when the version byte is outside 1 to 5 or the mapper rejects the header (bank
     * count or CRC), while I/O and communication failures still propagate. On a rejected header
     * the previous handler, if any, stays in place.
     */
    public boolean readMemoryBankLayout() throws CommunicationException, IOException {
        byte[] headerData = nfcIoAdapter.readMultipleBlocks(RF_BLOCK_ADDRESS_SECTOR_1, RF_BLOCK_ADDRESS_PER_SECTOR_AMOUNT);
        try {
            selectNfcMemoryBankHandler(headerData);
            return true;
        } catch (UnsupportedMemoryBankVersionException e) {
            ALog.e(TAG, "UnsupportedMemoryBankVersionException" + e);
            return false;
        } catch (ValidationException e) {
            ALog.e(TAG, "ValidationException" + e);
            return false;
        }
    }

    @Override
    public CommunicationResult readMemoryBankValue(final int memoryBank, final int offset, final int length)
            throws CommunicationException, IOException {
        // Without a prior successful readMemoryBankLayout there is no handler to resolve the bank,
        // so the read fails.
        if (nfcMemoryBankHandler == null) {
            throw new CommunicationException();
        }
        final int mb = checkMemoryBankConversion(memoryBank);
        return nfcMemoryBankHandler.readMemoryBank(mb, offset, length);
    }

    @Override
    public CommunicationResult writeMemoryBankValue(final int memoryBankId, final int offset, final byte[] value)
            throws CommunicationException, IOException {
        final int mb = checkMemoryBankConversion(memoryBankId);
        // The id is recorded before the write is attempted, so it is flagged for dirty bits even
        // when the write itself throws.
        modifiedMemoryBanksInThisWriteSession.add(mb);
        return nfcMemoryBankHandler.writeMemoryBank(mb, offset, value);
    }

    @Override
    public void initializeCommunication(byte[] secret) throws CommunicationException, IOException {
        nfcIoAdapter.initializeChipType();
        sendSecret(secret);
    }

    @Override
    public void initializeCommunication(String deviceSecurityKey, String driverSecurityKey, Context activityContext)
            throws CommunicationException, IOException, InvalidAPIKeyException {
        nfcIoAdapter.initializeChipType();
        // The package name, with a ".pilot" or else a ".development" part removed, is combined
        // with each key by KeyHelper to derive the two secrets.
        String appName = activityContext.getPackageName();
        if (appName.contains(".pilot")) {
            appName = appName.replaceAll(".pilot", "");
        }
        else if (appName.contains(".development")) {
            appName = appName.replaceAll(".development", "");
        }
        sendSecret(
                KeyHelper.getDriverSecurityKey(deviceSecurityKey, appName),
                KeyHelper.getDriverSecurityKey(driverSecurityKey, appName)
        );
    }

    public void sendSecret(byte[] secret1, byte[] secret2) throws CommunicationException, IOException{
        sendSecret(secret1);
    }

    @Override
    public void initializeChipType() throws CommunicationException, IOException {
        nfcIoAdapter.initializeChipType();
    }

    @Override
    public void sendSecret(byte[] secret) throws CommunicationException, IOException {
        nfcIoAdapter.sendSecret(secret);
    }

    @Override
    public void finalizeCommunication() throws CommunicationException, IOException {
        ALog.e(TAG, "Finalize Communication");

        // Dirty bits are flushed first; if that write does not report SUCCESS, the session ends
        // with an exception carrying the verification-failed message and no closing secret is
        // sent.
        final CommunicationResult result = writeDirtyBits();
        if (result.getResult() == CommunicationResult.ResultValue.SUCCESS) {
            sendSecret(WRONG_PASSWORD);
        } else {
            throw new CommunicationException(R.string.dirty_byte_verification_failed);
        }
    }

    public String readUniqueId() throws CommunicationException, IOException {
        return nfcIoAdapter.readUniqueId();
    }

    /**
     * Selects the header mapper matching the header version and maps the header data
     *
     * @param headerData the header data read from the tag
     */
    private void selectNfcMemoryBankHandler(byte[] headerData) throws UnsupportedMemoryBankVersionException,
            ValidationException, CommunicationException, IOException {
        NfcHeaderMapperTemplate mapperTemplate;
        // Byte 1 of the header picks the mapper for header versions 1 to 5; any other value throws
        // UnsupportedMemoryBankVersionException, which readMemoryBankLayout turns into false.
        switch (headerData[HEADER_START_LOC]) {
            case 1:
                mapperTemplate = new NfcHeaderMapperV1();
                break;
            case 2:
                mapperTemplate = new NfcHeaderMapperV2();
                break;
            case 3:
                mapperTemplate = new NfcHeaderMapperV3();
                break;
            case 4:
                mapperTemplate = new NfcHeaderMapperV4();
                break;
            case 5:
                mapperTemplate = new NfcHeaderMapperV5();
                break;
            default:
                throw new UnsupportedMemoryBankVersionException();
        }
        // The mapper validates the header and builds the handler; the field is assigned only if
        // this returns without an exception.
        nfcMemoryBankHandler = mapperTemplate.validateAndMapReceivedDataToStructure(nfcIoAdapter, headerData);
    }

    /**
     * V1 layouts pass the id, shifted left by one byte, through MemoryBankConverter. V5 layouts
     * shift ids up to 0xFF left by 8, so 3 becomes 0x300 (768), and larger ids pass unchanged.
     * Other handlers use the id as given.
     */
    private int checkMemoryBankConversion(int mb) {
        if (nfcMemoryBankHandler instanceof NfcMemoryBankHandlerV1) {
            mb = MemoryBankConverter.convertMemorybankNumber(memoryBankVersionToHexNumber(mb), false);
        } else if (nfcMemoryBankHandler instanceof NfcMemoryBankHandlerV5 && mb <= 0xFF) {
            mb = mb << 8;
        }
        return mb;
    }

    private CommunicationResult writeDirtyBits() throws CommunicationException, IOException {
        CommunicationResult result = new CommunicationResult(CommunicationResult.ResultValue.SUCCESS, null);

        // With no handler or no writes since the last flush, nothing is sent and SUCCESS is
        // returned.
        if (nfcMemoryBankHandler != null && !modifiedMemoryBanksInThisWriteSession.isEmpty()) {
            final List<Integer> list = new ArrayList<>();
            list.addAll(modifiedMemoryBanksInThisWriteSession);

            result = nfcMemoryBankHandler.writeDirtyBits(list);
            // Cleared only after the handler returns, so an exception from writeDirtyBits leaves
            // the ids pending for a later finalize.
            modifiedMemoryBanksInThisWriteSession.clear();
        }

        return result;
    }

    private int memoryBankVersionToHexNumber(int mb) {
        // Appending two hex zeros to the hex form equals a left shift by 8 for non-negative input:
        // 10 gives "a", then "0xa00", then 2560.
        return Integer.decode("0x" + Integer.toHexString(mb) + "00");
    }

    @Override
    public void sendCommand(IrCommandType commandType, Object... commandParams)
            throws CommunicationException {
        // NFC has no IR command path, so this always throws.
        throw new CommunicationException();
    }

}
