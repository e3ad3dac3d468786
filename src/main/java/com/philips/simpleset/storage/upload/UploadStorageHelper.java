package com.philips.simpleset.storage.upload;

import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.StorageHelper;
import com.philips.simpleset.storage.utils.ConstraintParameter;
import com.philips.simpleset.storage.utils.FieldStrings;

/**
 * This class consists of all persistence layer methods that are required to manage the pending upload queue management into persistent storage of the device.
 */
public class UploadStorageHelper extends StorageHelper {

    private DataStorage dataStorageUploadProgrammingData;
    private DataStorage dataStorageUploadEnergyReporting;

    /**
     * Constructor
     *
     * @param dataStore                     Upload data table instance.
     * @param baseDataStorageProgrammingData Upload Programming queue table instance.
     * @param baseDataStorageEnergyReporting         Upload Energy reporting queue table instance.
     */
    public UploadStorageHelper(DataStorage dataStore, DataStorage baseDataStorageProgrammingData, DataStorage baseDataStorageEnergyReporting) {
        super(dataStore);
        this.dataStorageUploadProgrammingData = baseDataStorageProgrammingData;
        this.dataStorageUploadEnergyReporting = baseDataStorageEnergyReporting;
    }

    /**
     * Creates the upload data storage tables.
     */
    public void createDataStorage() {
        // All three stores are opened before any table is created, and the finally block closes
        // each one even if creating a table fails.
        try {
            dataStorage.openDB("UploadData");
            dataStorageUploadProgrammingData.openDB("UploadProgrammingDataTable");
            dataStorageUploadEnergyReporting.openDB("UploadEnergyReportingData");

            // Create the child tables.
            dataStorageUploadProgrammingData.createTable();
            dataStorageUploadEnergyReporting.createTable();

            // Create the main table with foreign key constraints to the child tables.
            dataStorage.createTable(new ConstraintParameter[]{
                    new ConstraintParameter("UploadProgrammingDataFK", FieldStrings.UploadData.UPLOAD_PROGRAMMING_DATA_FK, "UploadProgrammingDataTable", FieldStrings.UploadProgrammingDataTable.ID),
                    new ConstraintParameter("UploadEnergyReportingFK", FieldStrings.UploadData.UPLOAD_ENERGY_REPORTING_DATA_FK, "UploadEnergyReportingData", FieldStrings.UploadEnergyReportingData.ID)
            });
        } finally {
            dataStorage.close();
            dataStorageUploadProgrammingData.close();
            dataStorageUploadEnergyReporting.close();
        }
    }
}
