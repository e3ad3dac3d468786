/*
 * Seeds the switch-mapping table in a DataStorage built from the given parameters.
 * createTableAndInsert runs on a new background thread. It creates the table and fills it with the
 * factory's default switch list only when no switch record exists yet, so repeated calls leave
 * existing data alone. deleteDataFromTable clears the table through the same helper and runs on
 * the caller's thread.
 */
package com.philips.simpleset.controllers.ir;

import android.content.Context;

import com.example.com.fieldsdk.util.ValidationException;
import com.philips.simpleset.log.ALog;
import com.philips.simpleset.storage.DataStorage;
import com.philips.simpleset.storage.DataStorageException;
import com.philips.simpleset.storage.ir.switchmapper.Switch;
import com.philips.simpleset.storage.ir.switchmapper.SwitchMappingTableFactory;
import com.philips.simpleset.storage.ir.switchmapper.SwitchTableStorageHelper;
import com.philips.simpleset.storage.utils.Parameter;

import java.util.List;

public class SwitchMappingController {

    private static final String TAG = "SwitchMappingController";

    private DataStorage dataStorage;

    private SwitchTableStorageHelper switchTableStorageHelper;

    public SwitchMappingController(Context applicationContext, Parameter[] parameters) {
        // The controller's existence check and the helper's create and insert calls all go to this
        // one DataStorage instance.
        dataStorage = new DataStorage(applicationContext, parameters);

        switchTableStorageHelper = new SwitchTableStorageHelper(dataStorage);
    }

    public void createTableAndInsert() {
        // Returns at once without waiting. Validation and storage failures are only logged, so the
        // caller gets no signal that seeding failed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!SwitchTableStorageHelper.isSwitchRecordExists(dataStorage)) {
                    SwitchMappingTableFactory switchMappingTableFactory = new SwitchMappingTableFactory();
                    List<Switch> switches = switchMappingTableFactory.getSwitchMappingTable();
                    try {
                        switchTableStorageHelper.createTableForSwitchMapping();
                        switchTableStorageHelper.insertRecords(switches);
                    } catch (ValidationException | DataStorageException exception) {
                        ALog.e(TAG, "Exception thrown while creating and inserting values", exception);
                    }
                }

            }
        }).start();
    }

    public void deleteDataFromTable() {
        switchTableStorageHelper.deleteAllDataFormTable();
    }
}
