/*
 * Writes and reads luminaire types through one DataStorage bound to the LuminaireType table. The
 * insert and both reads open the table themselves and close it in a finally block, so none of them
 * needs a prior open. insertRecordsForPcc flattens each FixtureTypes into eleven positional values
 * and turns its two correction lists into JSON strings. getLuminaireType and getPowerTable read a
 * row back by column name and rebuild correction tables from that JSON through toCorrectionTable.
 */
package com.philips.simpleset.storage.luminaire.luminairetype;

import android.database.Cursor;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.philipscomponentcloud.models.DownloadFixtureTypeModels.FixtureTypeAttributes;
import com.philips.philipscomponentcloud.models.FixtureTypes;
import com.philips.simpleset.persistence.LuminaireType;
import com.philips.simpleset.persistence.LuminaireTypeCorrectionTable;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.Parameter;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the downloaded luminaire (fixture) types in the "LuminaireType" table. The lumen
 * correction tables are kept as JSON text, see LuminaireTypeCorrectionTable.toJsonString.
 */
public class LuminaireTypeStorageHelper extends StorageHelper {

    private static final String TABLE_NAME = "LuminaireType";

    public LuminaireTypeStorageHelper(DataStorage dataStorage) {
        super(dataStorage);
    }

    public void createTableForLuminaireType() {
        createTableForLuminaireType(TABLE_NAME);
    }

    /**
     * Inserts one downloaded page in one transaction; a type already stored with the same 12NC and
     * version is replaced.
     */
    public void insertRecordsForPcc(List<FixtureTypes> fixtureTypes) throws ValidationException, DataStorageException {
        // openDB sits before the try, so if it throws, neither endTransaction nor close runs.
        dataStorage.openDB(TABLE_NAME);
        try {
            // commitTransaction is reached only after every row of the page has been inserted. A
            // failed row throws past it, and endTransaction and close still run in finally.
            dataStorage.beginTransaction();
            for (FixtureTypes fixtureType : fixtureTypes) {
                FixtureTypeAttributes attributes = fixtureType.getAttributes();
                // Eleven positional values, in this order: 12NC, updated time, device name,
                // minimum and maximum lumen output, nominal power, nominal AOC, image id, AOC
                // correction JSON, power correction JSON, version.
                List<Object> values = new ArrayList<>();
                values.add(attributes.getIdLuminaire12Nc());
                values.add(attributes.getUpdated());
                values.add(attributes.getDeviceName());
                values.add(attributes.getMinLumenOutput());
                values.add(attributes.getMaxLumenOutput());
                values.add(attributes.getNominalPower());
                values.add(attributes.getNominalAOC());
                values.add(attributes.getImageId());
                // Correction tables must serialize to a JSON array of number arrays, which is the
                // shape toCorrectionTable parses when reading.
                values.add(new LuminaireTypeCorrectionTable(fixtureType.getAocLumenCorrections()).toJsonString());
                values.add(new LuminaireTypeCorrectionTable(fixtureType.getPowerLumenCorrections()).toJsonString());
                values.add(attributes.getLuminaireVersion());
                if (dataStorage.createRow(values) < 0) {
                    throw new DataStorageException("Unable to insert record.");
                }
            }
            dataStorage.commitTransaction();
        } finally {
            dataStorage.endTransaction();
            dataStorage.close();
        }
    }

    /**
     * Returns null when no type with this 12NC and version is stored.
     */
    public LuminaireType getLuminaireType(String luminaire12Nc, String version) throws DataStorageException, ValidationException {
        dataStorage.openDB(TABLE_NAME);
        try (Cursor cursor = dataStorage.fetchRowsWithMultipleCriteria(
                new Parameter[]{FieldStrings.LuminaireType.LUMINAIRE_12NC, FieldStrings.LuminaireType.LUMINAIRE_12NC_VERSION},
                new String[]{luminaire12Nc, version}, false, null, null)) {
            if (cursor == null) {
                return null;
            }
            LuminaireType luminaireType = new LuminaireType();
            luminaireType.setIdLuminaire12NC(getString(cursor, FieldStrings.LuminaireType.LUMINAIRE_12NC));
            luminaireType.setConfigDateTime(getString(cursor, FieldStrings.LuminaireType.CONFIG_DATE_TIME));
            luminaireType.setDeviceName(getString(cursor, FieldStrings.LuminaireType.DEVICE_NAME));
            // Numeric columns are read with the cursor's typed getters. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column name is absent from the result.
            luminaireType.setMinLumenOutput(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.LuminaireType.MIN_LUMEN_OUTPUT.getName())));
            luminaireType.setMaxLumenOutput(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.LuminaireType.MAX_LUMEN_OUTPUT.getName())));
            luminaireType.setNominalPower(cursor.getFloat(cursor.getColumnIndexOrThrow(FieldStrings.LuminaireType.NOMINAL_POWER.getName())));
            luminaireType.setNominalAOC(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.LuminaireType.NOMINAL_AOC.getName())));
            luminaireType.setImageId(cursor.getInt(cursor.getColumnIndexOrThrow(FieldStrings.LuminaireType.IMAGE_ID.getName())));
            luminaireType.setLuminaireVersion(getString(cursor, FieldStrings.LuminaireType.LUMINAIRE_12NC_VERSION));
            // Only CORRECTION_TABLE is attached to the type; the power correction column is read
            // only by getPowerTable.
            luminaireType.setCorrectionTable(toCorrectionTable(getString(cursor, FieldStrings.LuminaireType.CORRECTION_TABLE)));
            return luminaireType;
        } catch (JSONException e) {
            // Malformed stored JSON surfaces as DataStorageException with the parse error as its
            // cause. ValidationException from the table constructor passes through unchanged.
            throw new DataStorageException("Stored correction table is not readable", e);
        } finally {
            dataStorage.close();
        }
    }

    /**
     * The lumen/power table of the luminaire type with this device name; empty when none is
     * stored.
     */
    public LuminaireTypeCorrectionTable getPowerTable(String deviceName) throws DataStorageException, JSONException, ValidationException {
        dataStorage.openDB(TABLE_NAME);
        // Matches on device name only, not on 12NC or version. Unlike getLuminaireType, this
        // method lets a JSONException from the stored text propagate unwrapped.
        try (Cursor cursor = dataStorage.fetchRowsWithCondition(FieldStrings.LuminaireType.DEVICE_NAME, deviceName)) {
            if (cursor == null) {
                return new LuminaireTypeCorrectionTable();
            }
            return toCorrectionTable(getString(cursor, FieldStrings.LuminaireType.POWER_CORRECTION_TABLE));
        } finally {
            dataStorage.close();
        }
    }

    private static String getString(Cursor cursor, Parameter column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column.getName()));
    }

    /**
     * Rebuilds the table row by row and keeps each row's own length: "[[1,2.5],[3]]" becomes
     * {{1.0, 2.5}, {3.0}}, and "[]" gives a table with zero rows. A row that is not an array, or a
     * cell that cannot be read as a number, throws JSONException.
     */
    private static LuminaireTypeCorrectionTable toCorrectionTable(String json) throws JSONException, ValidationException {
        JSONArray rows = new JSONArray(json);
        double[][] table = new double[rows.length()][];
        for (int i = 0; i < table.length; i++) {
            JSONArray row = rows.getJSONArray(i);
            table[i] = new double[row.length()];
            for (int j = 0; j < table[i].length; j++) {
                table[i][j] = row.getDouble(j);
            }
        }
        return new LuminaireTypeCorrectionTable(table);
    }
}
