/*
 * Keeps lumen/watt pairs in the order they were added and writes them out as a JSON array of
 * two-element arrays. It can start empty or be built from a table of rows.
 */
package com.philips.simpleset.persistence;

import com.example.com.fieldsdk.util.ValidationException;
import com.example.com.fieldsdk.util.ValidationHelper;
import com.philips.simpleset.business.LumenWattTableRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A Luminaire type's Lumen/watt correction table
 */
public class LuminaireTypeCorrectionTable
{
    private List<LumenWattTableRecord> records;

    public LuminaireTypeCorrectionTable()
    {
        records = new ArrayList<LumenWattTableRecord>();
    }

    public LuminaireTypeCorrectionTable(double[][] lumenWattTable) throws ValidationException
    {
        this();
        // Rejects an empty table. A null array fails on .length before this check runs.
        ValidationHelper.checkArgument(lumenWattTable.length > 0, "conversionTable cant be 0");
        for (double[] row : lumenWattTable) {
            // Each row must hold exactly a lumen and a watt value. For example {{100,10},{200,18}}
            // yields two records in that order, while a row of three values throws and the object
            // is not created.
            ValidationHelper.checkArgument(row.length == 2, "Wrong conversionTable values");
            addRecord(row[0], row[1]);
        }
    }

    public String toJsonString()
    {
        String prepend = "";
        // Built by hand, without a JSON library. Two records give "[[k1,v1],[k2,v2]]", using the
        // string form of getKey and getValue, and an empty table gives "[]".
        String jsonPowerTable = "[";
        for (LumenWattTableRecord record : records)
        {
            String jsonRecord = "[" + record.getKey() + "," + record.getValue() + "]";
            jsonPowerTable += prepend + jsonRecord;
            // Set after the first record, so commas fall only between entries and never before the
            // first one.
            prepend = ",";
        }
        jsonPowerTable += "]";
        return jsonPowerTable;
    }

    public void addRecord(double lumen, double watt)
    {
        records.add(new LumenWattTableRecord(lumen, watt));
    }

    public List<LumenWattTableRecord> getRecords()
    {
        return records;
    }
}
