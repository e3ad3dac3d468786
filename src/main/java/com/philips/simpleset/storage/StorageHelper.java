/*
 * Runs single DataStorage operations against one database table. Each method opens the database
 * for that table, does one step, and closes it in a finally block, even when the step throws.
 * openDB sets the table that later calls act on and close clears it, so calls on one shared
 * instance must not interleave.
 */
package com.philips.simpleset.storage;

import com.philips.simpleset.storage.utils.FieldStrings;
import com.philips.simpleset.storage.utils.MultipleColumnConstraintParameter;

import java.util.List;

public abstract class StorageHelper {
    protected final DataStorage dataStorage;

    protected StorageHelper(DataStorage dataStorage) {
        this.dataStorage = dataStorage;
    }

    /**
     * The table is checked first so the row count query never runs on a missing table; a missing
     * table gives false.
     */
    protected static boolean isRecordExists(DataStorage dataStorage, String tableName) {
        try {
            dataStorage.openDB(tableName);
            if (dataStorage.tableExists()) {
                return dataStorage.isRowExists();
            }
            return false;
        } finally {
            dataStorage.close();
        }
    }

    protected void deleteRecords(String tableName) {
        try {
            dataStorage.openDB(tableName);
            // Deletes every row only if the table exists, and keeps the table itself.
            dataStorage.deleteTable();
        } finally {
            dataStorage.close();
        }
    }

    protected void deleteTable(String tableName) {
        try {
            dataStorage.openDB(tableName);
            dataStorage.dropTable(tableName);
        } finally {
            dataStorage.close();
        }
    }

    protected void deleteTables(List<String> tableNames) {
        try {
            // Opens without a table name because dropTable takes the names directly.
            dataStorage.openDB();
            dataStorage.dropTable(tableNames);
        } finally {
            dataStorage.close();
        }
    }

    public void createTableForLuminaireType(String tableName) {
        try {
            dataStorage.openDB(tableName);
            // Rows that repeat both the 12NC and its version replace the earlier row instead of
            // failing, through UNIQUE ... ON CONFLICT REPLACE.
            MultipleColumnConstraintParameter multipleColumnConstraintParameter =
                    new MultipleColumnConstraintParameter(new String[]{
                            FieldStrings.LuminaireType.LUMINAIRE_12NC.getName(),
                            FieldStrings.LuminaireType.LUMINAIRE_12NC_VERSION.getName()});

            dataStorage.createTableWithMultipleColumnConstraintParameter(
                    new MultipleColumnConstraintParameter[]{multipleColumnConstraintParameter});
        } finally {
            dataStorage.close();
        }
    }

    public void createTableForLuminaireAssociation(String tableName) {
        try {
            dataStorage.openDB(tableName);
            // Builds only the column layout passed to the DataStorage constructor, with no extra
            // constraints.
            dataStorage.createTable();
        } finally {
            dataStorage.close();
        }
    }

    protected void createTableForOccupancySettingsParameters(String tableName) {
        try {
            dataStorage.openDB(tableName);
            dataStorage.createTable();
        } finally {
            dataStorage.close();
        }
    }
}
